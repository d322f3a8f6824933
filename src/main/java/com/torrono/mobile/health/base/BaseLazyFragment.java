/*
 * Base fragment that defers its initView, initEvent and initData hooks until the view exists and
 * setUserVisibleHint has marked it visible. It then runs the hooks once per created view.
 * Alongside that deferral it carries a connectivity flag, page tracking, toasts, click debouncing
 * and a loading dialog whose cancelability the caller chooses.
 */
package com.torrono.mobile.health.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.event.NetworkStateChangeEvent;
import com.torrono.mobile.health.component.dialog.LoadingDialog;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.health.tool.TrackingLogger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLazyFragment extends Fragment {

    protected String pageTag;

    protected AppCompatActivity activity;

    protected View rootView;

    protected boolean isNetWorkConnection = true;  // 标记网络是否连接

    protected long lastClickTime = 0;
    protected long clickIntervalMs = 1000;

    private LoadingDialog loadingDialog;

    /**
     * This holds the last value passed to setUserVisibleHint and is cleared when the view is
     * destroyed.
     */
    protected boolean visible;

    /**
     * This is set when a view is created and cleared once lazyLoad has run the hooks for it, so
     * while true a view is waiting for initialization.
     */
    protected boolean dataLoaded;

    /**
     * A log from the logger's current page to pageTag is uploaded only when both are set and
     * differ. pageTag is then recorded as the current page.
     */
    private void trackPage() {
        if (!TextUtils.isEmpty(pageTag)) {
            if (!TextUtils.isEmpty(TrackingLogger.getInstance().getCurrentPage())) {
                if (!TrackingLogger.getInstance().getCurrentPage().equals(pageTag)) {
                    TrackingLogger.getInstance().uploadPageLog(activity, TrackingLogger.getInstance().getCurrentPage(), pageTag);
                }
            }
            TrackingLogger.getInstance().setCurrentPage(pageTag);
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Any earlier dialog is dismissed and dropped first. The cancelable argument goes to the
     * builder unchanged.
     */
    private void showLoadingDialog(boolean cancelable, String message) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog.Builder(activity)
                .setCancelable(cancelable)
                .setMessage(message)
                .setBackgroundDrawable(R.drawable.shape_dialog_loading)
                .setMsgTextColor(R.color.white)
                .setImageResId(R.drawable.img_loading)
                .setShouldRotateImage(true)
                .build();
        if (!activity.isFinishing() && !activity.isDestroyed() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (AppCompatActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 2 表示网络未连接
        if (NetworkUtils.getNetworkType(getActivity()) == 2) {
            isNetWorkConnection = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once, and no hooks run here; they wait for lazyLoad.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initEvent();

    protected abstract void initData();

    protected abstract void initView();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        // Becoming visible tries to initialize. If the view does not exist yet, lazyLoad does
        // nothing and onViewCreated tries again.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This marks the new view as ready. If the fragment is already visible the hooks run right
        // away; otherwise they wait for setUserVisibleHint(true).
        dataLoaded = true;
        lazyLoad();
    }

    /**
     * This runs only when both flags are set, then clears dataLoaded so later visibility changes
     * do not repeat it. For example, a visible hint first does nothing, view creation then runs
     * the hooks once, and a later false then true does nothing more.
     */
    private void lazyLoad() {
        if (dataLoaded && visible) {
            initView();
            initEvent();
            initData();
            if (shouldTrackPage()) {
                trackPage();
            }
            dataLoaded = false;
        }
    }

    public boolean isUserVisible() {
        return visible;
    }

    protected boolean shouldTrackPage() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Because both flags are cleared, a recreated view initializes again only after another
        // setUserVisibleHint(true).
        dataLoaded = false;
        visible = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkStateChangeEvent event) {
        // 将网络连接状态保存起来

        if (event.getState() == 2) {
            // Only state 2 counts as disconnected.
            isNetWorkConnection = false;
        } else {
            isNetWorkConnection = true;
        }
    }

    public void showToast(String message) {
        ToastHelper.getInstance(activity).showText(message);
    }

    public void showSpannableToast(CharSequence mSpannable, int dp, int duration) {
        ToastHelper.getInstance(activity).showWithIcon(mSpannable, dp, duration);
    }

    /**
     * Strictly more than clickIntervalMs (1000 ms by default) must pass since the last accepted
     * tap, so a second tap exactly 1000 ms later is refused.
     */
    protected boolean allowClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > clickIntervalMs) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    public String getPageTag() {
        return pageTag;
    }

    public void showLoading() {
        // Both public variants pass true for cancelable; a subclass can call postShowLoading to
        // pass false.
        postShowLoading("数据加载中...", true);
    }

    public void showLoadingWithMessage(String message) {
        postShowLoading(message, true);
    }

    protected void postShowLoading(String message, boolean cancelable) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(() -> showLoadingDialog(cancelable, message));
        }
    }

    protected void postDismissLoading() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(() -> dismissLoadingDialog());
        }
    }
}
