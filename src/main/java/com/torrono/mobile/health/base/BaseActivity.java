/*
 * Base activity that wraps every screen in a shared layout with a hidden toolbar and a content
 * container, and routes setContentView into that container. It registers with EventBus and
 * ActivityStack for its whole lifetime. It tracks network state from events and a receiver that
 * exists only while resumed. A static started-activity counter detects when the app returns to the
 * foreground. On that return, MainActivity checks with the server that this device still owns the
 * login, and shows a forced-offline dialog if it does not. It also handles server prohibit-login
 * events, logout and local session clearing, and offers helpers for dialogs, toasts, loading
 * indicators and click throttling.
 */
package com.torrono.mobile.health.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;

import app.device2.DeviceManager;
import app.device2.BleService;
import app.pay.PayHelper;

import account.AccountHelper;

import cn.simonlee.widget.swipeback.SwipeBackHelper;

import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.MainActivity;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.event.NetworkStateChangeEvent;
import com.torrono.mobile.health.bean.event.OnLogoutEvent;
import com.torrono.mobile.health.bean.event.OnProhibitLoginEvent;
import com.torrono.mobile.health.bean.request.GetUserUidInfoRequestBean;
import com.torrono.mobile.health.bean.request.UserLogoutRequestBean;
import com.torrono.mobile.health.bean.response.GetUserUidInfoResponseBean;
import com.torrono.mobile.health.bean.response.UserLogoutResponseBean;
import com.torrono.mobile.health.common.ActivityStack;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.LoadingDialog;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.login.PhoneLoginActivity;
import com.torrono.mobile.health.login.SplashActivity;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;
import com.torrono.mobile.health.module.mine.setting.AccountAppealActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.receiver.NetworkBroadcastReceiver;
import com.torrono.mobile.health.service.LoopService;
import com.torrono.mobile.health.tool.ClickableTextSpan;
import com.torrono.mobile.health.tool.CommonUtil;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.health.view.widget.ConfirmDialog2;
import com.torrono.mobile.health.web.WebActivity;

import ble.BleManager;

