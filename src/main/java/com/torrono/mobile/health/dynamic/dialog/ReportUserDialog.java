/*
 * Shows a bottom-anchored sheet of actions on one other user: toggle a blacklist entry, report,
 * start a chat or cancel. On first view creation, initData asks the server whether the user is
 * blacklisted. refreshBlacklistButton then sets the row's label, icon and the blacklisted field
 * from the answer. A click on that row sends an add or a removal request, chosen by that field;
 * the reply refreshes the row again, posts CollectStatusChangeEvent on code 0 and closes the
 * sheet. Reporting makes no server call; it calls the CompleteListener and closes.
 */
package com.torrono.mobile.health.dynamic.dialog;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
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
import com.torrono.mobile.health.bean.event.CollectStatusChangeEvent;
import com.torrono.mobile.health.bean.request.CollectArticleRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.CheckResultResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.module.mine.message.activity.ChatActivity;
import com.torrono.mobile.health.net.HealthApi2;

import org.greenrobot.eventbus.EventBus;

public class ReportUserDialog extends BaseToolbarFragment {

    // true when the next click on the blacklist button should add the user to the blacklist
    private boolean blacklisted;

    @BindView(R.id.tvBlacklist)
    TextView tvBlacklist;

    /**
     * Cleared after the first onViewCreated, so the status query runs once per instance even if
     * the view is recreated.
     */
    protected boolean firstLoad = true;
    protected Unbinder unbinder;
    protected Window window;
    private final String userName;
    private final String userId;
    private final String userAvatar;
    /**
     * Not final, so it can be set after construction; while null, the report button only closes
     * the sheet.
     */
    private CompleteListener completeListener;

