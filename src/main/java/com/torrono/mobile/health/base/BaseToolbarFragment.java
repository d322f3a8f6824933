/*
 * Base dialog fragment for toolbar screens. On first view creation it inflates the layout,
 * installs an optional toolbar as the activity's support action bar with the configured home-as-up
 * setting, and runs initView, initEvent and initData. Subclasses also get a connectivity flag kept
 * current by EventBus events, registered in onCreate and unregistered in onDestroy. They also get
 * page-transition logging on resume, a tips dialog whose clickable span opens a web page, and
 * click debouncing with a chosen interval.
 */
package com.torrono.mobile.health.base;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import androidx.fragment.app.DialogFragment;

import com.torrono.mobile.health.bean.event.NetworkStateChangeEvent;
import com.torrono.mobile.health.tool.ClickableTextSpan;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.health.view.widget.ConfirmDialog2;
import com.torrono.mobile.health.web.WebActivity;
import com.torrono.tv.lib.utils.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseToolbarFragment extends DialogFragment {
    private final long DEFAULT_TIME_INTERVAL = 500;

    /**
     * This uses the 500 ms default with the overload below.
     */
    protected boolean allowClick() {
        return allowClick(DEFAULT_TIME_INTERVAL);
    }

    private long mLastClickTime = 0;
    protected AppCompatActivity mActivity;
    protected View mRootView;
    protected Toolbar mToolbar;
    protected String mPageTag;
    /**
     * This is read only during the first onCreateView, so setDisplayHomeAsUpEnabled must be called
     * before the view is created to take effect.
     */
    private boolean mDisplayHomeAsUpEnabled = false;

    protected boolean isNetWorkConnection = true;  // 标记网络是否连接

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (AppCompatActivity) getActivity();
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

    protected abstract int getRootViewResId();

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // Existing items are dropped, and getMenuResId returning 0 leaves the menu empty.
        menu.clear();
        if (getMenuResId() != 0) {
            inflater.inflate(getMenuResId(), menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached, so toolbar setup and the three hooks run only on the first creation.
        // onDestroyView detaches the view so it can be returned again.
        if (mRootView == null) {
            mRootView = inflater.inflate(getRootViewResId(), container, false);
            setHasOptionsMenu(true);
            if (mRootView.findViewById(R.id.toolbar) != null) {
                mToolbar = mRootView.findViewById(R.id.toolbar);
                mToolbar.setTitle("");
                mActivity.setSupportActionBar(mToolbar);
                // getSupportActionBar is non-null here because the toolbar was installed on the
                // line above.
                mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(mDisplayHomeAsUpEnabled);
            }
            initView();
            initEvent();
            initData();
        }

        return mRootView;
    }

    protected abstract void initView();

    protected abstract void initEvent();

    protected abstract void initData();

    protected abstract int getMenuResId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRootView != null) {
            // Removing the cached view from its old parent lets a later onCreateView hand it to a
            // new container.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkStateChangeEvent event) {
        // 将网络连接状态保存起来

        if (event.getState() == 2) {
            isNetWorkConnection = false;
        } else {
            isNetWorkConnection = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An upload happens whenever some page is already recorded, even when it equals mPageTag.
        // mPageTag then becomes the current page.
        if (!TextUtils.isEmpty(mPageTag)) {
            if (!TextUtils.isEmpty(TrackingLogger.getInstance().getCurrentPage())) {
                TrackingLogger.getInstance().uploadPageLog(mActivity, TrackingLogger.getInstance().getCurrentPage(), mPageTag);
            }
            TrackingLogger.getInstance().setCurrentPage(mPageTag);
        }
    }

    public void setDisplayHomeAsUpEnabled(boolean mDisplayHomeAsUpEnabled) {
        this.mDisplayHomeAsUpEnabled = mDisplayHomeAsUpEnabled;
    }

    public void showToast (String message) {
        ToastHelper.getInstance(mActivity).showText(message);
    }

    protected void showSpannableTips(String tips) {
        // The clickable span covers characters 7 up to 13, end exclusive. So tips must be at least
        // 13 characters long, or setSpan throws IndexOutOfBoundsException.
        SpannableString mSpannable = new SpannableString(tips);
        int colorClickText = ContextCompat.getColor(mActivity, R.color.text_primary_click);
        mSpannable.setSpan(new ClickableTextSpan(colorClickText, text -> {
            // Tapping the span opens the web screen with a fixed code.
            WebActivity.startWithCode(mActivity, "R8TsFPjT");
        }), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder()
                .setTitle("温馨提示")
                .setSpannableMessage(mSpannable)
                .setCancelable2(false)
                .setPositiveButton("确定", null);
        builder.build().show(getChildFragmentManager(), "");
    }

    /**
     * With an interval of 500, taps at t, t+300 and t+600 ms return true, false and true, because
     * refused taps leave mLastClickTime unchanged.
     */
    protected boolean allowClick(long interval) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastClickTime > interval) {
            mLastClickTime = currentTime;
            return true;
        }
        return false;
    }
}
