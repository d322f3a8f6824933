/*
 * Replaces the user's avatar. The submit menu item opens a camera or album choice, and each path
 * checks or requests permissions before opening MediaPicker for one item. The picked file comes
 * back through onActivityResult and is uploaded as multipart. On success, the returned server path
 * is sent in a user-info update together with the hasChangeSex value from the launching intent.
 * When that update succeeds, the avatar is redrawn and a sticky UserInfoBean with the new path is
 * posted on EventBus. MediaPicker's selection is shared static state, cleared before each pick and
 * after each upload response.
 */
package com.torrono.mobile.health.module.mine.info;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import account.AccountHelper;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.UserInfoBean;
import com.torrono.mobile.health.bean.request.UpdateUserInfoRequestBean;
import com.torrono.mobile.health.bean.request.UploadFileRequestBean;
import com.torrono.mobile.health.bean.response.UpdateUserInfoResponseBean;
import com.torrono.mobile.health.bean.response.UploadFileResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.ActionDialog;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import model.MediaBean;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.UserInfoHelper;
import com.torrono.tv.lib.utils.permission.PermissionUtils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import picker.MediaPicker;

public class EditAvatarActivity extends BaseActivity {

    private static final String TAG = EditAvatarActivity.class.getSimpleName();
    /**
     * Read from the intent extras and forwarded unchanged in the avatar update request; it stays 0
     * when the intent has no extras.
     */
    private int hasChangeSex;               //是否已修改过性别
    /**
     * Starting avatar from the intent; loadAvatar draws nothing when it is null or empty.
     */
    private String avatarUrl;
    private ImageView avatarView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_avatar);
        pageName = "mb_my_photo_column";
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            hasChangeSex = bundle.getInt("hasChangeSex");
            avatarUrl = bundle.getString("avatar");
        }
        // initView must run before loadAvatar, which draws into avatarView.
        initView();
        initData();
        loadAvatar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 添加菜单 编辑框右上角的提交按钮
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.submit == item.getItemId()) {
            // The submit item only opens the photo-source dialog; the upload starts after a photo
            // is picked.
            showAvatarActionDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 加载头像
     */
    private void loadAvatar() {
        if (!TextUtils.isEmpty(avatarUrl)) {
            UserInfoHelper.loadImageWithPlaceholder(this, avatarView, avatarUrl, false);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
    }

    private void initView() {
        setTitleRes(R.string.modify_avatar_activity_title);
        avatarView = findViewById(R.id.edit_info_avatar);
    }

    /**
     * 权限通过结果的回调
     */
    private void onCameraPermissionResult(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            MediaPicker.clearSelected();
            MediaPicker.openCamera(this, 1);
        } else {
            showPermissionDeniedDialog();
        }
    }

    /**
     * Same as the camera callback, but a grant opens the album for a single item.
     */
    private void onStoragePermissionResult(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            MediaPicker.clearSelected();
            MediaPicker.openAlbum(this, 1);
        } else {
            showPermissionDeniedDialog();
        }
    }

    /**
     * 检查权限 和开启拍照库相关逻辑
     */
    @SuppressLint("CheckResult")
    private void checkCameraPermissionAndPick() {
        // Capture needs the camera and both storage permissions; if the check passes the camera
        // opens at once, otherwise MediaPicker asks and onCameraPermissionResult handles the
        // answer.
        if (PermissionUtils.checkPermission(this, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Clearing first keeps an earlier selection from being what onActivityResult uploads.
            MediaPicker.clearSelected();
            MediaPicker.openCamera(this, 1);
        } else {
            MediaPicker.requestCameraPermission(this, aBoolean -> onCameraPermissionResult(aBoolean));
        }
    }

    @SuppressLint("CheckResult")
    private void checkStoragePermissionAndPick() {
        // The album needs only the two storage permissions.
        if (PermissionUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            MediaPicker.clearSelected();
            MediaPicker.openAlbum(this, 1);
        } else {
            MediaPicker.requestStoragePermission(this, aBoolean -> onStoragePermissionResult(aBoolean));
        }
    }

    /**
     * 弹框相关逻辑
     */
    private void showPermissionDeniedDialog() {
        // Not cancelable, so the user must choose; the positive button opens this app's system
        // details page, built from the package name, where permissions can be granted.
        new MyAlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("权限被拒绝，请在设置里面开启权限，若无相应权限将无法使用！")
                .setNegativeButton("取消", (dialog, widget) -> dialog.dismiss())
                .setPositiveButton("去设置", (dialog, widget) -> {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                })
                .build().show();
    }

    private void showAvatarActionDialog() {
        new ActionDialog.Builder(this)
                .setAction("拍照", (dialog, widget) -> {
                    dialog.dismiss();
                    checkCameraPermissionAndPick();
                })
                .setAction("本地相册", (dialog, widget) -> {
                    dialog.dismiss();
                    checkStoragePermissionAndPick();
                })
                .setCancelButton("取消", (dialog, widget) -> dialog.dismiss())
                .build().show();
    }

    //******************************************图片选择开始**************************************************************
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The upload is driven by MediaPicker's selection rather than requestCode or resultCode,
        // and only the first selected item is sent.
        if (MediaPicker.getSelectedList() != null && MediaPicker.getSelectedList().size() > 0) {
            List<MediaBean> medias = MediaPicker.getSelectedList();
            File file = new File(medias.get(0).getPath());
            uploadAvatar(file);
        }
    }
    //=====================================图片选择结束===================================================================

    //*******************************************网络相关开始***************************************************************
    private void uploadAvatar(File file) {
        // The loading indicator stays up until either upload callback hides it.
        showLoading("");
        UploadFileRequestBean bean = new UploadFileRequestBean();

        // The whole file goes in the form field multipartFile under its own file name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("multipartFile", file.getName(), requestFile);
        bean.setFile(body);
        // The upload profile is a per-user folder built from the account UUID, and the compress
        // flag is set on the request.
        String profile = "upload/avatar/" + AccountHelper.getInstance(this).getUUID();
        bean.setProfile(profile);
        bean.setCompress(true);

        HealthApi2.getInstance().uploadFile(bean, new HealthApi2.ResultCallback<UploadFileResponseBean>() {
            @Override
            public void success(UploadFileResponseBean bean) {
                // Cleared on every response so a later activity result does not upload the same
                // file again.
                MediaPicker.clearSelected();
                hideLoading();
                int code = bean.getCode();
                // Code 0 continues to the profile update with the returned path, 21432 shows a
                // fixed message, and any other code shows the server's text.
                if (code == 0) {
                    String path = bean.getData().getPath();
                    updateAvatar(path);
                } else if (code == 21432) {
                    showToastMessage("内容不合规");
                } else {
                    showToastMessage(bean.getText());
                }
            }

            @Override
            public void failure(String error) {
                MediaPicker.clearSelected();
                hideLoading();
                showToastMessage("头像上传失败");
            }
        });
    }

    /**
     * path is captured by the callback so the same value can be redrawn and posted after the
     * update.
     */
    private void updateAvatar(final String path) {
        UpdateUserInfoRequestBean bean = new UpdateUserInfoRequestBean();

        bean.setAppCode(AppConfig.appCode);
        bean.setUserId(AccountHelper.getInstance(this).getUUID());
        bean.setAvatar(path);
        // The update sends the new avatar path along with the hasChangeSex flag from the intent.
        bean.setHasChangeSex(hasChangeSex);
        HealthApi2.getInstance().updateUserInfo(bean, new HealthApi2.ResultCallback<UpdateUserInfoResponseBean>() {
            @Override
            public void success(UpdateUserInfoResponseBean bean) {
                Log.i(TAG, "更新资料成功");
                int code = bean.getCode();
                // Only code 0 changes the screen; -1 shows a fixed message, other codes show
                // nothing, and the loading indicator was already hidden after the upload.
                if (code == 0) {
                    showToastMessage("头像上传成功");
                    UserInfoBean userInfoBean = new UserInfoBean();
                    UserInfoHelper.loadImageWithPlaceholder(EditAvatarActivity.this, avatarView, path, false);
                    userInfoBean.setAvatar(path);
                    // A sticky post lets subscribers that register later still receive this bean,
                    // which carries only the new avatar.
                    EventBus.getDefault().postSticky(userInfoBean);
                } else if (code == -1) {
                    showToastMessage("内容不合规");
                }
            }

            @Override
            public void failure(String message) {
                Log.i(TAG, "更新资料失败");
            }
        });
    }
    //===========================================网络相关结束===========================================================
}
