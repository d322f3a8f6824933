/*
 * Lets a restricted user file an appeal: it shows their avatar, nickname and current bans, takes
 * one of five reasons, a description and optional photos, then submits. Photos come from
 * VideoSourceActivity, which exchanges data with this screen through the static SelectionManager
 * list and StoragePaths.maxSelectCount, and onResume reads that list back. On submit the photos
 * are compressed with Luban on an io thread and uploaded one at a time through OssUploader. Each
 * success appends a CDN URL to imageUrls, and the last success calls submitAppeal. Storage
 * permission is checked before the picker opens, with rationale and settings dialogs when it is
 * missing.
 */
package com.torrono.mobile.health.module.mine.setting;

import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.FeedBackRequestBean;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.ActionDialog;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.FileNameUtils;
import com.torrono.mobile.health.tool.UserInfoHelper;
import com.torrono.mobile.lib.video.edit.activity.VideoSourceActivity;
import com.torrono.tv.lib.utils.permission.PermissionUtils;

import top.zibin.luban.Luban;
import config.StoragePaths;
import app.decoration.GridSpacingDecoration;
import io.reactivex.functions.Function;
import image.ImageUtils2;
import model.MediaBean;
import model.MediaSelectType;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.camera.SelectionManager;
import app.session.UserSession;
import app.dispatch.OssUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 账号申诉
 */
