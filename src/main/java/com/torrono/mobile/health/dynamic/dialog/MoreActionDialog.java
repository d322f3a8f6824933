/*
 * Shows a bottom-anchored action sheet for one dynamic post, with WXApiManager session and
 * timeline sharing, open in browser, copy, report and delete. Callers put content and callbacks
 * into Builder, and the constructor copies them into final fields. When the view first binds,
 * initView shows or hides buttons based on those values. Every click goes through onViewClicked.
 * The share and copy paths first call checkDynamicThenRun, which asks the server for the post's
 * status and runs the action only when that status is "passed"; report, delete and close act at
 * once and dismiss.
 */
package com.torrono.mobile.health.dynamic.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseToolbarFragment;
import com.torrono.mobile.health.bean.DynamicDetailBean;
import com.torrono.mobile.health.bean.event.ShareCompletedEventBean;
import com.torrono.mobile.health.bean.request.GetDynamicDetailRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import app.wechat.WXApiManager;

public class MoreActionDialog extends BaseToolbarFragment {

    @BindView(R.id.btnWxFriend)
    TextView btnWxFriend;
    @BindView(R.id.btnWxTimeline)
    TextView btnWxTimeline;
    @BindView(R.id.btnOpenInBrowser)
    TextView btnOpenInBrowser;
    @BindView(R.id.btnCopyUrl)
    TextView btnCopyUrl;
    @BindView(R.id.btnReport)
    TextView btnReport;
    @BindView(R.id.btnDelete)
    TextView btnDelete;

    public interface CopyListener {
        void onCopy();
    }

    public interface DeleteListener {
        void onDelete();
    }

    public interface ReportListener {
        void onReport();
    }

    public interface EmptyCallback {
    }

    /**
     * Set to false after the first onViewCreated. That way initView, initData and initEvent run
     * once per instance, even when the view is recreated from the retained mRootView.
     */
    protected boolean firstLoad = true;
    protected Unbinder unbinder;
    /**
     * Assigned in onStart from the dialog, so it stays null until the dialog has started once.
     */
    protected Window window;
    private final String title;
    private final String url;
    private final String description;
    /**
     * Shares prefer image; imageUrl is used only when image is null and imageUrl is non-empty.
     */
    private final Bitmap image;
    private final String imageUrl;
    private final DeleteListener deleteListener;
    private final ReportListener reportListener;
    private final CopyListener copyListener;
    private final boolean shareEnabled;
    /**
     * Sent as the post id in checkDynamicThenRun; a null id is sent unchanged.
     */
    private final String dynamicId;

