/*
 * Lets the user replace their profile picture by taking a photo or choosing one from the gallery.
 * The options menu opens a pick dialog, and each choice first asks for runtime permissions through
 * RxPermissions. The image then returns through onActivityResult and goes to uCrop for a square
 * crop of at most 960×960. The cropped image is compressed and uploaded as multipart form data.
 * The returned path is shown in the image view and sent to the user-info update endpoint, and a
 * successful update posts a UserInfoBean carrying the new avatar on the default EventBus. The
 * camera file name is kept in saved instance state so the photo can still be found if the activity
 * is recreated while the camera app is open.
 */
package com.torrono.mobile.health.mine.info;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import id.zelory.compressor.Compressor;

import io.reactivex.functions.Consumer;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.UserInfoBean;
import com.torrono.mobile.health.bean.request.UpdateUserInfoRequestBean;
import com.torrono.mobile.health.bean.request.UploadFileRequestBean;
import com.torrono.mobile.health.bean.response.UpdateUserInfoResponseBean;
import com.torrono.mobile.health.bean.response.UploadFileResponseBean;
import com.torrono.mobile.health.component.dialog.ActionDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.DownloadUtils;
import com.torrono.mobile.health.tool.ImageLoader;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.net.URI;

import org.greenrobot.eventbus.EventBus;

public class EditAvatarActivity extends BaseActivity {

    private static final String TAG = EditAvatarActivity.class.getSimpleName();

    /**
     * Request codes that tell camera and gallery results apart in onActivityResult; the crop
     * result arrives under uCrop's own UCrop.REQUEST_CROP code.
     */
    private static int REQUEST_CAMERA = 1001;
    private static int REQUEST_GALLERY = 1002;

    private Toolbar toolbar;
    private ImageView avatarView;

    /**
     * openCamera replaces this default with a timestamped name before each capture, and
     * onActivityResult rebuilds the same path from it, so it must survive recreation.
     */
    private String cameraFileName = "camera_file";
    /**
     * Used only in onActivityResult to test that external storage is available and to schedule an
     * existing file for deletion; the crop output itself goes to a fixed file in the cache
     * directory.
     */
    private String cropFileName = "crop_file";
    private String avatarUrl;