public class AccountAppealActivity extends BaseActivity {


    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.cb_reason_1)
    CheckBox mCbReason_1;
    @BindView(R.id.cb_reason_2)
    CheckBox mCbReason_2;
    @BindView(R.id.cb_reason_3)
    CheckBox mCbReason_3;
    @BindView(R.id.cb_reason_4)
    CheckBox mCbReason_4;
    @BindView(R.id.cb_reason_5)
    CheckBox mCbReason_5;
    @BindView(R.id.et_reason)
    EditText mEtReason;
    @BindView(R.id.tv_reason_count)
    TextView mTvReasonCount;
    @BindView(R.id.rv_pic)
    RecyclerView mRvPic;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * The adapter is given picPaths itself, so code here changes the list directly and then sends
     * the matching notify call.
     */
    private PhotoAdapter picAdapter;

    /**
     * Holds the view id of the reason checkbox that was checked last, or -1 when none is checked;
     * submitAppeal maps it to an appeal type.
     */
    private int checkedReason = -1;

    /**
     * The first onResume comes straight after onCreate with no picker result, so it must not read
     * the selection list.
     */
    private boolean firstResume = true;
    /**
     * Set only by the "更改" action, so the next onResume replaces the photo at editPosition instead
     * of appending.
     */
    private boolean returnedFromPicker = false;

    private int editPosition = -1;
    private Unbinder unbinder;
    private RxPermissions permissionHelper;
    private MyAlertDialog permissionDialog;
    /**
     * Local paths of the attached photos, in display order; they are compressed and uploaded in
     * this same order.
     */
    private final List<String> picPaths = new ArrayList<>();
    /**
     * Comma-joined CDN URLs, filled in during the upload chain and sent as the appeal's image
     * field.
     */
    private String imageUrls = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_appeal);
        unbinder = ButterKnife.bind(this);
        // RxPermissions is built with this activity in onCreate, so it can be used by the later
        // permission request.
        permissionHelper = new RxPermissions(this);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init();

        setTitle2("账号申诉");

        // Each of these three calls needs the views that ButterKnife.bind has just set.
        loadUserInfo();
        initReasonListeners();
        initPicList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker's selection is static, so it is reset when this screen is destroyed.
        SelectionManager.reset(false);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        UserInfoRequestBean requestBean = new UserInfoRequestBean();
        requestBean.setUserId(AppConfig.userId);
        requestBean.setAppCode(AppConfig.appCode);
        HealthApi2.getInstance().getUserInfo(requestBean, new HealthApi2.ResultCallback<UserInfoResponseBean>() {
            @Override
            public void success(UserInfoResponseBean data) {
                if (data == null) return;
                // The whole response goes into UserSession.userInfo before the UserInfoHelper
                // lookups below.
                UserSession.userInfo = data;

                UserInfoResponseBean.DataBean dataBean = data.getData();
                if (!TextUtils.isEmpty(dataBean.getAvatar())) {
                    ImageUtils2.loadCircleImage(activity, dataBean.getAvatar(), mIvAvatar);
                }
                mTvNickName.setText(dataBean.getRoleName());

                // Each active ban adds a label, and labels after the first are joined with "，";
                // for example, login banned for 7 days plus sharing banned permanently gives
                // "禁登录（7天），禁分享（永久）".
                String res = "";
                boolean is_login_disabled = UserInfoHelper.getExtraBoolean("is_login_disabled");
                if (is_login_disabled) {
                    // 禁用天数，-1 表示永久
                    int login_disabled_days = UserInfoHelper.getExtraInt("login_disabled_days");
                    if (login_disabled_days == -1) {
                        res += "禁登录（永久）";
                    } else {
                        res += "禁登录（" + login_disabled_days + "天）";
                    }
                }

                boolean is_comment_disabled = UserInfoHelper.getExtraBoolean("is_comment_disabled");
                if (is_comment_disabled) {
                    if (!TextUtils.isEmpty(res)) {
                        res += "，";
                    }
                    // 禁用天数，-1 表示永久
                    int comment_disabled_days = UserInfoHelper.getExtraInt("comment_disabled_days");
                    if (comment_disabled_days == -1) {
                        res += "禁言（永久）";
                    } else {
                        res += "禁言（" + comment_disabled_days + "天）";
                    }
                }

                boolean is_post_dynamic_disabled = UserInfoHelper.getExtraBoolean("is_post_dynamic_disabled");
                if (is_post_dynamic_disabled) {
                    if (!TextUtils.isEmpty(res)) {
                        res += "，";
                    }
                    // 禁用天数，-1 表示永久
                    int post_dynamic_disabled_days = UserInfoHelper.getExtraInt("post_dynamic_disabled_days");
                    if (post_dynamic_disabled_days == -1) {
                        res += "禁发笔记（永久）";
                    } else {
                        res += "禁发笔记（" + post_dynamic_disabled_days + "天）";
                    }
                }

                boolean is_share_disabled = UserInfoHelper.getExtraBoolean("is_share_disabled");
                if (is_share_disabled) {
                    if (!TextUtils.isEmpty(res)) {
                        res += "，";
                    }
                    // 禁用天数，-1 表示永久
                    int share_disabled_days = UserInfoHelper.getExtraInt("share_disabled_days");
                    if (share_disabled_days == -1) {
                        res += "禁分享（永久）";
                    } else {
                        res += "禁分享（" + share_disabled_days + "天）";
                    }
                }

                // With no active ban the string stays empty and mTvState keeps its layout text.
                if (!TextUtils.isEmpty(res)) {
                    mTvState.setText(res);
                }

            }

            @Override
            public void failure(String errorMessage) {

            }
        });
    }

    /**
     * 初始化照片相关Adapter
     */
    private void initPicList() {
        // The first add can pick up to 6 photos; onAddClick lowers this limit as photos are
        // attached.
        StoragePaths.maxSelectCount = 6;
        picAdapter = new PhotoAdapter(activity, picPaths);
        picAdapter.setListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ActionDialog.Builder builder = new ActionDialog.Builder(activity);
                builder.setCancelable(true);
                // Sets up a single-photo replacement: the picker limit becomes 1, old picks are
                // cleared, and the flag makes onResume overwrite picPaths[position].
                builder.setAction("更改", (dialog, view1) -> {
                    editPosition = position;
                    StoragePaths.maxSelectCount = 1;
                    SelectionManager.clearSelected();
                    returnedFromPicker = true;
                    VideoSourceActivity.start(activity, MediaSelectType.SELECT_PHOTO, false, true, 0);
                    dialog.dismiss();
                });
                builder.setAction("删除", (dialog, view1) -> {
                    // 处理删除逻辑
                    picPaths.remove(position);
                    picAdapter.notifyItemRemoved(position);
                    dialog.dismiss();
                });
                builder.setCancelButton("取消", (dialog, view1) -> {
                    dialog.dismiss();
                });
                builder.build().show();

            }

            @Override
            public void onAddClick(View view, int position) {
                // 处理点击逻辑
                if (PermissionUtils.checkPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // The picker may add only the free slots: with 4 photos attached, the limit
                    // becomes 6 - 4 = 2.
                    StoragePaths.maxSelectCount = 6 - picPaths.size();
                    SelectionManager.clearSelected();
                    VideoSourceActivity.start(activity, MediaSelectType.SELECT_PHOTO, false, true, 0);
                } else {
                    // Without both storage permissions the picker is not opened; a rationale
                    // dialog is shown first.
                    showPermissionRationale();
                }
            }
        });
        // Photo cells are laid out in rows starting from the left edge, with GridSpacingDecoration
        // adding the gaps.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activity);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mRvPic.setLayoutManager(layoutManager);
        mRvPic.addItemDecoration(new GridSpacingDecoration());

        mRvPic.setAdapter(picAdapter);
    }

    /**
     * reason check and input listeners
     */
    private void initReasonListeners() {
        mEtReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable notification) {
                // Counts the trimmed text, so "  hi " shows "2/100" and text made only of spaces
                // keeps submit disabled.
                int len = notification.toString().trim().length();
                // Submit needs both a checked reason and non-blank text; the checkbox listener
                // applies the same rule from the other side.
                mBtnSubmit.setEnabled(hasReasonChecked() && len > 0);
                mTvReasonCount.setText(len + "/100");
            }
        });

        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Log.d("AccountAppealActivity", "onCheckedChanged() called with: buttonView = [" + buttonView.getId() + "], isChecked = [" + isChecked + "]");
                    // Here a box has just been checked, so only the text decides whether submit is
                    // enabled.
                    mBtnSubmit.setEnabled(!TextUtils.isEmpty(mEtReason.getText().toString().trim()));
                    updateCheckedState(buttonView.getId());
                } else {
                    // This branch also runs when updateCheckedState unchecks the other boxes; the
                    // newly checked box is still on, so checkedReason is kept.
                    if (!hasReasonChecked()) {
                        checkedReason = -1;
                        mBtnSubmit.setEnabled(false);
                    }
                }
            }
        };
        mCbReason_1.setOnCheckedChangeListener(onCheckedChangeListener);
        mCbReason_2.setOnCheckedChangeListener(onCheckedChangeListener);
        mCbReason_3.setOnCheckedChangeListener(onCheckedChangeListener);
        mCbReason_4.setOnCheckedChangeListener(onCheckedChangeListener);
        mCbReason_5.setOnCheckedChangeListener(onCheckedChangeListener);
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (returnedFromPicker) {
            // If the picker returned nothing, the photo stays as it was, but the flag is still
            // cleared below.
            if (SelectionManager.getSelectedList() != null && SelectionManager.getSelectedList().size() > 0) {
                picPaths.set(editPosition, SelectionManager.getSelectedList().get(0).getPath());
                picAdapter.notifyItemChanged(editPosition);
                SelectionManager.clearSelected();
            }
            returnedFromPicker = false;
        } else if (!firstResume) {
            // Any later resume appends every path in the selection list. The list is cleared
            // before each picker launch and once its paths are taken, so it holds only a pick
            // not yet listed.
            for (MediaBean selectedMedia : SelectionManager.getSelectedList()) {
                picPaths.add(selectedMedia.getPath());
            }
            picAdapter.notifyDataSetChanged();
            SelectionManager.clearSelected();
        }

        // Cleared after the branches above, so the first resume skips the append path and every
        // later resume can take it.
        firstResume = false;
    }

    @OnClick({R.id.btn_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_submit) {
            // The loading view stays up until submitAppeal's callback or an upload or compression
            // failure hides it.
            showLoadingOnUi("数据上传中,请稍后...", false);
            // 上传图片
            if (picPaths.isEmpty()) {
                // imageUrls is reset in both branches so a retry after a failure does not add URLs
                // to those of the earlier attempt.
                imageUrls = "";
                submitAppeal();
            } else {
                imageUrls = "";
                uploadPics();
            }
        }
    }

    // 提交申诉
    private void submitAppeal() {
        // The default covers cb_reason_1 and also the -1 state, since the switch has no case for
        // either.
        String appealType = "comment_disable";
        switch (checkedReason) {
            case R.id.cb_reason_2:
                // 禁分享
                appealType = "share_disable";
                break;
            case R.id.cb_reason_3:
                // 禁发笔记
                appealType = "post_dynamic_disable";
                break;
            case R.id.cb_reason_4:
                // 登录禁用
                appealType = "login_disable";
                break;
            case R.id.cb_reason_5:
                // 其他
                appealType = "other";
                break;
            default:
                break;
        }

        FeedBackRequestBean requestBean = new FeedBackRequestBean();
        requestBean.setImageUrl(imageUrls);
        requestBean.setAppealType(appealType);
        requestBean.setAppealDescription(mEtReason.getText().toString().trim());
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        // Success closes the screen whatever the response body holds; failure only toasts, so the
        // form stays filled for another try.
        HealthApi2.getInstance().submitFeedback(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> data) {
                hideLoading();
                showToastMessage("申诉提交成功");
                finish();
            }

            @Override
            public void failure(String s) {
                hideLoading();
                showToastMessage("申诉提交失败");
            }
        });
    }

    /**
     * Also called by the text watcher and the checkbox listener to decide whether submit is
     * enabled.
     */
    public boolean hasReasonChecked() {
        return mCbReason_1.isChecked() || mCbReason_2.isChecked() || mCbReason_3.isChecked() || mCbReason_4.isChecked() || mCbReason_5.isChecked();
    }

    /**
     * Makes the five checkboxes act as a single choice; each setChecked(false) here calls back
     * into the listener's unchecked branch.
     */
    private void updateCheckedState(int id) {
        // 记录当前选中的原因
        checkedReason = id;

        Log.d("AccountAppealActivity", "updateCheckedUI() called with: checkedId = [" + id + "]");

        // 在这里更新UI
        switch (id) {
            case R.id.cb_reason_1:
                mCbReason_2.setChecked(false);
                mCbReason_3.setChecked(false);
                mCbReason_4.setChecked(false);
                mCbReason_5.setChecked(false);
                break;
            case R.id.cb_reason_2:
                mCbReason_1.setChecked(false);
                mCbReason_3.setChecked(false);
                mCbReason_4.setChecked(false);
                mCbReason_5.setChecked(false);
                break;
            case R.id.cb_reason_3:
                mCbReason_1.setChecked(false);
                mCbReason_2.setChecked(false);
                mCbReason_4.setChecked(false);
                mCbReason_5.setChecked(false);
                break;
            case R.id.cb_reason_4:
                mCbReason_1.setChecked(false);
                mCbReason_2.setChecked(false);
                mCbReason_3.setChecked(false);
                mCbReason_5.setChecked(false);
                break;
            case R.id.cb_reason_5:
                mCbReason_1.setChecked(false);
                mCbReason_2.setChecked(false);
                mCbReason_3.setChecked(false);
                mCbReason_4.setChecked(false);
                break;
        }
    }

    /**
     * Starts this screen from any Context with a plain intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AccountAppealActivity.class);
        context.startActivity(intent);
    }

    /**
     * Explains why photo and video access is needed before requesting it.
     */
    @SuppressLint("CheckResult")
    private void showPermissionRationale() {
        // Not cancelable: the user must pick 取消 or 好的, and only 好的 goes on to the system
        // permission request.
        MyAlertDialog dialog = new MyAlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("照片、视频权限使用说明")
                .setMessage("用于选择编辑照片、视频媒体内容")
                .setNegativeButton("取消", (d, w) -> d.dismiss())
                .setPositiveButton("好的", (d, w) -> requestStoragePermission(d, w))
                .build();
        dialog.show();
    }

    private void requestStoragePermission(Dialog dialog, View ignored) {
        dialog.dismiss();
        RxPermissions helper = this.permissionHelper;
        // RxPermissions emits a single Boolean for the whole request, true only when both
        // permissions were granted.
        helper.request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(this::onStoragePermissionResult);
    }

    private void onStoragePermissionResult(Boolean isGranted) throws Exception {
        if (isGranted) {
            // Same launch steps as onAddClick's granted path, so the limit and the cleared
            // selection match.
            StoragePaths.maxSelectCount = 6 - picPaths.size();
            SelectionManager.clearSelected();
            VideoSourceActivity.start(activity, MediaSelectType.SELECT_PHOTO, false, true, 0);
        } else {
            showPermissionDenied();
        }

    }


    /**
     * Shows a dialog when storage permission is denied.
     */
    private void showPermissionDenied() {
        // Offers 去设置, which opens this app's system settings page, because the system request was
        // refused.
        permissionDialog = new MyAlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("权限被拒绝，请在设置里面开启权限，若无相应权限将无法使用！")
                .setNegativeButton("取消", (dialog, id) -> dismissRationaleDialog(dialog, id))
                .setPositiveButton("去设置", (dialog, id) -> openAppSettings(dialog, id))
                .build();
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    private static void dismissRationaleDialog(Dialog dialog, View ignored) {
        dialog.dismiss();
    }

    private void openAppSettings(Dialog dialog, View ignored) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI points the settings screen at this app's own details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    private void uploadPics() {
        // Emits the picPaths list itself, and observeOn moves the map step onto an io thread.
        Observable.just(picPaths)
                .observeOn(Schedulers.io())
                .map(new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(List<String> strings) throws Exception {
                        // Luban's get compresses synchronously on this io thread and returns the
                        // files in input order.
                        List<File> list = Luban.with(activity).load(strings).get();

                        // Starts the upload chain at index 0; the map returns once this call
                        // returns, and the appeal is sent from the upload callbacks, not from the
                        // subscriber below.
                        uploadPic(list, 0);
                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                }, throwable -> {
                    hideLoading();
                    showToastMessage("申诉提交失败");
                });
    }

    private void uploadPic(List<File> fileList, int index) {
        // An index past the end ends the chain; with an empty file list nothing is uploaded and
        // submitAppeal is not called.
        if (index > fileList.size() - 1) {
            return;
        }

        // Despite its name, this holds the local path of the compressed file; the remote key is
        // uploadKey.
        String objectKey = fileList.get(index).getPath();
        String uploadKey = buildObjectKey("appeal/pic", objectKey);
        OssUploader.UploadListener uploadListener = new OssUploader.UploadListener() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize, int progress) {

            }

            @Override
            public void onSuccess2(PutObjectRequest request, PutObjectResult result) {
                // The URL is built from the request's remote key; URLs are joined with commas in
                // upload order.
                String cdnUrl = OssUploader.getInstance().buildCdnUrl(request.getObjectKey());
                if (!TextUtils.isEmpty(imageUrls)) {
                    imageUrls += ",";
                }
                imageUrls += cdnUrl;

                // Three files upload in sequence 0, 1, 2; index 2 is the last, so it submits with
                // "u0,u1,u2".
                if (index >= fileList.size() - 1) {
                    submitAppeal();
                } else {
                    uploadPic(fileList, index + 1);
                }
            }

            @Override
            public void onFailure2(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The upload callback may arrive off the main thread.
                hideLoading();
                runOnUiThread(() -> showToastMessage("申诉提交失败"));
            }

            @Override
            public void onCancel() {

            }
        };
        // Passes the remote key and the local file path; the listener above handles the next step.
        OssUploader.getInstance().putObject(uploadKey, objectKey, uploadListener);
    }

    private String buildObjectKey(String prefix, String path) {
        String fileRealName = FileNameUtils.getFileTag(path);
        String ext = com.torrono.mobile.health.tool.ImageUtils2.getFileExtension(path);
        // The format has five slots: user id as the folder, then user id, upload time and file
        // tag, then the extension.
        String baseDir = OssUploader.getInstance().getDir() + prefix + "/%s/%s_%s%s.%s";

        long uploadTime = System.currentTimeMillis();
        // For example, userId 42, time 1234, tag "abc" and extension "jpg" give the uploader's dir
        // + "appeal/pic/42/42_1234abc.jpg".
        return String.format(baseDir, AppConfig.userId, AppConfig.userId, uploadTime, fileRealName, ext);
    }
}
