/*
 * Screen for reporting a user, a post or a comment. initData reads the report type and target id
 * from the intent, then builds the matching reason grid. The submit button becomes enabled when a
 * reason is tapped, and the description watcher re-checks it. An optional evidence image goes
 * through a storage permission flow, then the single-item picker with the Luban compress engine,
 * and is stored as a local path. On submit, a picked image is uploaded to OSS first and its CDN
 * URL is sent with the report. Without an image the report is sent directly, and a successful
 * report closes the screen.
 */
package com.torrono.mobile.health.dynamic.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.entity.LocalMedia;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.AbsBaseNormalActivity;
import com.torrono.mobile.health.bean.ReportReasonBean;
import com.torrono.mobile.health.bean.request.AddFeedBackRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.tv.lib.utils.permission.PermissionUtils;

import app.adapter.ReportReasonAdapter;
import app.adapter.SpacingItemDecoration;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.Luban;
import top.zibin.luban.OnRenameListener;
import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.interfaces.OnCallbackListener;

import image.ImageLoadManager;
import image.ImageUtils2;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.PictureMimeType;

import app.dispatch.OssUploader;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.luck.picture.lib.basic.PictureSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.SdkVersionUtils;

public class ContentReportActivity extends AbsBaseNormalActivity {
    @BindView(R.id.tv_title_reason)
    TextView mTvTitleReason;
    @BindView(R.id.rv_reason)
    RecyclerView mRvReason;
    @BindView(R.id.tv_title_desc)
    TextView mTvTitleDesc;
    @BindView(R.id.et_desc)
    EditText mEtDesc;
    @BindView(R.id.tv_title_evidence)
    TextView mTvTitleEvidence;
    @BindView(R.id.iv_evidence)
    ImageView mIvEvidence;
    @BindView(R.id.base_title_right_action_text)
    Button mBtnSubmit;
    @BindView(R.id.tv_tel)
    TextView mTvTel;
    @BindView(R.id.tv_word_count)
    TextView mTvWordCount;

    private ReportReasonAdapter reasonAdapter;
    /**
     * Filled once in initData in display order. The adapter's selected position indexes this list
     * directly in submitReport, so the two must stay in the same order.
     */
    private final List<ReportReasonBean> reasonList = new ArrayList<>();

    /**
     * Both values come from the intent extras written by start. reportContentType picks the title
     * and the reason set, and is also sent as the report type.
     */
    private String reportContentType;
    private String reportContentId;

    /**
     * Filesystem path of the picked evidence. When it is empty or null, submit skips the upload
     * and reports directly.
     */
    private String evidencePath;

    /**
     * Set only after a successful OSS upload. Otherwise it stays null and is sent as null in the
     * request.
     */
    private String evidenceUrl;

    private RxPermissions rxPermissions;

