/*
 * Hosts the media-source chooser, where album, photo and video-recording fragments are swapped
 * into one container under a row of tabs. Options arrive through static StoragePaths fields
 * written by start, and initView reads selectType to decide which tabs show, which permissions to
 * request and which tab opens first. Once the permissions are granted, switchTab opens that tab;
 * any denial is recorded and the screen finishes. Selection state lives in SelectionManager, and
 * LiveEventBus events from the hosted screens refresh the mask, the original-size label and the
 * mixed-media tip.
 */
package com.torrono.mobile.lib.video.edit.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.lib.video.edit.base.BaseActivity;
import com.torrono.mobile.lib.video.edit.util.ActivityStack;
import com.torrono.mobile.lib.video.edit.util.FilterAssets;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.health.component.player.AppContext;
import com.yanzhenjie.permission.AndPermission;

import app.camera.SelectionManager;
import app.talrolia.ui.PhotoAlbumFragment;
import app.talrolia.ui.RecordVideoFragment;
import ui.TakePhotoFragment;

import base.BaseFragment;

import config.StoragePaths;

import model.MediaBean;
import model.MediaSelectType;

import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoSourceActivity extends BaseActivity {
    private TextView albumTab;
    private TextView takePhotoTab;
    private TextView recordVideoTab;
    private View tabLine;
    private ObjectAnimator tabLineAnimator;
    /**
     * -1 matches no tab, so the first switchTab call always swaps in a fragment.
     */
    private int currentTab = -1;
    private CheckBox originPicCheckBox;
    private View maskView;
    private TextView tipsView;
    /**
     * Filled by the permission callback's denial branch and read by switchTab to decide which tabs
     * to block.
     */
    private List<String> deniedPermissions = new ArrayList<>();

    /**
     * Cancelling the running animation and starting from the line's current x lets a quick second
     * tap carry on from wherever the line stopped. The end x centres the line under the tab: a tab
     * at x 100 that is 200 px wide, with a 40 px line, gives 100 + (200 - 40) / 2 = 180. The width
     * difference is halved with integer division before being added.
     */
    private void animateTabLine(View targetTab) {
        if (tabLineAnimator != null) tabLineAnimator.cancel();
        float startX = tabLine.getX();
        float endX = targetTab.getX() + (targetTab.getWidth() - tabLine.getWidth()) / 2;
        tabLineAnimator = ObjectAnimator.ofFloat(tabLine, "x", startX, endX);
        tabLineAnimator.setDuration(200);
        tabLineAnimator.start();
    }


    /**
     * Options go into static StoragePaths fields rather than intent extras. The latest start()
     * call wins.
     */
    private static Intent createIntent(Activity activity, MediaSelectType selectType, boolean sendOrigin, boolean multiSelect) {
        Intent intent = new Intent(activity, VideoSourceActivity.class);
        StoragePaths.selectType = selectType;
        StoragePaths.sendOrigin = sendOrigin;
        StoragePaths.multiSelect = multiSelect;
        // The screens after the chooser read the same two flags as openEditor and closeAllPages.
        StoragePaths.openEditor = sendOrigin;
        StoragePaths.closeAllPages = multiSelect;
        return intent;
    }



    private void initView() {
        Log.d("pylps", "cacheDir: " + StoragePaths.cacheDir);
        albumTab = findViewById(R.id.tv_photo_album);
        takePhotoTab = findViewById(R.id.tv_take_photo);
        recordVideoTab = findViewById(R.id.tv_record_video);
        originPicCheckBox = findViewById(R.id.cb_send_origin_pic);
        tabLine = findViewById(R.id.v_tab_line);
        maskView = findViewById(R.id.v_mask);
        tipsView = findViewById(R.id.txt_tips);

        String[] permissions = {};
        int tabIndex = 0;

        // Each branch sets which tabs show, which permissions to ask for and the start tab index,
        // where 0 is album, 1 is take photo and 2 is record video. Single-source modes hide the
        // line with INVISIBLE, which keeps its space in the layout, while hidden tabs use GONE.
        // Every branch hides the original-picture checkbox.
        if (MediaSelectType.SELECT_AND_TAKE_PHOTO.equals(StoragePaths.selectType)) {
            albumTab.setVisibility(View.VISIBLE);
            takePhotoTab.setVisibility(View.VISIBLE);
            recordVideoTab.setVisibility(View.GONE);
            originPicCheckBox.setVisibility(View.GONE);
            tabLine.setVisibility(View.VISIBLE);
            permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
            tabIndex = 0;
        } else if (MediaSelectType.SELECT_AND_RECORD_VIDEO.equals(StoragePaths.selectType)) {
            albumTab.setVisibility(View.VISIBLE);
            takePhotoTab.setVisibility(View.GONE);
            recordVideoTab.setVisibility(View.VISIBLE);
            originPicCheckBox.setVisibility(View.GONE);
            tabLine.setVisibility(View.VISIBLE);
            permissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            tabIndex = 0;
        } else if (MediaSelectType.SELECT_PHOTO.equals(StoragePaths.selectType) || MediaSelectType.SELECT_VIDEO.equals(StoragePaths.selectType) ||
                    MediaSelectType.SELECT_PHOTO_AND_VIDEO.equals(StoragePaths.selectType) || MediaSelectType.SELECT_PHOTO_OR_VIDEO.equals(StoragePaths.selectType)) {
            albumTab.setVisibility(View.GONE);
            takePhotoTab.setVisibility(View.GONE);
            recordVideoTab.setVisibility(View.GONE);
            originPicCheckBox.setVisibility(View.GONE);
            tabLine.setVisibility(View.INVISIBLE);
            permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            tabIndex = 0;
        } else if (MediaSelectType.TAKE_PHOTO.equals(StoragePaths.selectType)) {
            albumTab.setVisibility(View.GONE);
            takePhotoTab.setVisibility(View.VISIBLE);
            recordVideoTab.setVisibility(View.GONE);
            originPicCheckBox.setVisibility(View.GONE);
            tabLine.setVisibility(View.INVISIBLE);
            permissions = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            tabIndex = 1;
        } else if (MediaSelectType.RECORD_VIDEO.equals(StoragePaths.selectType)) {
            albumTab.setVisibility(View.GONE);
            takePhotoTab.setVisibility(View.GONE);
            recordVideoTab.setVisibility(View.VISIBLE);
            originPicCheckBox.setVisibility(View.GONE);
            tabLine.setVisibility(View.INVISIBLE);
            permissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            tabIndex = 2;
        } else {
            albumTab.setVisibility(View.VISIBLE);
            takePhotoTab.setVisibility(View.VISIBLE);
            recordVideoTab.setVisibility(View.VISIBLE);
            originPicCheckBox.setVisibility(View.GONE);
            tabLine.setVisibility(View.VISIBLE);
            permissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            tabIndex = 0;
        }

        // The anonymous callback can only capture an effectively final copy of the start index.
        int finalTabIndex = tabIndex;
        AndPermission.with(activity).permission(permissions).requestCode(0)
                .callback(new PermissionListener() {
                    @Override
                    public void onDenied(int requestCode, List<String> deniedList) {
                        // The refused permissions are kept before the screen closes, and this
                        // branch opens no tab.
                        deniedPermissions.addAll(deniedList);
                        finish();
                    }

                    @Override
                    public void onGranted(int requestCode, List<String> grantedList) {
                        switchTab(finalTabIndex);
                    }
                }).start();
    }


    /**
     * Runs right after the permission request is started. In order, it confirms the current
     * selection in SelectionManager, copies the checkbox state into sendOrigin, calls the filter
     * copy and then resets StoragePaths.
     */
    private void resetSelection() {
        SelectionManager.saveConfirmed();
        StoragePaths.sendOrigin = originPicCheckBox.isChecked();
        FilterAssets.copyAllLutFilters();
        StoragePaths.reset();
    }


    private void setupCheckBox() {
        originPicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateOriginPicSize();
                StoragePaths.sendOrigin = isChecked;
            }
        });
    }


    private void observeEvents() {
        // Hosted screens post "show_mask_view" to cover this screen, and onResume hides the mask
        // again.
        LiveEventBus.get("show_mask_view", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (maskView != null) {
                    maskView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Any change in the selection refreshes both the size label and the mixed-media tip.
        LiveEventBus.get("msg_media_select_change", Boolean.class).observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                updateOriginPicSize();
                updateTipsVisibility();
            }
        });

    }


    /**
     * A null caller starts nothing. Otherwise the options are stored statically and the request
     * code is passed through unchanged.
     */
    public static void start(Activity activity, MediaSelectType selectType, boolean sendOrigin, boolean multiSelect, int requestCode) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(createIntent(activity, selectType, sendOrigin, multiSelect), requestCode);
    }

    @Override
    public void onBackPressed() {
        // While other activities remain in ActivityStack, only this screen closes. When it is the
        // last one, back cancels the whole flow: a cancel event is posted, the confirmed selection
        // is restored and the stack is cleared before the default back handling runs.
        if (ActivityStack.getInstance().getSize() > 1) {
            activity.finish();
        } else {
            LiveEventBus.get("msg_cancel_post_activity", String.class).post("");
            SelectionManager.restoreConfirmed();
            ActivityStack.getInstance().clear();
            super.onBackPressed();
        }
    }


    public void onPhotoAlbumClick(View view) {
        switchTab(0);
    }

    /**
     * Once SelectionManager reports the selection as full, the camera and record tabs do nothing,
     * while the album tab stays reachable.
     */
    public void onPhotoTakeClick(View view) {
        if (SelectionManager.isFull()) {
            return;
        }
        switchTab(1);
    }

    public void onVideoRecordClick(View view) {
        if (SelectionManager.isFull()) {
            return;
        }
        switchTab(2);
    }


    /**
     * Permission checks come first. A denied storage permission blocks every tab, a denied camera
     * permission blocks tabs 1 and 2, and a denied audio permission blocks tab 2 only, each with
     * its own toast. Picking the tab already shown returns early. Otherwise a new fragment
     * instance replaces the old one in fl_container, so a tab's fragment is rebuilt each time it
     * is selected.
     */
    private void switchTab(int tabIndex) {
        if (deniedPermissions != null) {
            if (deniedPermissions.contains("android.permission.WRITE_EXTERNAL_STORAGE") || deniedPermissions.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                ToastHelper.getInstance(AppContext.getContext()).showText(R.string.permission_denied_read_write);
                return;
            } else {
                if (tabIndex != 0 && deniedPermissions.contains("android.permission.CAMERA")) {
                    ToastHelper.getInstance(AppContext.getContext()).showText(R.string.permission_denied_camera);
                    return;
                }
                if (tabIndex == 2 && deniedPermissions.contains("android.permission.RECORD_AUDIO")) {
                    ToastHelper.getInstance(AppContext.getContext()).showText(R.string.permission_denied_record);
                    return;
                }
            }
        }
        if (currentTab == tabIndex) return;
        currentTab = tabIndex;
        View targetTab;
        BaseFragment fragment;
        // Only the album tab can show the mixed-media tip; the camera tabs hide it.
        if (currentTab == 0) {
            targetTab = albumTab;
            fragment = new PhotoAlbumFragment();
            updateTipsVisibility();
        } else if (currentTab == 1) {
            targetTab = takePhotoTab;
            fragment = new TakePhotoFragment();
            tipsView.setVisibility(View.GONE);
        } else {
            targetTab = recordVideoTab;
            fragment = new RecordVideoFragment();
            tipsView.setVisibility(View.GONE);
        }
        // 更新选中状态
        albumTab.setSelected(false);
        takePhotoTab.setSelected(false);
        recordVideoTab.setSelected(false);
        targetTab.setSelected(true);
        // 必须等布局后再来执行动画
        tabLine.post(new Runnable() {
            @Override
            public void run() {
                // 更新位置
                animateTabLine(targetTab);
            }
        });

        // 切换fragment
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_container, fragment);
        fragmentTransaction.commit();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_source;
    }

    @Override
    protected void initViews() {
        initView();
        resetSelection();
        observeEvents();
        setupCheckBox();
    }


    /**
     * Clears the mask raised through "show_mask_view" and checks the tip again, since the
     * selection may have changed while another screen was on top.
     */
    @Override
    protected void onResume() {
        super.onResume();
        maskView.setVisibility(View.GONE);
        updateTipsVisibility();
    }

    /**
     * Does nothing unless the checkbox is visible and something is selected. When it is checked,
     * the sizes of the selected files that exist on disk are summed and shown in megabytes to one
     * decimal: 3,145,728 bytes gives 3145728 / 1024 / 1024 = 3.0, shown as 3.0M. Missing files add
     * nothing, and a total of zero falls back to the plain label.
     */
    private void updateOriginPicSize() {
        if (originPicCheckBox.getVisibility() == View.VISIBLE && !SelectionManager.isSelectionEmpty()) {
            if (originPicCheckBox.isChecked()) {
                long totalBytes = 0;
                for (MediaBean item : SelectionManager.getSelectedList()) {
                    File file = new File(item.getPath());
                    if (file.exists()) {
                        totalBytes += file.length();
                    }
                }
                if (totalBytes > 0) {
                    float mb = totalBytes / 1024f / 1024f;
                    originPicCheckBox.setText(String.format("原图(%.1fM)", mb));
                } else {
                    originPicCheckBox.setText("原图");
                }
            } else {
                originPicCheckBox.setText("原图");
            }
        }
    }

    /**
     * The tip shows only when the selection mixes at least one video with at least one image and
     * sendOrigin is set. An empty selection, or one holding a single media kind, hides it.
     */
    private void updateTipsVisibility() {
        if (SelectionManager.isSelectionEmpty()) {
            tipsView.setVisibility(View.GONE);
        } else {
            boolean hasVideo = false;
            boolean hasImage = false;
            for (MediaBean item : SelectionManager.getSelectedList()) {
                if (item.isVideo()) {
                    hasVideo = true;
                } else {
                    hasImage = true;
                }
            }
            if (hasVideo && hasImage  && StoragePaths.sendOrigin) {
                tipsView.setVisibility(View.VISIBLE);
            } else {
                tipsView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The black, fitted status bar is applied again each time the window regains focus.
        if (hasFocus) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.black)
                    .fitsSystemWindows(true)
                    .init();
        }
    }
}