    @Override
    protected int getRootViewResId() {
        return R.layout.dialog_more_action;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    /**
     * Every setter returns the builder for chaining; unset fields stay null, except shareEnabled,
     * which starts true.
     */
    public static class Builder {
        private String title;
        private String url;
        private String description;
        private Bitmap image;
        private String imageUrl;
        private DeleteListener deleteListener;
        private ReportListener reportListener;
        private CopyListener copyListener;
        private boolean shareEnabled = true;
        private String dynamicId;

        public Builder() {
        }

        public MoreActionDialog build() {
            return new MoreActionDialog(this);
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
            return this;
        }

        public Builder setCopyListener(CopyListener copyListener) {
            this.copyListener = copyListener;
            return this;
        }

        public Builder setDeleteListener(DeleteListener deleteListener) {
            this.deleteListener = deleteListener;
            return this;
        }

        public Builder setReportListener(ReportListener reportListener) {
            this.reportListener = reportListener;
            return this;
        }

        public Builder setImage(Bitmap image) {
            this.image = image;
            return this;
        }

        /**
         * A null title becomes "", while every other setter stores null as given; a builder that
         * never calls setTitle still leaves title null.
         */
        public Builder setTitle(String title) {
            this.title = title == null ? "" : title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }

    /**
     * The fragment framework needs a public no-arg constructor to recreate the fragment; going
     * through an empty Builder, it yields null content and listeners with shareEnabled true.
     */
    public MoreActionDialog() {
        this(new Builder());
    }

    public MoreActionDialog(Builder builder) {
        this.title = builder.title;
        this.url = builder.url;
        this.description = builder.description;
        this.image = builder.image;
        this.imageUrl = builder.imageUrl;
        this.deleteListener = builder.deleteListener;
        this.reportListener = builder.reportListener;
        this.copyListener = builder.copyListener;
        this.shareEnabled = builder.shareEnabled;
        this.dynamicId = builder.dynamicId;
    }

    @Override
    protected void initView() {
        // A null or empty url hides both share buttons, since every share call sends url as the
        // link.
        if (TextUtils.isEmpty(url)) {
            btnWxFriend.setVisibility(View.GONE);
            btnWxTimeline.setVisibility(View.GONE);
        }

        // Delete, report and copy are made visible only when their listener is set; with a null
        // listener the layout's own visibility for that button stays.
        if (deleteListener != null) {
            btnDelete.setVisibility(View.VISIBLE);
        }

        if (reportListener != null) {
            btnReport.setVisibility(View.VISIBLE);
        }

        if (copyListener != null) {
            btnCopyUrl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here in onCreate, before the dialog is created, or it has no
        // effect.
        setStyle(STYLE_NORMAL, R.style.DialogStyleBottom);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a repeat onCreateView the cached root is reused. It must first be detached from its
        // old parent, because Android throws when a view that already has a parent is added to
        // another.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = inflater.inflate(getRootViewResId(), container, false);
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // unbinder is null if onViewCreated never ran; unbinding clears the bound views and their
        // click listeners.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window settings below are reapplied on every onStart.
        window = getDialog().getWindow();
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        // 设置宽度为屏宽, 靠近屏幕底部。
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.DialogSlideAnimation);
    }

    @OnClick({R.id.btnWxFriend, R.id.btnWxTimeline, R.id.btnOpenInBrowser, R.id.btnCopyUrl, R.id.btnReport, R.id.btnDelete, R.id.close})
    public void onViewClicked(View view) {
        // allowClick() comes from the base class; when it returns false the click is dropped
        // before any branch runs.
        if (!allowClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.btnWxFriend:
                // When WXApiManager reports the app missing, the sheet shows a toast and closes;
                // break leaves the switch, so no server check is made.
                if (!WXApiManager.getInstance().isWeChatInstalled()) {
                    showToast("请先安装微信！");
                    dismiss();
                    break;
                }
                // The share runs only after the server reports the post as passed; otherwise the
                // sheet stays open with a toast.
                checkDynamicThenRun(new Runnable() {
                    @Override
                    public void run() {
                        // image wins over imageUrl. When both are missing no share call is made,
                        // but the completion event is still posted and the sheet dismissed.
                        if (image != null) {
                            WXApiManager.getInstance().shareWebpageToSession(url, image, title, description);
                        } else if (!TextUtils.isEmpty(imageUrl)) {
                            WXApiManager.getInstance().shareUrlToSession(url, imageUrl, title, description);
                        }

                        EventBus.getDefault().post(new ShareCompletedEventBean());
                        dismiss();
                    }
                });
                break;

            case R.id.btnWxTimeline:
                if (!WXApiManager.getInstance().isWeChatInstalled()) {
                    showToast("请先安装微信！");
                    dismiss();
                    break;
                }
                // Same order as the session share, using the timeline calls of WXApiManager.
                checkDynamicThenRun(new Runnable() {
                    @Override
                    public void run() {
                        if (image != null) {
                            WXApiManager.getInstance().shareWebpageToTimeline(url, image, title, description);
                        } else if (!TextUtils.isEmpty(imageUrl)) {
                            WXApiManager.getInstance().shareUrlToTimeline(url, imageUrl, title, description);
                        }

                        EventBus.getDefault().post(new ShareCompletedEventBean());
                        dismiss();
                    }
                });
                break;

            case R.id.btnOpenInBrowser:
                dismiss();
                break;

            case R.id.btnCopyUrl:
                // Copy goes through the same status check; invokeCopyListenerAndDismiss then calls
                // copyListener if set and dismisses.
                checkDynamicThenRun(this::invokeCopyListenerAndDismiss);
                break;

            case R.id.btnReport:
                // Report and delete skip the status check, call their listener at once and dismiss
                // even when the listener is null.
                if (reportListener != null) {
                    reportListener.onReport();
                }
                dismiss();
                break;

            case R.id.btnDelete:
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
                dismiss();
                break;

            case R.id.close:
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Builds a detail request from AppConfig's app code and user id plus dynamicId. runnable runs
     * only when the reply's data and its dynamic are non-null and the status equals "passed". A
     * status such as "pending", or a null status, gives the not-approved toast. Missing data or
     * dynamic, or a request failure, gives the error toast. None of these branches dismisses the
     * sheet.
     */
    private void checkDynamicThenRun(Runnable runnable) {
        GetDynamicDetailRequestBean requestBean = new GetDynamicDetailRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        requestBean.setDynamicId(dynamicId);
        HealthApi2.getInstance().getDynamicDetail(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<DynamicDetailBean>>() {
            @Override
            public void success(BaseResponseBean<DynamicDetailBean> response) {
                DynamicDetailBean bean = response.getData();
                if (bean != null && bean.getDynamic() != null) {
                    if (TextUtils.equals("passed", bean.getDynamic().getStatus())) {
                        runnable.run();
                    } else {
                        ToastHelper.getInstance(mActivity).showText("该动态未通过审核，暂时无法分享");
                    }
                } else {
                    ToastHelper.getInstance(mActivity).showText("分享出错了");
                }
            }

            @Override
            public void failure(String error) {
                ToastHelper.getInstance(mActivity).showText("分享出错了");
            }
        });
    }

    private void invokeCopyListenerAndDismiss() {
        if (copyListener != null) {
            copyListener.onCopy();
        }
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound on every view creation so the fields point at the current views; onDestroyView
        // unbinds this binding.
        unbinder = ButterKnife.bind(this, mRootView);

        if (firstLoad) {
            initView();
            initData();
            initEvent();
            firstLoad = false;
        }
    }
}