    @Override
    protected int getLayoutId() {
        return R.layout.health_activity_report;
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // The window neither resizes nor pans when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        reportContentType = getIntent().getStringExtra("reportContentType");
        reportContentId = getIntent().getStringExtra("reportContentId");
        rxPermissions = new RxPermissions(this);

        SpannableStringBuilder builder = new SpannableStringBuilder("* 选择举报理由");
        // The span covers index 0 to 1, so only the leading asterisk is red and marks the field as
        // required.
        builder.setSpan(new ForegroundColorSpan(0xFFFF0000), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTitleReason.setText(builder);

        // Only "report_user" gets the user title. Every other value, including the two named
        // cases, falls through to the content title.
        switch (reportContentType) {
            case "report_user":
                setTitle2("举报用户");
                break;
            case "report_dynamic":
            case "report_comment":
            default:
                setTitle2("举报内容");
        }

        // The first string of each bean is the code that submitReport sends as the appeal type.
        // Any type other than user or dynamic, such as "report_comment", gets the ten-item list.
        if ("report_user".equals(reportContentType)) {
            reasonList.add(new ReportReasonBean("account_illegal", "账号违规"));
            reasonList.add(new ReportReasonBean("account_low", "账号低质"));
            reasonList.add(new ReportReasonBean("right_infringed", "侵犯权益"));
            reasonList.add(new ReportReasonBean("other", "其他"));
        } else if ("report_dynamic".equals(reportContentType)) {
            reasonList.add(new ReportReasonBean("content_violation", "内容违规"));
            reasonList.add(new ReportReasonBean("low_quality_content", "内容低质"));
            reasonList.add(new ReportReasonBean("right_infringed", "侵犯权益"));
            reasonList.add(new ReportReasonBean("involving_minors", "未成年相关"));
            reasonList.add(new ReportReasonBean("other", "其他"));
        } else {
            reasonList.add(new ReportReasonBean("violating_laws_rules", "违法违规"));
            reasonList.add(new ReportReasonBean("pornographic_vulgar", "色情低俗"));
            reasonList.add(new ReportReasonBean("low_contrast_advertising", "低差广告"));
            reasonList.add(new ReportReasonBean("false_untrue", "虚假不实"));
            reasonList.add(new ReportReasonBean("unfriendly", "不友善、引战"));
            reasonList.add(new ReportReasonBean("municipal", "市政不实信息"));
            reasonList.add(new ReportReasonBean("involving_minors", "涉未成年人"));
            reasonList.add(new ReportReasonBean("induce", "诱导关注点赞"));
            reasonList.add(new ReportReasonBean("unrelated", "动态不相关"));
            reasonList.add(new ReportReasonBean("other", "其他"));
        }

        reasonAdapter = new ReportReasonAdapter(this, reasonList);

        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false);
        mRvReason.setLayoutManager(layoutManager);
        mRvReason.addItemDecoration(new SpacingItemDecoration(8, 12));
        mRvReason.setAdapter(reasonAdapter);

        // The position is ignored: any tap enables submit, even if the description is empty. The
        // text watcher below applies the stricter rule on the next edit.
        reasonAdapter.setOnItemClickListener(position -> onReasonSelected(position));

        mEtDesc.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed length decides whether the button is enabled, but the counter shows
                // the untrimmed length. For example, typing two spaces shows "2/200" while the
                // button stays disabled.
                int len = s.toString().trim().length();
                mBtnSubmit.setEnabled(hasSelectedReason() && len > 0);
                mTvWordCount.setText(String.format("%s/200", s.length()));
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        // Submit stays disabled until a reason is tapped.
        mBtnSubmit.setEnabled(false);
    }

    /**
     * Returns true at the first bean whose isSelected flag is set. An empty list returns false.
     */
    private boolean hasSelectedReason() {
        if (reasonList == null || reasonList.size() == 0) {
            return false;
        }
        for (ReportReasonBean reason : reasonList) {
            if (reason.isSelected()) {
                return true;
            }
        }
        return false;
    }

    @OnClick({R.id.iv_evidence, R.id.base_title_right_action_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.base_title_right_action_text:
                // A selected position of -1 means no reason is chosen, so submission is blocked.
                if (reasonAdapter.getSelectedPosition() == -1) {
                    showToastMessage("请选择选择举报理由");
                    return;
                }
                // With evidence picked, the upload must finish first so that evidenceUrl holds the
                // CDN URL when submitReport runs.
                if (TextUtils.isEmpty(evidencePath)) {
                    submitReport();
                } else {
                    uploadEvidenceThenSubmit();
                }
                break;
            case R.id.iv_evidence:
                // If both storage permissions are already granted, the picker opens directly.
                // Otherwise an explanation dialog is shown before the system permission request.
                if (PermissionUtils.checkPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    openGalleryPicker();
                } else {
                    showPermissionExplanation();
                }

                break;
        }
    }

    private void showPermissionExplanation() {
        // The dialog cannot be dismissed by tapping outside it. Only the positive button continues
        // to the system request, while cancel just closes the dialog.
        new MyAlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("照片、视频权限使用说明")
                .setMessage("用于选择编辑照片、视频媒体内容")
                .setNegativeButton("取消",
                        (dialog, which) -> dialog.dismiss())
                .setPositiveButton("好的",
                        (dialog, which) -> confirmStoragePermission(dialog, which))
                .build().show();
    }

    private void confirmStoragePermission(Dialog dialog,
                                          View v) {
        dialog.dismiss();
        requestStoragePermission();
    }