    @Override
    protected int getRootViewResId() {
        return R.layout.dialog_report_user;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    /**
     * Used when the framework recreates the fragment; user name, id and avatar are then all null,
     * so the query, requests and chat get a null user id.
     */
    public ReportUserDialog() {
        this(null, null, null);
    }

    public ReportUserDialog(String userName, String userId, String userAvatar) {
        this.userName = userName;
        this.userId = userId;
        this.userAvatar = userAvatar;
    }

    @Override
    protected void initView() {

    }

    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    @Override
    protected void initData() {
        queryBlacklistStatus();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyleBottom);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached root, detaching it from its previous parent first, since Android
        // throws when a view with a parent is added again.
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
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        // 设置宽度为屏宽, 靠近屏幕底部。
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.DialogSlideAnimation);
    }

    @OnClick({R.id.tvBlacklist, R.id.btnReport, R.id.btn_cancel, R.id.tvChat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBlacklist:
                // The request follows the current field. Before the status query answers, or after
                // it failed or returned a nonzero code, the field is still its default false, so a
                // click sends the removal request.
                updateBlacklist(blacklisted);
                break;

            case R.id.btnReport:
                // The sheet dismisses whether or not a listener is set.
                if (completeListener != null) {
                    completeListener.onComplete();
                }
                dismiss();
                break;

            case R.id.btn_cancel:
                dismiss();
                break;

            case R.id.tvChat:
                // Opens the chat from mActivity with the constructor's user data, then closes the
                // sheet.
                ChatActivity.startChat(mActivity, userId, userName, userAvatar);
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rebinds on every view creation so tvBlacklist points at the live view; after unbind it
        // is null, which refreshBlacklistButton and the delayed dismiss check for.
        unbinder = ButterKnife.bind(this, mRootView);

        if (firstLoad) {
            initView();
            initData();
            initEvent();
            firstLoad = false;
        }
    }

    /**
     * Asks the server whether userId is on the current user's blacklist. Only code 0 updates the
     * row, and a null result or one without userId counts as not blacklisted. Other codes leave
     * the row untouched, and a failure only shows a toast.
     */
    private void queryBlacklistStatus() {
        CollectArticleRequestBean requestBean = new CollectArticleRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        requestBean.setRole(AppConfig.userType);
        requestBean.setCodes(userId);
        requestBean.setType("blockDynamicUser");
        HealthApi2.getInstance().collectArticle(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<CheckResultResponseBean>>() {
            @Override
            public void success(BaseResponseBean<CheckResultResponseBean> response) {
                if (response.getCode() == 0) {
                    CheckResultResponseBean result = response.getData();
                    // Boolean.TRUE.equals counts a missing key as false. With userId "42", a
                    // result map holding "42" to true refreshes to the removal state, while an
                    // empty map refreshes to the add state.
                    refreshBlacklistButton(result != null && Boolean.TRUE.equals(result.getResult().get(userId)));
                }
            }

            @Override
            public void failure(String error) {
                showToast("获取拉黑信息失败！");
            }
        });
    }

    /**
     * blacklisted true sends the add request through collectArticle2, false the removal through
     * collectArticle3; both carry userId as code. Code 0 refreshes the row to the new state and
     * posts CollectStatusChangeEvent(userId). The already-done codes, 20902 for add and 20901 for
     * removal, refresh the row the same way without an event. Other codes show the server's text,
     * or a generic toast when it is empty, and leave the row as it was.
     */
    private void updateBlacklist(final boolean blacklisted) {
        CollectArticleRequestBean requestBean = new CollectArticleRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        requestBean.setCode(userId);
        requestBean.setRole(AppConfig.userType);
        requestBean.setType("blockDynamicUser");

        if (blacklisted) {
            HealthApi2.getInstance().collectArticle2(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> response) {
                    if (response.getCode() == 0) {
                        // refreshBlacklistButton(true) flips the field to false, so another click
                        // before the delayed dismiss would send a removal.
                        refreshBlacklistButton(true);
                        EventBus.getDefault().post(new CollectStatusChangeEvent(userId));
                    } else if (response.getCode() == 20902) {
                        refreshBlacklistButton(true);
                        showToast("你已经拉黑过了！");
                    } else if (!TextUtils.isEmpty(response.getText())) {
                        showToast(response.getText());
                    } else {
                        showToast("拉黑失败！");
                    }

                    // Every success response, including error codes, closes the dialog after 500
                    // ms. A request failure leaves it open, and a dialog closed already stays so.
                    if (tvBlacklist != null) {
                        tvBlacklist.postDelayed(()->dismissDialog(), 500);
                    }
                }

                // Lets the posted lambda reach the outer dismiss; postDelayed runs it on the
                // view's UI thread after 500 ms.
                private void dismissDialog() {
                    dismiss();
                }

                @Override
                public void failure(String error) {
                    showToast("拉黑失败！");
                }
            });
        } else {
            HealthApi2.getInstance().collectArticle3(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> response) {
                    if (response.getCode() == 0) {
                        refreshBlacklistButton(false);
                        EventBus.getDefault().post(new CollectStatusChangeEvent(userId));
                    } else if (response.getCode() == 20901) {
                        refreshBlacklistButton(false);
                        showToast("你已经取消过拉黑了！");
                    } else if (!TextUtils.isEmpty(response.getText())) {
                        showToast(response.getText());
                    } else {
                        showToast("取消拉黑失败！");
                    }

                    // Same 500 ms close as the add path; a request failure keeps the sheet open.
                    if (tvBlacklist != null) {
                        tvBlacklist.postDelayed(()->dismissDialog(), 500);
                    }
                }

                private void dismissDialog() {
                    dismiss();
                }

                @Override
                public void failure(String error) {
                    showToast("取消拉黑失败！");
                }
            });
        }
    }

    /**
     * query true means userId is currently blacklisted. The row then offers removal and
     * blacklisted becomes false, so the next click removes; the field ends opposite to query.
     * A reply that comes after the dialog was closed, its views unbound, changes nothing.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void refreshBlacklistButton(boolean query) {
        if (tvBlacklist == null) {
            return;
        }
        Drawable topDrawable;
        if (query) {
            topDrawable = getResources().getDrawable(R.drawable.ic_dynamic_blacklist_cancel);
            tvBlacklist.setText("取消拉黑");
        } else {
            topDrawable = getResources().getDrawable(R.drawable.ic_dynamic_blacklist);
            tvBlacklist.setText("拉黑");
        }
        // Puts the icon above the text at its intrinsic size; the null slots clear any left, right
        // or bottom drawable.
        tvBlacklist.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        blacklisted = !query;
    }

    /**
     * Supplied by the caller to carry out the report; called once per report click, just before
     * dismiss.
     */
    public interface CompleteListener {
        void onComplete();
    }
}