    /**
     * Read from the launching intent (0 when the extra is missing) and passed unchanged into the
     * update request along with the new avatar.
     */
    private int hasChangeSex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_avatar);
        // Restore the camera file name before anything else so a result delivered after recreation
        // points at the file the camera actually wrote.
        if (savedInstanceState != null) {
            cameraFileName = savedInstanceState.getString("cameraFileName", cameraFileName);
        }
        columnCode = "mb_my_photo_column";

        // Without extras avatarUrl stays null, and loadAvatar then leaves the image view
        // untouched.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            hasChangeSex = bundle.getInt("hasChangeSex");
            avatarUrl = bundle.getString("avatar");
        }

        initViews();
        initListeners();
        loadAvatar();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore it if the system destroys this activity while the camera
        // app is in front.
        outState.putString("cameraFileName", cameraFileName);
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        avatarView = findViewById(R.id.iv_avatar);
    }

    private void initListeners() {
    }

    private void loadAvatar() {
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.display(this, avatarView, avatarUrl, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_device, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.go_pick == item.getItemId()) {
            showPickDialog();
        } else if (android.R.id.home == item.getItemId()) {
            finish();
        }
        // Every item is reported as handled, including items matched by neither branch.
        return true;
    }

    private void showPickDialog() {
        new ActionDialog.Builder(EditAvatarActivity.this)
                .setAction("拍照", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        requestCameraPermission();
                    }
                })
                .setAction("本地相册", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        requestGalleryPermission();
                    }
                })
                .setCancelButton("取消", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    @SuppressLint("CheckResult")
    private void requestCameraPermission() {
        // request emits one Boolean that is true only when all three permissions are granted; any
        // denial shows the toast and opens nothing.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isGranted) throws Exception {
                        if (isGranted) {
                            openCamera();
                        } else {
                            showToast("权限被拒绝，请在设置里面开启相应权限，若无相应权限将无法使用！");
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void requestGalleryPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isGranted) throws Exception {
                        if (isGranted) {
                            openGallery();
                        } else {
                            showToast("权限被拒绝，请在设置里面开启相应权限，若无相应权限将无法使用！");
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles a grant delivered under this fixed request code; only the first grant result is
        // checked before the camera is opened.
        if (requestCode == 8194) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
        }
    }

    private void openCamera() {
        // A fresh name of "camera_file", the current time in milliseconds and ".jpg" per capture,
        // so a new photo never reuses an older file name.
        cameraFileName = "camera_file" + System.currentTimeMillis() + ".jpg";
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri fileUri = Uri.fromFile(getPublicFile(cameraFileName));
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", getPublicFile(cameraFileName))
                : fileUri);
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(captureIntent, REQUEST_CAMERA);
    }

    private void openGallery() {
        // ACTION_GET_CONTENT returns the chosen image's URI in the result intent, which
        // onActivityResult turns into a file path.
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        galleryIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(galleryIntent, REQUEST_GALLERY);
    }

    /**
     * Builds a File named name inside a "mobile_xfjst" folder at the external storage root,
     * creating the folder if needed but not the file. Returns null, after a toast, when storage is
     * not mounted.
     */
    private File getPublicFile(String name) {
        String path = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //获取根目录
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mobile_xfjst/";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        if (TextUtils.isEmpty(path)) {
            showToast("无法保存照片，请检查SD卡是否挂载");
            return null;
        } else {
            return new File(path, name);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful camera or gallery results start a crop; cancelled or failed results
        // match neither branch and are ignored.
        if ((requestCode == REQUEST_CAMERA || requestCode == REQUEST_GALLERY) && RESULT_OK == resultCode) {
            // 拍照或者打开相册之后进行裁剪
            File cropFile = getPublicFile(cropFileName);
            if (cropFile == null) {
                return;
            }
            if (cropFile.exists()) {
                cropFile.deleteOnExit();
            }

            Uri sourceUri = null;
            // The camera writes to the EXTRA_OUTPUT file rather than returning data, so the source
            // is rebuilt from cameraFileName.
            if (requestCode == REQUEST_CAMERA) {
                sourceUri = Uri.fromFile(getPublicFile(cameraFileName));
            } else if (data != null) {
                String path;
                // Above API 19 the two-argument DownloadUtils.getFilePath is used, otherwise the
                // three-argument form with null. A null path leaves sourceUri null and no crop
                // starts.
                if (Build.VERSION.SDK_INT > 19) {
                    path = DownloadUtils.getFilePath(this, data.getData());
                } else {
                    path = DownloadUtils.getFilePath(this, data.getData(), null);
                }
                if (path != null) {
                    File tempSourceFile = new File(path);
                    sourceUri = Uri.fromFile(tempSourceFile);
                }
            }
            if (sourceUri != null) {
                startCrop(sourceUri);
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            //裁剪后处理
            handleCropResult(data);
        }
    }

    private void startCrop(Uri sourceUri) {
        // The crop output always goes to the same cache file, so each crop overwrites the previous
        // one.
        UCrop crop = UCrop.of(sourceUri, Uri.fromFile(new File(getCacheDir(), "SampleCropImage.jpg")));

        UCrop.Options options = new UCrop.Options();
        // The three arguments apply to the scale, rotate and aspect-ratio tabs: rotation allows no
        // gestures and the other two allow only scaling.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.NONE, UCropActivity.SCALE);
        options.setHideBottomControls(true);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.tab_active_color));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.tab_active_color));
        // A 1:1 ratio with a 960 maximum yields a square of at most 960×960.
        options.withAspectRatio(1, 1); // 设置裁剪比例
        options.withMaxResultSize(960, 960);  //设置输出结果的最大值
        options.setToolbarCancelDrawable(R.drawable.ic_tool_bar_back);
        options.setToolbarWidgetColor(ActivityCompat.getColor(this, R.color.text_black_color));

        crop.withOptions(options);
        crop.start(this);
    }

    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            // Any exception, such as a malformed URI or a compression failure, is only printed;
            // nothing is uploaded and no toast is shown.
            try {
                File source = new File(new URI(resultUri.toString()));
                if (source != null) {
                    // Writes a compressed copy capped at 960×960 and JPEG quality 50, and that
                    // copy is the file uploaded.
                    File file = new Compressor(EditAvatarActivity.this)
                            .setMaxWidth(960)
                            .setMaxHeight(960)
                            .setQuality(50)
                            .compressToFile(source);
                    uploadAvatar(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showToast("裁切失败");
        }
    }

    private void uploadAvatar(File file) {
        UploadFileRequestBean requestBean = new UploadFileRequestBean();
        // The form field is named "multipartFile" and carries the compressed file's own name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("multipartFile", file.getName(), requestFile);
        requestBean.setFile(body);
        // Stores the upload under a per-user folder: for a UUID of "abc" the profile becomes
        // "upload/avatar/abc".
        requestBean.setProfile("upload/avatar/" + AccountManager.getInstance(this).getUUID());
        requestBean.setCompress(true);

        ApiClient.getInstance().uploadFile(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object o) {
                // The callback's object is cast here on the assumption that uploadFile delivers an
                // UploadFileResponseBean.
                onUploadResponse((UploadFileResponseBean) o);
            }

            @Override
            public void failure(String error) {
                showToast("头像上传失败");
            }
        });
    }

    public void onUploadResponse(UploadFileResponseBean bean) {
        showToast("头像上传成功");
        // The toast appears for every response delivered here. Only code 0 goes on to read the
        // path, display it and save it to the profile.
        if (bean.getCode() == 0) {
            String avatar = bean.getData().getPath();
            ImageLoader.display(EditAvatarActivity.this, avatarView, avatar, false);
            updateAvatar(avatar);
        }
    }

    /**
     * Sends the uploaded path as the new avatar, together with hasChangeSex from the launching
     * intent.
     */
    private void updateAvatar(final String avatar) {
        UpdateUserInfoRequestBean requestBean = new UpdateUserInfoRequestBean();

        requestBean.setAppCode(AppConstants.APP_CODE);
        requestBean.setUserId(AccountManager.getInstance(this).getUUID());

        requestBean.setAvatar(avatar);
        requestBean.setHasChangeSex(hasChangeSex);

        ApiClient.getInstance().updateUserInfo(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object o) {
                onUpdateResponse((UpdateUserInfoResponseBean) o);
            }

            public void onUpdateResponse(UpdateUserInfoResponseBean bean) {
                Log.i(TAG, "更新资料成功");
                // On code 0 the new avatar is broadcast on EventBus so subscribed screens can
                // refresh without reloading the profile.
                if (bean.getCode() == 0) {
                    UserInfoBean data = new UserInfoBean();
                    data.setAvatar(avatar);
                    EventBus.getDefault().post(data);
                }
            }

            @Override
            public void failure(String error) {
                // A failed profile update is only logged; the user sees no message, although the
                // image view already shows the new avatar.
                Log.i(TAG, "更新资料失败");
            }
        });
    }
}
