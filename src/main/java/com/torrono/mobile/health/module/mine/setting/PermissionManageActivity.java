/*
 * Shows whether the storage, camera and location permissions are currently granted, with one
 * SettingItemView row for each permission, and sends the user to this app's system settings page
 * when any row is tapped. initData reads each grant with PermissionUtils.checkPermission and
 * writes a matching tip string to its row. The click handler does not change any permission
 * itself; it only hands off to Android's application details screen.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.AbsBaseNormalActivity;
import com.torrono.mobile.health.view.SettingItemView;
import com.torrono.tv.lib.utils.permission.PermissionUtils;

public class PermissionManageActivity extends AbsBaseNormalActivity {

    @BindView(R.id.spi_item_location)
    SettingItemView mItemLocation;

    @BindView(R.id.spi_item_camera)
    SettingItemView mItemCamera;

    @BindView(R.id.spi_item_storage)
    SettingItemView mItemStorage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_manage;
    }

    @Override
    protected void initView() {
        setTitle2("系统权限设置");

        ImmersionBar.with(this).statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    protected void initData() {
        // Each row gets the allowed text when the check passes and the go-to-settings text
        // otherwise, and the second setTips argument is true only when the permission is missing.
        // This class reads the states only here.
        boolean isStoragePermission = PermissionUtils.checkPermission(this, PermissionUtils.PERMISSIONS_STORAGE);
        mItemStorage.setTips(isStoragePermission ? getResources().getString(R.string.permission_allowed) : getResources().getString(R.string.permission_to_setting), !isStoragePermission);
        boolean isCameraPermission = PermissionUtils.checkPermission(this, PermissionUtils.PERMISSION_CAMERA);
        mItemCamera.setTips(isCameraPermission ? getResources().getString(R.string.permission_allowed) : getResources().getString(R.string.permission_to_setting), !isCameraPermission);
        boolean isLocationPermission = PermissionUtils.checkPermission(this, PermissionUtils.PERMISSION_LOCATION);
        mItemLocation.setTips(isLocationPermission ? getResources().getString(R.string.permission_allowed) : getResources().getString(R.string.permission_to_setting), !isLocationPermission);
    }

    @Override
    protected void initEvent() {
    }

    /**
     * All three rows share this one handler, and it ignores the clicked view. Every tap opens the
     * same system screen for this package, identified by the package: URI built from
     * getPackageName().
     */
    @OnClick({R.id.spi_item_location, R.id.spi_item_camera, R.id.spi_item_storage})
    public void onClick(View view) {
        //启动应用设置
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(localIntent);
    }

}
