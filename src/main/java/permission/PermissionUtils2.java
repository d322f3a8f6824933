/*
 * Checks whether runtime permissions are granted and requests missing ones through a fragment.
 * When SdkVersionUtils.isR() holds, both storage checks ask whether all-files access is granted
 * instead of checking the read or write permission. requestPermissions wraps one array under the
 * fixed code 10086; the internal step requests only the ungranted permissions and only for a
 * PictureCommonFragment, registering the callback on that fragment, while handleResult maps grant
 * results to onGranted when all are granted and onDenied otherwise.
 */
package permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import com.luck.picture.lib.permissions.PermissionResultCallback;
import com.luck.picture.lib.permissions.PermissionUtil;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.luck.picture.lib.utils.SdkVersionUtils;

/**
 * 判断、申请权限工具类
 */

 public class PermissionUtils2
 {
     /**
      * Created lazily by getInstance under a lock on the class.
      */
     private static PermissionUtils2 instance;

     private PermissionUtils2()
     {

     }

     /**
      * 判断权限集合
      * permissions 权限数组
      * return true-表示权限已经全部申请 false-表示还有一些权限未申请
      */
     public static boolean hasPermissions(Context context, String[] permissions)
     {
         // 遍历申请的权限组，看看哪些权限未申请
         for(String permission : permissions)
         {
             // Stops at the first permission not granted; an empty array returns true.
             if(ContextCompat.checkSelfPermission(context.getApplicationContext(), permission)
                     != PackageManager.PERMISSION_GRANTED)
             {
                 return false;
             }
         }
         return true;
     }

     /**
      * 获取PermissionUtil单例
      */
     public static PermissionUtils2 getInstance()
     {
         if(instance == null)
         {
             synchronized(PermissionUtils2.class)
             {
                 if(instance == null)
                 {
                     instance = new PermissionUtils2();
                 }
             }
         }
         return instance;
     }

     public static boolean hasCameraPermission(Context context)
     {
         return hasPermissions(context, new String[]{Manifest.permission.CAMERA});
     }

     /**
      * 判断是否有文件读取权限
      */
     public static boolean hasReadStoragePermission(Context context)
     {
         if(SdkVersionUtils.isR())
         {
             return Environment.isExternalStorageManager();
         }
         else
         {
             return hasPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
         }
     }

     /**
      * 检查写入权限
      */
     public static boolean hasWriteStoragePermission(Context context)
     {
         if(SdkVersionUtils.isR())
         {
           return Environment.isExternalStorageManager();
         }
         else
         {
             return hasPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
         }
     }

     /**
      * 全局申请权限处理
      */
     private void requestPermissionsInternal(Fragment fragment, List<String[]> requestCodes, int requestCode
             , PermissionResultCallback onPermissionCallback)
     {
         // Returns without calling the callback when the activity is destroyed, and nothing at all
         // happens for a fragment that is not a PictureCommonFragment.
         if(ActivityCompatHelper.isDestroy(fragment.getActivity())) {
             return;
         }

         if(fragment instanceof com.luck.picture.lib.basic.PictureCommonFragment)
         {
             // 版本号小于6.0，不需要申请权限
             if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
             {
                 if(onPermissionCallback != null)
                 {
                     onPermissionCallback.onGranted();
                 }
                 return;
             }

             FragmentActivity activity = fragment.getActivity();

             // 未获得权限
             List<String> deniedPermissions = new ArrayList<>();

             // Every array in the list is flattened into one request; a permission listed twice is
             // requested twice.
             for(String[] requestCodeModule : requestCodes)
             {
                 for(String permission : requestCodeModule)
                 {
                     if(ContextCompat.checkSelfPermission(activity, permission)
                             != PackageManager.PERMISSION_GRANTED)
                     {
                         deniedPermissions.add(permission);
                     }
                 }
             }

             if(deniedPermissions.size() > 0)
             {
                 // 注册权限回调监听
                 ((com.luck.picture.lib.basic.PictureCommonFragment) fragment)
                         .setPermissionsResultAction(onPermissionCallback);

                 String[] permissions = new String[deniedPermissions.size()];
                 deniedPermissions.toArray(permissions);

                 fragment.requestPermissions(permissions, requestCode);
                 ActivityCompat.requestPermissions(activity, permissions, requestCode);
             }
             else
             {
                 // Nothing was missing, so the callback is told onGranted without any request.
                 if(onPermissionCallback != null)
                 {
                     onPermissionCallback.onGranted();
                 }
             }
         }
     }

     public void handleResult(int[] grantResults, PermissionResultCallback onPermissionCallback)
     {
         // 判断是否同意授权了所有权限
         if(PermissionUtil.isAllGranted(grantResults))
         {
             // Unlike the request path, the callback is not null-checked here and must be
             // provided.
             onPermissionCallback.onGranted();
         }
         else
         {
             onPermissionCallback.onDenied();
         }
     }

     public void requestPermissions(Fragment fragment, String[] permissions
             , PermissionResultCallback onPermissionCallback)
     {
         List<String[]> requestCodes = new ArrayList<>();
         requestCodes.add(permissions);
         // Every request made through this method uses the same code, 10086.
         requestPermissionsInternal(fragment, requestCodes, 10086, onPermissionCallback);
     }
 }
