/*
 * Lets the user choose a watch dial material from a horizontal list and a background photo from
 * the camera or album, and shows both in one preview. The hosting DialSettingActivity reads the
 * results through getSelectedMaterial and getBgFile and is told to refresh its apply button after
 * each change, so this fragment must be hosted by that activity or the casts fail. initData loads
 * the materials for the connected model, and taps on the list go to onMaterialSelected and then
 * refreshPreview. A background is picked through MediaPicker, read back in onActivityResult or
 * onResume, and then drawn by setBackgroundFile.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting.dial;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeFragment;
import com.torrono.mobile.health.bean.request.PageRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GroupBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.bean.response.PageDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.ActionDialog;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.recyclerview.decoration.LinearDividerItemDecoration;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.tv.lib.utils.permission.PermissionUtils;
import com.makeramen.roundedimageview.RoundedImageView;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

import picker.MediaPicker;

import image.ImageUtils2;

public class DialCustomizedFragment extends BaseButterKnifeFragment {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.img_preview)
    RoundedImageView imgPreview;
    @BindView(R.id.btn_select_bg)
    TextView btnSelectBg;
    @BindView(R.id.btn_my_customized)
    TextView btnMyCustomized;

    private DialCenterListAdapter adapter;
    /**
     * Starts empty and is replaced by the matching group's list in initData. onMaterialSelected
     * treats adapter positions as indexes into it, so it must stay the list last given to the
     * adapter.
     */
    private List<MaterialBean> materials;

    /**
     * Null when no material is selected; the host reads it through getSelectedMaterial.
     */
    public MaterialBean selectedMaterial;
    /**
     * Null until a picture comes back from the picker, and refreshPreview shows the empty
     * background shape only while it is null.
     */
    private File bgFile;
    /**
     * Set just before a picker is opened, so onResume reads the picker result only after a pick
     * started here.
     */
    private boolean awaitingPickerResult = false;

    public static DialCustomizedFragment newInstance() {
        return new DialCustomizedFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dial_customized;
    }

    @Override
    protected void initView() {
        // Used as the page code sent in initData's request.
        pageTag = "mb_dial_diy_column";
        adapter = new DialCenterListAdapter(true);
        materials = new ArrayList<>();

        mRvList.setAdapter(adapter);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // On the S5 model the list starts 20dp in with 30dp between items; on other models both
        // are 15dp.
        int paddingStart;
        int itemSpace;
        if (WatchStatus.isS5Model()) {
            paddingStart = SizeUtil.dp2px(getActivity(), 20.0F);
            itemSpace = SizeUtil.dp2px(getActivity(), 30.0F);
        } else {
            paddingStart = SizeUtil.dp2px(getActivity(), 15.0F);
            itemSpace = SizeUtil.dp2px(getActivity(), 15.0F);
        }

        // Adds the spacing decoration only once, so running initView again on the same list does
        // not stack extra gaps.
        if (mRvList.getItemDecorationCount() == 0) {
            mRvList.addItemDecoration(new LinearDividerItemDecoration(0, itemSpace, ContextCompat.getColor(getActivity(), R.color.white)));
        }
        mRvList.setPadding(paddingStart, 0, 0, 0);

        // Only non-S5 models shrink the preview to a fixed 105dp square; S5 keeps the size from
        // the layout. The cast requires the preview's parent to be a ConstraintLayout.
        if (!WatchStatus.isS5Model()) {
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) imgPreview.getLayoutParams();
            layoutParams.width = SizeUtil.dp2px(getActivity(), 105.0F);
            layoutParams.height = SizeUtil.dp2px(getActivity(), 105.0F);
        }
    }

    @Override
    protected void initData() {
        // The loading view stays up until either callback dismisses it.
        showLoading();
        PageRequestBean pageRequestBean = new PageRequestBean();
        pageRequestBean.setAppCode(AppConfig.appCode);
        pageRequestBean.setCode(pageTag);
        HealthApi2.getInstance().getPageDetailList(pageRequestBean, new HealthApi2.ResultCallback<BaseResponseBean<List<PageDataBean>>>() {
            @Override
            public void success(BaseResponseBean<List<PageDataBean>> result) {

                postDismissLoading();

                // A non-zero code, missing data or an empty page list leaves the list empty
                // without an error message.
                if (result.getCode() != 0 || result.getData() == null) {
                    return;
                }

                List<PageDataBean> pageDataBeans = result.getData();
                if (pageDataBeans.size() <= 0) {
                    return;
                }

                PageDataBean dataBean = pageDataBeans.get(0);
                if (dataBean == null || dataBean.getGroups() == null || dataBean.getGroups().size() <= 0) {
                    return;
                }

                // Only the first page entry is used. Every group whose name contains the model
                // prefix replaces the list, so when several groups match, the last one wins.
                for (GroupBean bean : dataBean.getGroups()) {
                    if (bean.getName().contains(WatchStatus.getModelPrefix())) {
                        // 根据不同的设备加载不同数据
                        materials = bean.getMaterials();
                        adapter.setMaterials(materials);
                    }
                }
            }

            @Override
            public void failure(String error) {
                postDismissLoading();
            }
        });
    }

    @Override
    protected void initEvent() {
        adapter.setItemListener(this::onMaterialSelected);
    }

    /**
     * Tapping a material selects it, and tapping the selected one again clears it. When nothing
     * was selected, previousMaterial stays a new bean that is not in the list.
     */
    private void onMaterialSelected(int position) {
        MaterialBean previousMaterial = new MaterialBean();

        // At most one item is cleared, the first selected one found, because the loop breaks
        // there.
        for (int i = 0; i < materials.size(); i++) {
            MaterialBean bean = materials.get(i);
            if (bean.isSelected()) {
                // 取消上一个选择
                bean.setSelected(false);
                adapter.notifyItemChanged(i);
                previousMaterial = bean;
                break;
            }
        }

        MaterialBean clickedMaterial = materials.get(position);
        // Example: with item 2 selected, tapping item 2 again finds equal ids, so nothing is
        // selected and selectedMaterial becomes null; tapping item 3 instead clears item 2 and
        // selects item 3.
        if (!TextUtils.equals(previousMaterial.getId(), clickedMaterial.getId())) {
            // 选中当前选择
            clickedMaterial.setSelected(true);
            adapter.notifyItemChanged(position);
            selectedMaterial = clickedMaterial;
        } else {
            selectedMaterial = null;
        }

        // 更新imgPreview
        refreshPreview();
    }

    /**
     * Shows camera, album and cancel actions, and each one dismisses the dialog before doing its
     * work.
     */
    @OnClick(R.id.btn_select_bg)
    public void selectBg() {
        new ActionDialog.Builder(getActivity())
                .setAction("拍照", (dialog, view) -> onTakePhotoClicked(dialog, view))
                .setAction("本地相册", (dialog, view) -> onAlbumClicked(dialog, view))
                .setCancelButton("取消", (dialog, view) -> onCancelClicked(dialog, view))
                .build()
                .show();
    }

    @OnClick(R.id.btn_my_customized)
    public void toCustomizedList() {
        Intent intent = new Intent(getActivity(), CustomizedDialListActivity.class);
        startActivity(intent);
    }

    public MaterialBean getSelectedMaterial() {
        return selectedMaterial;
    }

    public File getBgFile() {
        return bgFile;
    }

    @Override
    protected boolean shouldTrackPage() {
        return false;
    }

    /**
     * The picked file comes from MediaPicker's shared selection list, not from the returned
     * intent, and only its first entry is used.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (MediaPicker.getSelectedList() != null && MediaPicker.getSelectedList().size() > 0) {
            setBackgroundFile(new File(MediaPicker.getSelectedList().get(0).getPath()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (awaitingPickerResult) {
            if (MediaPicker.getSelectedList() != null && MediaPicker.getSelectedList().size() > 0) {
                setBackgroundFile(new File(MediaPicker.getSelectedList().get(0).getPath()));
            }
            // Cleared even when nothing was picked, so a later resume does not apply the selection
            // again.
            awaitingPickerResult = false;
        }
    }

    @SuppressLint("CheckResult")
    private void takePhoto() {
        // The camera needs camera and storage permissions, while the album needs only storage.
        // With the permissions already granted the picker opens at once; otherwise the request
        // callback opens it.
        if (PermissionUtils.checkPermission(getActivity(), Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            awaitingPickerResult = true;
            // Clears the previous selection first, so an old pick is not read back as this result.
            MediaPicker.clearSelected();
            MediaPicker.openCamera(getActivity(), 1);
        } else {
            MediaPicker.requestCameraPermission(getActivity(), granted -> onCameraPermissionResult(granted));
        }
    }

    @SuppressLint("CheckResult")
    private void pickFromAlbum() {
        if (PermissionUtils.checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            awaitingPickerResult = true;
            MediaPicker.clearSelected();
            MediaPicker.openAlbum(getActivity(), 1);
        } else {
            MediaPicker.requestStoragePermission(getActivity(), granted -> onAlbumPermissionResult(granted));
        }
    }

    /**
     * Repeats the open steps of takePhoto once permission is granted, and explains the denial
     * otherwise.
     */
    private void onCameraPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            awaitingPickerResult = true;
            MediaPicker.clearSelected();
            MediaPicker.openCamera(getActivity(), 1);
        } else {
            showPermissionDeniedDialog();
        }
    }

    private void onAlbumPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            awaitingPickerResult = true;
            MediaPicker.clearSelected();
            MediaPicker.openAlbum(getActivity(), 1);
        } else {
            showPermissionDeniedDialog();
        }
    }

    private void showPermissionDeniedDialog() {
        // Not cancelable, so the user has to choose either cancel or going to settings.
        new MyAlertDialog.Builder(getContext())
                .setCancelable(false)
                .setMessage("权限被拒绝，请在设置里面开启权限，若无相应权限将无法使用！")
                .setNegativeButton("取消", (dialog, view) -> onPermissionDialogCancel(dialog, view))
                .setPositiveButton("去设置", (dialog, view) -> openAppSettings(dialog, view))
                .build()
                .show();
    }

    /**
     * Draws the material thumbnail as the image on top of the background. The background is reset
     * to the empty shape only when no file is chosen, so a chosen photo stays in place when the
     * material changes.
     */
    private void refreshPreview() {
        if (selectedMaterial != null) {
            String thumb = ContentUtils.getImageUrl(selectedMaterial.getImageUrl(), "img0");
            Glide.with(getContext()).load(thumb).into(imgPreview);
        } else {
            imgPreview.setImageBitmap(null);
        }

        if (bgFile == null) {
            imgPreview.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_dial_customized_bg_empty));
        }

        ((DialSettingActivity) getActivity()).updateApplyButton();
    }

    /**
     * bgFile is set before the decode finishes, so getBgFile already returns the new file while
     * the preview and the apply button update only once Glide delivers the bitmap.
     */
    private void setBackgroundFile(File file) {
        bgFile = file;
        Glide.with(getContext()).asBitmap().load(bgFile).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Glide decodes the file as a still bitmap, so animated images give one frame. The
                // corners are rounded to 4dp to match the preview.
                BitmapDrawable roundBitmapDrawable = ImageUtils2.toRoundedDrawable(resource, SizeUtil.dp2px(getActivity(), 4.0F));
                imgPreview.setBackground(roundBitmapDrawable);
                ((DialSettingActivity) getActivity()).updateApplyButton();
            }
        });
    }

    private void onTakePhotoClicked(Dialog dialog, View view) {
        dialog.dismiss();

        takePhoto();
    }

    private void onAlbumClicked(Dialog dialog, View view) {
        dialog.dismiss();

        pickFromAlbum();
    }

    private static void onCancelClicked(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private static void onPermissionDialogCancel(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Opens the system details page for this app's package, where the user can grant the denied
     * permissions.
     */
    private void openAppSettings(Dialog dialog, View view) {
        dialog.dismiss();

        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + getContext().getPackageName()));
        startActivity(intent);
    }
}
