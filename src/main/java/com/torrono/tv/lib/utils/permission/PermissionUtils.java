/*
 * Checks Android runtime permissions and sorts the results of a request into three lists. Both
 * requestPermissions overloads pass the permissions through checkPermissions, so only ungranted
 * ones are asked for. When the system delivers the answer, onRequestPermissionsResult splits it
 * into granted, rationale and denied lists and hands them to an OnPermissionsResultCallback. Below
 * API 23 every permission counts as granted.
 */
package com.torrono.tv.lib.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class PermissionUtils {

    private static final String TAG = "PermissionUtils";

    public static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public static String PERMISSION_MIC = Manifest.permission.RECORD_AUDIO;

    public static String PERMISSION_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;

    /**
     * True only if every listed permission is granted, and the first ungranted one returns false.
     * A null or empty list gives false, except below API 23, where true is returned before the
     * list is looked at.
     */
    public static boolean checkPermission(Activity ctx, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (permissions == null || permissions.length <= 0) {
            return false;
        }

        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the ungranted permissions in input order; for example, camera granted and mic not
     * gives just the mic. A null activity, an empty list or a pre-23 device gives an empty array,
     * which the request methods read as nothing to ask for.
     */
    public static String[] checkPermissions(Activity ctx, String... permissions) {
        if (ctx == null) {
            return new String[0];
        }
        if (permissions == null || permissions.length == 0) {
            return new String[0];
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new String[0];
        }

        ArrayList<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }

        return list.toArray(new String[0]);
    }

    public static void onRequestPermissionsResult(Activity ctx, String[] permissions, int[] grantResults, OnPermissionsResultCallback callback) {
        if (ctx == null) {
            return;
        }
        if (callback == null) {
            return;
        }

        ArrayList<String> grantedList = new ArrayList<>();
        ArrayList<String> rationaleList = new ArrayList<>();
        ArrayList<String> deniedList = new ArrayList<>();

        // permissions and grantResults are read by the same index, so they must have equal length.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // Any value other than PERMISSION_DENIED counts as granted. A denied permission goes
            // to rationaleList when the system would show an explanation, meaning the user can
            // still be asked again; otherwise it goes to deniedList.
            if (grantResults[i] != PackageManager.PERMISSION_DENIED) {
                grantedList.add(permission);
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(ctx, permission)) {
                    rationaleList.add(permission);
                } else {
                    deniedList.add(permission);
                }
            }
        }

        callback.onHandlePermissionsResult(grantedList, rationaleList, deniedList);
    }

    public static void requestPermissions(Activity ctx, int requestCode, String... permissions) {
        String[] permissionList = checkPermissions(ctx, permissions);
        if (permissionList.length > 0) {
            ActivityCompat.requestPermissions(ctx, permissionList, requestCode);
        }
    }

    /**
     * Checks against the host activity but requests through the fragment, so the result reaches
     * the fragment's own onRequestPermissionsResult. A fragment with no activity yet gives an
     * empty list, and nothing is requested.
     */
    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        if (fragment == null) {
            Log.e(TAG, "requestPermissions: fragment is null");
            return;
        }
        String[] permissionList = checkPermissions(fragment.getActivity(), permissions);
        if (permissionList.length > 0) {
            fragment.requestPermissions(permissionList, requestCode);
        }
    }

    /**
     * Each permission from one result lands in exactly one of the three lists.
     */
    public interface OnPermissionsResultCallback {
        void onHandlePermissionsResult(ArrayList<String> grantedList, ArrayList<String> rationaleList, ArrayList<String> deniedList);
    }
}
