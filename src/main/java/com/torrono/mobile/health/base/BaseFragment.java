/*
 * Base screen fragment that inflates its layout once and binds ButterKnife views. It installs an
 * optional toolbar as the activity's action bar, then runs initView, initEvent and initData in
 * that order. It keeps a connectivity flag from a check at creation plus EventBus network events,
 * and records page transitions to the tracking logger on resume. It also offers toasts, debounced
 * clicks, confirm dialogs and a loading dialog. EventBus registration in onCreate is paired with
 * unregistration in onDestroy, and the cached root view outlives view destruction so it can be
 * attached again.
 */
package com.torrono.mobile.health.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.event.NetworkStateChangeEvent;
import com.torrono.mobile.health.component.dialog.LoadingDialog;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.health.view.widget.ConfirmDialog2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    protected String pageTag;
    protected AppCompatActivity activity;
    protected View rootView;
    protected Toolbar toolbar;
    protected boolean isNetWorkConnection = true;  // 标记网络是否连接
    private Unbinder unbinder;

    /**
     * This holds the time of the last accepted tap, and only allowClick updates it.
     */
    protected long lastClickTime = 0;
    protected long clickIntervalMs = 1000;

    private LoadingDialog loadingDialog;

    /**
     * This dismisses only a dialog that is actually showing while the activity is alive, so a late
     * call after the screen closes does nothing.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Any earlier dialog is dismissed and dropped first, so at most one loading dialog is held.
     * The new one is shown only while the activity is still alive.
     */
    private void showLoadingDialog(String message) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog.Builder(activity)
                .setCancelable(true)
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

        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view destruction, so inflation, toolbar setup and the three
        // init hooks run only on the first creation. Later creations reuse the same view.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            // Binding happens with each view creation and is released in onDestroyView.
            unbinder = ButterKnife.bind(this, rootView);
            setHasOptionsMenu(true);
            // When the layout contains a toolbar, it becomes the activity's support action bar
            // with an empty title.
            if (rootView.findViewById(com.torrono.tv.lib.utils.R.id.toolbar) != null) {
                toolbar = rootView.findViewById(com.torrono.tv.lib.utils.R.id.toolbar);
                toolbar.setTitle("");
                activity.setSupportActionBar(toolbar);
            }
            initView();
            initEvent();
            initData();
        } else {
            // A reused view still needs a fresh binding, because onDestroyView unbinds it.
            unbinder = ButterKnife.bind(this, rootView);
        }

        return rootView;
    }

    protected abstract void initView();

    protected void initEvent() {
    }

    protected void initData() {
    }

    protected abstract int getLayoutId();

    protected int getMenuResId() {
        return 0;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // Clearing first drops any items already in the menu, and a menu id of 0 leaves the menu
        // empty.
        menu.clear();
        if (getMenuResId() != 0) {
            inflater.inflate(getMenuResId(), menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            // Detaching the cached view from its old parent lets the next onCreateView return it
            // into a new container. A view that still has a parent cannot be added to another one.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkStateChangeEvent event) {
        // 将网络连接状态保存起来

        if (event.getState() == 2) {
            // Only state 2 counts as disconnected; every other state sets the flag back to true.
            isNetWorkConnection = false;
        } else {
            isNetWorkConnection = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, if the logger's current page is "home" and pageTag is "detail", a
        // home-to-detail log is uploaded and the current page becomes "detail". Resuming with the
        // same tag uploads nothing, and an empty pageTag skips tracking entirely.
        if (shouldTrackPage()) {
            if (!TextUtils.isEmpty(pageTag)) {
                if (!TextUtils.isEmpty(TrackingLogger.getInstance().getCurrentPage())) {
                    if (!TrackingLogger.getInstance().getCurrentPage().equals(pageTag)) {
                        TrackingLogger.getInstance().uploadPageLog(activity, TrackingLogger.getInstance().getCurrentPage(), pageTag);
                    }
                }
                TrackingLogger.getInstance().setCurrentPage(pageTag);
            }
        }
    }

    protected boolean shouldTrackPage() {
        return true;
    }

    public void showToast(String message) {
        ToastHelper.getInstance(activity).showText(message);
    }

    /**
     * A tap counts only when strictly more than clickIntervalMs has passed since the last accepted
     * tap, and refused taps leave the timestamp unchanged. With the 1000 ms default, taps at t,
     * t+600 and t+1100 return true, false and true.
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

    protected void showMessageDialog(String message) {
        showMessageDialogWithButton(message, "确定", null);
    }

    protected void showMessageDialogWithButton(String message, String positiveText, ConfirmDialog2.ClickListener listener) {
        showDialog(message, null, null, positiveText, listener);
    }

    /**
     * 显示提示弹窗
     *
     * @param message                 提示消息
     * @param cancel                  取消按钮文本
     * @param cancelClickListener     取消按钮点击事件
     * @param confirm                 确定按钮文本
     * @param confirmByMbOkClickLisen 确定按钮点击事件
     */
    protected void showDialog(String message, String cancel, ConfirmDialog2.ClickListener cancelClickListener, String confirm, ConfirmDialog2.ClickListener confirmByMbOkClickLisen) {
        // The positive button is always added. A negative button is added only when the cancel
        // text is non-empty, so the null passed by showMessageDialog gives a single-button dialog.
        ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder().setMessage(message).setCancelable2(true).setPositiveButton(confirm, confirmByMbOkClickLisen);
        if (!TextUtils.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, cancelClickListener);
        }
        builder.build().show(getChildFragmentManager(), "");
    }

    protected void showConfirmCancelDialog(String message, String positiveText, ConfirmDialog2.ClickListener listener) {
        showDialog(message, "取消", () -> {
        }, positiveText, listener);
    }

    public void showLoading() {
        postShowLoading("数据加载中...");
    }

    protected void postShowLoading(String message) {
        // The activity check guards the post here, and showLoadingDialog checks again before
        // showing. runOnUiThread runs the action at once when it is already called on the main
        // thread.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(() -> showLoadingDialog(message));
        }
    }

    protected void postDismissLoading() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(() -> dismissLoadingDialog());
        }
    }
}