import util.ConfigStore;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity {
    /**
     * Counts started activities across the whole app. onStart adds one and onStop subtracts one,
     * so a value of 1 right after an increment means the app just came back from having none
     * started.
     */
    public static int activeCount = 0;
    /**
     * Held weakly so it does not keep a finished activity alive. It is set in each onResume, so it
     * points at the most recently resumed activity.
     */
    private static WeakReference<Activity> currentActivityRef = null;

    protected Activity activity;
    protected LoadingDialog loadingDialog;

    private NetworkBroadcastReceiver networkReceiver;

    protected SwipeBackHelper swipeBackLayout;

    protected Toolbar toolbar;
    private TextView titleView;
    private FrameLayout contentContainer;

    protected String pageName = "";
    protected boolean networkAvailable = true;

    protected boolean resumed;
    private MyAlertDialog offlineDialog;

    /**
     * Used by isClickAllowed. isDebounceAllowed uses debounceInterval instead, but both share
     * lastClickTime, so a click passed by one resets the window for the other.
     */
    private final long clickInterval = 500;//普通按钮点击间隔（毫秒）
    protected long lastClickTime = 0;
    protected long debounceInterval = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        swipeBackLayout = new SwipeBackHelper(this);

        swipeBackLayout.setEdgeSize(SizeUtil.dp2px(this, 50));
        // 在onCreate中判断activity是否被回收，如果被回收，需要重启应用
        if (savedInstanceState != null) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            ActivityStack.getInstance().finishAll();
        }
        // A network type of 2 starts the activity with networkAvailable false. onMessageEvent
        // applies the same rule to later state changes.
        if (NetworkUtils.getNetworkType(this) == 2) {
            networkAvailable = false;
        }
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().add(this);
        // Calls super directly because this class overrides setContentView to inflate into the
        // container. The base layout must be installed before contentContainer and toolbar can be
        // looked up.
        super.setContentView(R.layout.base_activity);
        contentContainer = findViewById(R.id.content);
        toolbar = findViewById(R.id.toolbar);
        // The toolbar stays hidden until a title is set with setTitleRes or setTitle2, or until
        // setToolbarVisible is called.
        toolbar.setVisibility(View.GONE);
        titleView = findViewById(R.id.title);
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowTitleEnabled(false);
        ImmersionBar.with(this).statusBarColor(R.color.white).navigationBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().remove(this);
    }

    public static Activity getCurrentActivity() {
        if (currentActivityRef == null) return null;
        return currentActivityRef.get();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkStateChangeEvent event) {
        networkAvailable = (event.getState() != 2);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The swipe-back helper sees each touch first. If it consumes the event, the views of the
        // page never receive it.
        if (swipeBackLayout != null && swipeBackLayout.dispatchTouchEvent(ev)) {
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            CommonUtil.hideKeyboardOnTouchOutside(ev, getCurrentFocus(), this);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 替换 AppCompatActivity 的 setContentView 方法
     */
    @Override
    public void setContentView(int layoutResID) {
        // Subclass layouts go inside the base layout's content container, below the toolbar,
        // instead of replacing the whole window content. Calling this before onCreate has set
        // contentContainer would fail.
        inflateContent(layoutResID);
    }

    /**
     * 将 layoutResID 放入 contentContainer 中
     */
    protected void inflateContent(int layoutResID) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout's own root parameters are dropped and the
        // explicit MATCH_PARENT parameters below apply.
        View contentView = inflater.inflate(layoutResID, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentContainer.addView(contentView, params);
    }

    /**
     * set the icon of navigation button
     */
    protected void setNavigationIconRes(int resId) {
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, resId));
    }

    /**
     * set the color of toolbar
     */
    protected void setToolbarColorRes(int resId) {
        setToolbarColor(resId, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivityRef = new WeakReference<Activity>(this);
        resumed = true;
        // A new receiver is registered on each resume and unregistered in onPause, so exactly one
        // receiver is active only while the activity is in the foreground.
        registerNetworkReceiver();
        if (!TextUtils.isEmpty(pageName)) {
            // A page log is uploaded only when the tracked page changes. Example: if the current
            // page is "home" and this pageName is "mine", the home-to-mine transition is uploaded
            // and "mine" becomes current. Resuming "mine" again uploads nothing.
            if (!TextUtils.isEmpty(TrackingLogger.getInstance().getCurrentPage()) && !TrackingLogger.getInstance().getCurrentPage().equals(pageName)) {
                TrackingLogger.getInstance().uploadPageLog(this, TrackingLogger.getInstance().getCurrentPage(), pageName);
            }
            TrackingLogger.getInstance().setCurrentPage(pageName);
        }
        // The order check is cancelled in onPause, so it only runs while some activity is resumed.
        PayHelper.getInstance().scheduleOrderCheck(100);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        unregisterReceiver(networkReceiver);
        PayHelper.getInstance().cancelOrderCheck();
    }

    @Override
    protected void onStart() {
        super.onStart();
        activeCount += 1;
        // Only the first activity started after the app had none started runs this check, and only
        // when that activity is MainActivity, a uid and device code are stored, and the network is
        // available.
        if (activeCount == 1) {// app进入前台
            if (this instanceof MainActivity) {
                String uid = AccountHelper.getInstance(this).getUUID();
                String deviceCode = AccountHelper.getInstance(this).getDeviceCode();
                if (!StringUtil.isNullString(uid)
                        && !StringUtil.isNullString(deviceCode)
                        && networkAvailable) {
                    verifyDeviceLogin(uid, deviceCode);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        activeCount -= 1;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes the activity unless a subclass overrides isHomeBackBlocked to
        // return true. The item is still passed to super either way.
        if (android.R.id.home == item.getItemId()) {
            if (!isHomeBackBlocked()) {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    protected boolean isHomeBackBlocked() {
        return false;
    }

    private void registerNetworkReceiver() {
        networkReceiver = new NetworkBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    /**
     * 显示确认对话框
     */
    public void showTitledDialog(String message, String positiveButtonMessage, ConfirmDialog2.ClickListener yesAction, String negativeButtonMessage, ConfirmDialog2.ClickListener noAction) {
        showFullDialog("", message, positiveButtonMessage, yesAction, negativeButtonMessage, noAction, true);
    }

    /**
     * 显示确认对话框，未设置确认按钮文字时只显示一个按钮
     */
    public void showFullDialog(String title, String message, String positiveButtonMessage, ConfirmDialog2.ClickListener yesAction, String negativeButtonMessage, ConfirmDialog2.ClickListener noAction, boolean isCancelable) {
        ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder()
                .setTitle(title)
                .setMessage(message)
                .setCancelable2(isCancelable)
                .setNegativeButton(negativeButtonMessage, noAction);
        // The negative button is always set, but the positive button is added only when its text
        // is non-empty. For example, showDialog passes null here, so its single button is the
        // negative one carrying the given label.
        if (!TextUtils.isEmpty(positiveButtonMessage))
            builder.setPositiveButton(positiveButtonMessage, yesAction);
        ConfirmDialog2 dialog = builder.build();
        dialog.show(getSupportFragmentManager(), "");
    }

    public void showToastResId(int resId) {
        ToastHelper.getInstance(this).showText(resId);
    }

    public void showToastAt(CharSequence text, int xOffsetDp, int yOffsetDp) {
        ToastHelper.getInstance(this).showWithIcon(text, xOffsetDp, yOffsetDp);
    }

    public void showToastMessage(String msg) {
        ToastHelper.getInstance(this).showText(msg);
    }

    protected void startPageStatistics(String currentPage, String previousPage) {
        TrackingLogger.getInstance().uploadPageLog(this, currentPage, previousPage);
    }

    protected void endPageStatistics(String currentPage, String previousPage) {
        TrackingLogger.getInstance().uploadButtonLog(this, currentPage, previousPage);

    }

    /**
     * Returns true and records the time only when more than 500 ms have passed since the last
     * allowed click. Example: with the last click at 1000 ms, a click at 1400 is rejected because
     * 400 is not greater than 500. A click at 1600 passes and sets lastClickTime to 1600. A gap of
     * exactly 500 is rejected.
     */
    protected boolean isClickAllowed() {
        return isClickAllowedWithin(clickInterval);
    }

    protected boolean isClickAllowedWithin(long intervalMillis) {
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime > intervalMillis) {
            lastClickTime = currentClickTime;
            return true;
        }
        return false;
    }

    protected boolean isDebounceAllowed() {
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime > debounceInterval) {
            lastClickTime = currentClickTime;
            return true;
        }
        return false;
    }

    /**
     * 创建一个表示一个listitem的textView，顶部可带有图标
     *
     * @param onTopIcon    顶部图标资源，-1 表示无图标
     * @param container    listview/parentView
     * @param text         文字内容
     * @param topMargin    顶部边距（dp）
     * @param bottomMargin 底部边距（dp）
     */
    protected View createIconTextView(int onTopIcon, ViewGroup container, String text, int topMargin, int bottomMargin) {
        // Inflated against the container without attaching, so the layout parameters are generated
        // by the container. The cast below needs those parameters to be MarginLayoutParams.
        View listItem = getLayoutInflater().inflate(R.layout.history_play_view_loading2, container, false);
        // Passing -1 leaves the text without a top icon. Any other value is used as a drawable
        // resource placed above the text.
        if (onTopIcon != -1) {
            ((TextView) listItem).setCompoundDrawablesWithIntrinsicBounds(0, onTopIcon, 0, 0);
        }
        TextView textView = (TextView) listItem;
        textView.setText(text);

        ViewGroup.MarginLayoutParams info = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        info.topMargin = SizeUtils.dp2px(topMargin);
        info.bottomMargin = SizeUtils.dp2px(bottomMargin);
        textView.setLayoutParams(info);
        return listItem;
    }

    /**
     * 创建一个表示一个listitem的textView
     *
     * @param container listview/parentView
     * @param text      文字内容
     */
    protected View createTextView(ViewGroup container, String text) {
        // Produces a plain item with no icon, a 48 dp top margin and no bottom margin.
        return createIconTextView(-1, container, text, 48, 0);
    }

    public void hideLoading() {
        // Posted to the UI thread, so it can be called from network callbacks on other threads.
        runOnUiThread(() -> dismissLoadingDialog());
    }

    public void showMessage(String msg) {
        showDialog(msg, "确定", null);
    }

    public void showMessageWithCallback(String msg, ConfirmDialog2.ClickListener callback) {
        showDialog(msg, "确定", callback);
    }

    public void showDialog(String msg, String positiveBtn, ConfirmDialog2.ClickListener callback) {
        // There is no positive text, so showFullDialog shows a single button. It is labelled
        // positiveBtn and wired to callback through the negative-button slot.
        showTitledDialog(msg, null, null, positiveBtn, callback);
    }

    protected void showOfflineDialog() {
        // A forced-offline dialog that is already showing is not shown a second time.
        if (offlineDialog != null && offlineDialog.isShowing()) {
            return;
        }
        // The dialog is built on the topmost activity in ActivityStack, which may be a different
        // activity from the one that received the server response.
        offlineDialog = new MyAlertDialog.Builder(ActivityStack.getInstance().get(ActivityStack.getInstance().size() - 1))
                .setMessage("您的账号已在另一个设备登录，您被迫下线。")
                .setCancelable(false)
                .setPositiveButton("重新登录", (dialog, which) -> {
                    dismissAndRelogin(dialog, which);
                })
                .build();
        offlineDialog.show();
    }

    private void dismissAndRelogin(Dialog dialog, View view) {
        dialog.dismiss();
        clearLoginAndGoToLogin();
    }

    private void verifyDeviceLogin(String uid, String deviceCode) {
        GetUserUidInfoRequestBean requestBean = new GetUserUidInfoRequestBean();
        requestBean.setUid(uid);
        requestBean.setDeviceType("mobile");
        HealthApi2.getInstance().getUserUidInfo(requestBean, new HealthApi2.ResultCallback<GetUserUidInfoResponseBean>() {
            @Override
            public void success(GetUserUidInfoResponseBean response) {
                // The login is kept only when every check passes. These are a zero response code,
                // user info present, a non-empty device code that equals the local one, and a
                // non-empty list of third-party ids. Any other response posts OnLogoutEvent and
                // shows the offline dialog, unless that dialog is already on screen. Request
                // failures are ignored and leave the session as it is.
                boolean needLogout = true;
                // 设备码一致且存在第三方id时保持登录
                if (response.getCode() == 0 && response.getUserInfo() != null
                        && !TextUtils.isEmpty(response.getUserInfo().getDeviceCode())
                        && deviceCode.equals(response.getUserInfo().getDeviceCode())
                        && response.getUserInfo().getThridIds() != null
                        && response.getUserInfo().getThridIds().size() != 0) {
                    needLogout = false;
                }
                if (needLogout && (offlineDialog == null || !offlineDialog.isShowing())) {
                    EventBus.getDefault().post(new OnLogoutEvent());
                    showOfflineDialog();
                }
            }

            @Override
            public void failure(String errorMsg) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerMessage(OnProhibitLoginEvent event) {
        // The loop service is stopped for every event, including a null one, before any check on
        // the event itself.
        LoopService.stopLoopService(activity);
        if (event == null) {
            return;
        }
        int code = event.getCode();
        String msg = event.getMessage();
        // Code 20406 shows the message with a single button that requests a server logout. Code
        // 20405 shows an appeal dialog instead. Other codes show nothing.
        if (code == 20406) {
            new MyAlertDialog.Builder(activity).setCancelable(false)
                    .setMessage(msg)
                    .setNegativeButton("确定", (dialog, which) -> {
                        dismissAndRequestLogout(dialog, which);
                    }).build().show();
        } else if (code == 20405) {
            SpannableString ss = new SpannableString(msg == null ? "" : msg);
            if (!TextUtils.isEmpty(msg) && msg.contains("《社区公约》")) {
                // Only the last occurrence of the marker is made clickable. Example: in a message
                // with the marker starting at index 3, the span covers indices 3 to 9, because the
                // marker is six characters long.
                int start = msg.lastIndexOf("《社区公约》");
                int end = start + "《社区公约》".length();
                int color = ContextCompat.getColor(activity, R.color.blue_12);
                ClickableTextSpan clickableSpan = new ClickableTextSpan(color, url -> {
                    openCommunityAgreement(url);
                });
                ss.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            new MyAlertDialog.Builder(activity).setCancelable(false)
                    .setMessageSS(ss)
                    .setPositiveButton("取消", (dialog, which) -> {
                        dismissAndRequestLogoutOnCancel(dialog, which);
                    })
                    .setNegativeButton("账号申述", (dialog, which) -> {
                        openAccountAppeal(dialog, which);
                    }).build().show();
        }
    }

    private void openCommunityAgreement(String url) {
        WebActivity.startWithCode(activity, "R8TsFPjT");
    }

    private void openAccountAppeal(Dialog dialog, View view) {
        AccountAppealActivity.start(activity);
    }

    private void dismissAndRequestLogoutOnCancel(Dialog dialog, View view) {
        dialog.dismiss();
        requestLogout();
    }

    private void dismissAndRequestLogout(Dialog dialog, View view) {
        dialog.dismiss();
        requestLogout();
    }

    private void requestLogout() {
        UserLogoutRequestBean logoutRequestBean = new UserLogoutRequestBean();
        logoutRequestBean.setUid(AccountHelper.getInstance(activity).getUUID());
        logoutRequestBean.setDeviceCode(AccountHelper.getInstance(activity).getDeviceCode());
        logoutRequestBean.setDeviceType("mobile");
        HealthApi2.getInstance().logout(logoutRequestBean, new HealthApi2.ResultCallback<UserLogoutResponseBean>() {
            @Override
            public void success(UserLogoutResponseBean response) {
                // Local login data is cleared only when the server returns code 0. Otherwise a
                // toast is shown and the user stays logged in. A request failure only hides the
                // loading dialog.
                if (response.getCode() == 0) {
                    clearLoginAndGoToLogin();
                } else {
                    showToastMessage("退出登录失败");
                }
            }

            @Override
            public void failure(String errorMsg) {
                hideLoading();
            }
        });
    }

    private void clearLoginAndGoToLogin() {
        // Finishes every tracked activity first. It then stops any BLE sync in progress, clears
        // watch and device state, login flags and stored user keys, and opens the phone login
        // screen. The BLE connection is dropped last, and the device manager is reset.
        ActivityStack.getInstance().finishAll();
        if (WatchStatus.isSyncing) {
            BleManager.getInstance().stopSync();
            BleManager.getInstance().disconnect();
        }
        WatchStatus.clearState();
        ConfigStore.saveDeviceConfig(this, null);
        AppConfig.loggedIn = false;
        AppConfig.enabled = true;
        SharedPrefsUtils.remove(activity, "user_info");
        SharedPrefsUtils.remove(activity, "vip");
        SharedPrefsUtils.remove(activity, "refreshVipTime");
        SharedPrefsUtils.remove(activity, "login_type");
        Intent intent = new Intent(activity, PhoneLoginActivity.class);
        startActivity(intent);
        finish();
        if (DeviceManager.getInstance().isBound()) {
            BleService.getInstance().disconnectBle();
        }
        DeviceManager.getInstance().reset();
    }

    protected void setTitleRes(int resId) {
        // Setting a title by resource always makes the toolbar visible. setTitle2 does so only for
        // a non-empty title, so an empty title leaves the toolbar as it was.
        titleView.setText(resId);
        toolbar.setVisibility(View.VISIBLE);
    }

    protected void setTitle2(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    protected void setTitleTextColorRes(int colorId) {
        titleView.setTextColor(ContextCompat.getColor(this, colorId));
    }

    /**
     * set the color of toolbar
     */
    protected void setToolbarColor(int resId, boolean useDark) {
        // resId is a color resource. When useDark is true, the status bar is tinted with the same
        // color, so the two blend; setToolbarColorRes always takes that path.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, resId));
        if (useDark) {
            ImmersionBar.with(this).statusBarColor(resId).init();
        }
    }

    protected void setToolbarVisible(boolean visible) {
        toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showDefaultLoading() {
        showLoading("数据加载中...");
    }

    public void showLoading(String msg) {
        // A loading dialog shown with only a message can always be dismissed by the user.
        showLoadingOnUi(msg, true);
    }

    public void showLoading(boolean isCancelable) {
        showLoadingOnUi("数据加载中...", isCancelable);
    }

    public void showLoadingOnUi(String msg, boolean isCancelable) {
        runOnUiThread(() -> showLoadingDialog(isCancelable, msg));
    }

    private void dismissLoadingDialog() {
        // The reference is cleared only when a showing dialog is actually dismissed. If the
        // activity is finishing or destroyed, the dialog object is kept; onDestroy dismisses it
        // later.
        if (null != loadingDialog && loadingDialog.isShowing() && !isFinishing() && !isDestroyed()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void showLoadingDialog(boolean isCancelable, String msg) {
        // Any dialog already showing is replaced, so at most one loading dialog is held in
        // loadingDialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog.Builder(this).setCancelable(isCancelable)
                .setMessage(msg)
                .setBackgroundDrawable(R.drawable.loading_bg)
                .setMsgTextColor(R.color.white)
                .setImageResId(R.drawable.icon_loading)
                .setShouldRotateImage(true)
                .build();
        // Showing is skipped once the activity is finishing or destroyed.
        if (!loadingDialog.isShowing() && !isFinishing() && !isDestroyed()) {
            loadingDialog.show();
        }
    }

    protected void showConnectingDialog(boolean isSuccess) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog.Builder(this).setCancelable(false)
                .setBackgroundDrawable(R.drawable.loading_bg)
                .setMessage(isSuccess ? "已连接" : "正在连接...")
                .setMsgTextColor(R.color.white)
                .setImageResId(isSuccess ? R.drawable.img_loading_completed : R.drawable.icon_loading)
                .setShouldRotateImage(!isSuccess)
                .build();
        if (!loadingDialog.isShowing() && !isFinishing() && !isDestroyed()) {
            loadingDialog.show();
        }
    }

    protected void showAgreementHint(String msg) {
        SpannableString ss = new SpannableString(msg);
        int color = ContextCompat.getColor(this, R.color.blue_2);
        ClickableTextSpan clickableSpan = new ClickableTextSpan(color, url -> {
            openCommunityAgreementLink(url);
        });
        // Indices 7 up to, but not including, 13 become clickable, which is six characters. The
        // message must be at least 13 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        ss.setSpan(clickableSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        showTipDialog(ss);
    }

    private void openCommunityAgreementLink(String url) {
        WebActivity.startWithCode(activity, "R8TsFPjT");
    }

    protected void showTipDialog(SpannableString ss) {
        ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder()
                .setTitle("温馨提示")
                .setSpannableMessage(ss)
                .setCancelable2(false)
                .setNegativeButton("确定", null);
        ConfirmDialog2 dialog = builder.build();
        dialog.show(getSupportFragmentManager(), "");
    }

    protected void showMessageDialog(String message) {
        showCancelableMessageDialog(message, true);
    }

    protected void showCancelableMessageDialog(String message, boolean canSelect) {
        new MyAlertDialog.Builder(this).setCancelable(canSelect)
                .setMessage(message)
                .setNegativeButton("确定", (dialog, which) -> {
                    dismissDialog(dialog, which);
                }).build().show();
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    protected void showConfirmCancelDialog(String message, boolean isCancelable, OnDialogButtonClickListener cancelListener, OnDialogButtonClickListener confirmListener) {
        new MyAlertDialog.Builder(this).setCancelable(isCancelable)
                .setMessage(message)
                .setPositiveButton("确认", confirmListener)
                .setNegativeButton("取消", cancelListener)
                .build().show();
    }

    protected void showConfirmDialog(String message, boolean isCancelable, OnDialogButtonClickListener listener) {
        new MyAlertDialog.Builder(this).setCancelable(isCancelable)
                .setMessage(message)
                .setPositiveButton("确认", listener)
                .build().show();
    }
}