    @SuppressLint("CheckResult")
    private void requestStoragePermission() {
        // RxPermissions emits a single true only when every requested permission is granted. The
        // returned Disposable is discarded, which is what the CheckResult suppression covers.
        rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> onPermissionResult(granted));
    }

    /**
     * The throws clause matches the RxJava Consumer that the subscribe lambda implements.
     */
    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            // 已获取到权限
            openGalleryPicker();
        } else {
            // 存储权限被拒绝
            showTitledDialog("权限被拒绝，请在设置里面开启权限，若无相应权限将无法使用！", "取消", () -> doNothing(),
                    "去设置", () -> openAppSettings());
        }
    }

    /**
     * The picker allows one item, hides the camera entry, runs compressListener before returning,
     * and returns immediately after a single selection.
     */
    private void openGalleryPicker() {
        PictureSelector
                .create(this)
                .openGallery(SelectMimeType.ofAll())
                .setMaxSelectNum(1)
                .isDisplayCamera(false)
                .setCompressEngine(compressListener)
                .isDirectReturnSingle(true)
                .setImageEngine(ImageLoadManager.getInstance())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> list) {
                        // Only the first item is used. A null or empty result leaves the previous
                        // evidence in place.
                        if (list != null && list.size() > 0) {
                            LocalMedia media = list.get(0);
                            String path = media.getAvailablePath();
                            Uri uri;
                            if (PictureMimeType.isContent(path)) {
                                // content:// 路径直接解析
                                uri = Uri.parse(path);
                            } else {
                                uri = Uri.fromFile(new File(path));
                            }
                            // The class is written with its full name because the imported
                            // image.ImageUtils2 already owns the simple name ImageUtils2.
                            evidencePath = com.torrono.mobile.health.tool.ImageUtils2.getPathFromUri(ContentReportActivity.this.activity, uri);
                            Log.i("ContentReportActivity", "startTackPicFromGallery onResult: " + evidencePath);
                            // 展示照片或视频
                            ImageUtils2.loadImage(ContentReportActivity.this.activity, evidencePath, mIvEvidence);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * No-op used as the cancel action of the permission-denied dialog.
     */
    private static void doNothing() {
    }

    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI opens the system details page for this app, where the user can turn
        // the permission on.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * The position argument is unused. Any selection enables submit.
     */
    private void onReasonSelected(int position) {
        mBtnSubmit.setEnabled(true);
    }

    private void uploadEvidenceThenSubmit() {
        // The object key is built from the user id, the current time and the evidence file's
        // extension.
        String objectKey = buildOssObjectKey("report", evidencePath);
        Log.i("ContentReportActivity", "uploadVideoCoverByOSS: objectKey=" + objectKey);
        // The loading indicator stays visible through the upload and the report request. It is
        // hidden by either failure callback, or the screen closes on success.
        showLoading("正在请求");
        OssUploader.getInstance().putObject(objectKey, evidencePath, new OssUploader.UploadListener() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize, int progressInt) {

            }

            @Override
            public void onFailure2(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                showToastMessage("图片上传失败");
                hideLoading();
            }

            @Override
            public void onSuccess2(PutObjectRequest request, PutObjectResult result) {
                // 图片上传成功
                String url = OssUploader.getInstance().buildCdnUrl(request.getObjectKey());
                Log.i("ContentReportActivity", "uploadVideoCoverByOSS onSuccess: " + url);
                evidenceUrl = url;
                submitReport();
            }

            @Override
            public void onCancel() {

            }
        });

    }

    private String buildOssObjectKey(String type, String filePath) {
        // The user id fills the first two placeholders. For example, dir "d/", user 7, time 1700
        // and "a.jpg" give "d/report/7/7_1700.jpg".
        return String.format(OssUploader.getInstance().getDir() + type + "/%s/%s_%s.%s",
                // 用户ID
                AppConfig.userId,
                AppConfig.userId,
                // 时间戳
                System.currentTimeMillis(),
                // 文件扩展名
                getFileExtension(filePath));
    }

    /**
     * Returns the text after the last dot. For example, "/x/a.b.png" gives "png", and an empty or
     * null path gives "".
     */
    private String getFileExtension(String filePath) {
        String extension = "";
        if (!TextUtils.isEmpty(filePath)) {
            int index = filePath.lastIndexOf(".");
            extension = filePath.substring(index + 1);
        }

        return extension;
    }

    private void submitReport() {
        // A selected position of -1 sends an empty appeal type. Any other position is used to
        // index reasonList.
        int selectedPosition = reasonAdapter.getSelectedPosition();
        String reasonType;

        if (selectedPosition != -1) {
            ReportReasonBean reasonBean = reasonList.get(selectedPosition);
            reasonType = reasonBean.getType();
        } else {
            reasonType = "";
        }

        AddFeedBackRequestBean requestBean = new AddFeedBackRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        requestBean.setReportType(reportContentType);
        requestBean.setAppealType(reasonType);
        requestBean.setReportId(reportContentId);
        // Null unless uploadEvidenceThenSubmit stored a URL first.
        requestBean.setImageUrl(evidenceUrl);
        // The description is sent exactly as typed, including surrounding spaces.
        requestBean.setAppealDescription(mEtDesc.getText().toString());
        HealthApi2.getInstance().addFeedBackResult(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {

            @Override
            public void success(BaseResponseBean<String> bean) {
                // Success finishes the activity without calling hideLoading. Failure hides loading
                // and keeps the screen so the user can resubmit.
                showToastMessage("举报成功");
                // 销毁页面
                finish();
            }

            @Override
            public void failure(String errMsg) {
                hideLoading();
                showToastMessage("举报失败");
            }
        });
    }

    /**
     * reportContentType must be one of the report type strings checked in initData, and
     * reportContentId is the reported content's id.
     */
    public static void start(Context context, String reportUserId, String reportContentType, String reportContentId) {
        Intent intent = new Intent(context, ContentReportActivity.class);
        intent.putExtra("reportUserId", reportUserId);
        intent.putExtra("reportContentType", reportContentType);
        intent.putExtra("reportContentId", reportContentId);
        context.startActivity(intent);
    }

    /**
     * 压缩选中图片
     */
    private final CompressEngine compressListener = new CompressEngine() {
        // Called by the picker with the selected media. It must eventually call call.onCall so
        // that the picker's result reaches onResult.
        @Override
        public void onStartCompress(final Context context, final ArrayList<LocalMedia> mediaList,
                             final OnCallbackListener<ArrayList<LocalMedia>> call) {
            // Each entry adds exactly one URI, in the same order as mediaList. This is what lets
            // Luban's index i map back to mediaList.get(i).
            List<Uri> convertUrlList = new ArrayList<>();
            for (int i = 0; i < mediaList.size(); i++) {
                LocalMedia media = mediaList.get(i);
                String path = media.getAvailablePath();
                if (PictureMimeType.isContent(path) || PictureMimeType.isHasHttp(path)) {
                    // content:// 或网络地址直接解析
                    convertUrlList.add(Uri.parse(path));
                } else {
                    convertUrlList.add(Uri.fromFile(new File(path)));
                }
            }
            // This can only happen when mediaList itself is empty.
            if (convertUrlList.size() == 0) {
                // 没有需要压缩的图片，直接返回
                call.onCall(mediaList);
                return;
            }

            Luban.with(context)
                    .load(convertUrlList)
                    .ignoreBy(100)
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            return PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path);
                        }
                    })
                    .setRenameListener(new OnRenameListener() {
                        @Override
                        public String rename(String filePath) {
                            // Keeps the source extension, falling back to ".jpg". For example,
                            // "a.png" becomes DateUtils.getCreateFileName("CMP_") + ".png".
                            int dotIndex = filePath.lastIndexOf(".");
                            String extension;
                            if (dotIndex != -1) {
                                extension = filePath.substring(dotIndex);
                            } else {
                                extension = ".jpg";
                            }
                            return DateUtils.getCreateFileName("CMP_") + extension;
                        }
                    })
                    .setCompressListener(new OnCompressListener() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(int i, File compressFile) {
                            LocalMedia media = mediaList.get(i);
                            if (compressFile.exists() && !TextUtils.isEmpty(compressFile.getAbsolutePath())) {
                                media.setCompressed(true);
                                media.setCompressPath(compressFile.getAbsolutePath());
                                // On Android 10 and later (SdkVersionUtils.isQ), the sandbox path
                                // is set to the compressed file. On earlier versions it is
                                // cleared.
                                media.setSandboxPath(SdkVersionUtils.isQ() ? media.getCompressPath() : null);
                            }

                            if (i == mediaList.size() - 1) {
                                call.onCall(mediaList);
                            }
                        }

                        @Override
                        public void onError(int i, Throwable throwable) {
                            // An index of -1 is not tied to any item, so no media entry is reset
                            // and the callback is not triggered from this call.
                            if (i != -1) {
                                LocalMedia media = mediaList.get(i);
                                media.setCompressed(false);
                                media.setCompressPath(null);
                                media.setSandboxPath(null);
                                // A failure on the last item also completes the callback. Items
                                // that failed are returned uncompressed.
                                if (i == mediaList.size() - 1) {
                                    call.onCall(mediaList);
                                }
                            }
                        }
                    })
                    .launch();
        }
    };
}
