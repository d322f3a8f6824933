/*
 * Shows a month calendar of the user's gym check-in days, with the total and monthly counts, and a
 * button that leads to gym access control. The constructor builds the views, wires listeners and
 * then asks the server for today's date. A successful date reply sets today and the current page,
 * then requests that month's check-in data with isFirst true. That first reply also fixes the
 * scroll range and jumps to today. Later month changes and refresh events on the EventBus refetch
 * with isFirst false. mYear and mMonth are shared state: the date reply and the calendar listeners
 * write them, and the request and the day filter read them.
 */
package com.torrono.mobile.health.mine.clock_in;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.event.RefreshGymClockInDataEventBean;
import com.torrono.mobile.health.bean.request.GetServerDateRequestBean;
import com.torrono.mobile.health.bean.request.GetUserClockInCalendarRequestBean;
import com.torrono.mobile.health.bean.request.GymAccessCheckAuthRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.ClockInCalendaResponseBean;
import com.torrono.mobile.health.bean.response.GetServerDateResponseBean;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.mine.gym.AccessControlActivity;
import com.torrono.mobile.health.mine.vip.CustomizedVipActivity;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The visible layout is mRootView, which getRootView returns; this View itself only carries
 * listeners and the detach hook.
 */
public class TheGymClockInView extends View implements View.OnClickListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener {
    /**
     * Minimum gap in milliseconds between two clicks that onClick accepts.
     */
    public static final long TIME_INTERVAL = 1000L;
    private BaseActivity activity;
    private View mRootView;
    private CalendarView mCalendarView;
    private TextView dayCount;
    private TextView sweepCodeClock;
    private TextView clockDayNumber;
    private ImageView ivPre;
    private ImageView ivNext;
    private TextView tvCurDate;
    private String mServerDate;//从接口获取的日期
    /**
     * Year and month of the page whose data is requested and marked; device values until the
     * server date arrives, then kept in step by the change listeners.
     */
    private int mYear = 0;
    private int mMonth = 1;
    /**
     * Static, so every instance shares today's date; the date reply writes it and setRange and
     * scrollToCalendar read it.
     */
    public static int mToday = 0;
    public static int mTodayYear;
    public static int mTodayMonth;
    /**
     * Earliest scrollable year and month, read from the first check-in time in the first calendar
     * reply.
     */
    public static int mMinYear;
    public static int mMinMonth;
    long mLastClickTime = 0;//为了防止快速点击需要定义的变量

    /**
     * The order matters: the listeners need the views from initView, and initData's callbacks
     * write into those views.
     */
    public TheGymClockInView(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        // Inflated with a null parent, so the root is not attached here and its own layout params
        // are not applied.
        mRootView = LayoutInflater.from(activity).inflate(R.layout.view_clock_in_gym, null);
        mCalendarView = mRootView.findViewById(R.id.calendar_view);
        dayCount = mRootView.findViewById(R.id.day_count);
        sweepCodeClock = mRootView.findViewById(R.id.go_to_clock);
        clockDayNumber = mRootView.findViewById(R.id.clock_day_number);
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/DIN Condensed Bold.ttf");
        dayCount.setTypeface(typeface);
        ivPre = mRootView.findViewById(R.id.iv_pre);
        ivNext = mRootView.findViewById(R.id.iv_next);
        tvCurDate = mRootView.findViewById(R.id.tv_cur_date);

        // Provisional page from the device calendar; no request uses it, since the first fetch
        // waits for the server date.
        mYear = mCalendarView.getCurYear();
        mMonth = mCalendarView.getCurMonth();
    }

    private void initEvent() {
        // Registered at construction; the attach listener registers again only when absent,
        // because EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        mRootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(TheGymClockInView.this)) {
                    EventBus.getDefault().register(TheGymClockInView.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(TheGymClockInView.this);
            }
        });
        ivPre.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        sweepCodeClock.setOnClickListener(this);
        mCalendarView.setOnYearChangeListener(this);//年份变化
        mCalendarView.setOnMonthChangeListener(this);//月份变化
        // Both callbacks are empty, so selecting a day or tapping outside the range has no effect
        // here.
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
                //calendar 超出范围的日期
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                //返回选中日期
            }
        });
    }

    private void initData() {
        getServerDate();
    }

    /**
     * Today is taken from the server instead of the device clock. The calendar fetch waits for it
     * because the requested month and the scroll range both come from this date. The loading shown
     * here is dismissed in the calendar callbacks, or here when this request fails.
     */
    private void getServerDate() {
        activity.showLoading();
        GetServerDateRequestBean getServerDateRequestBean = new GetServerDateRequestBean();
        getServerDateRequestBean.setFormat("yyyy-MM-dd");
        ApiClient.getInstance().getServerDate(getServerDateRequestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object responseBean) {
                GetServerDateResponseBean bean = (GetServerDateResponseBean) responseBean;
                if (bean.getCode() == 0) {
                    mServerDate = bean.getData();
                    // Expects yyyy-MM-dd; parseInt drops leading zeros, so a month part "05" gives
                    // 5.
                    String[] strings = mServerDate.split("-");
                    // With any other shape the today fields keep their earlier values, yet the
                    // calendar fetch below still runs.
                    if (strings.length == 3) {
                        mYear = mTodayYear = Integer.parseInt(strings[0]);//获取年份
                        mMonth = mTodayMonth = Integer.parseInt(strings[1]);//获取月份
                        mToday = Integer.parseInt(strings[2]);//获取今天的几号
                        tvCurDate.setText(mYear + "/" + mMonth);
                    }
                    // isFirst true makes the reply set the scroll range and scroll to today.
                    getUserClockInCalendar(true);
                } else {
                    activity.dismissLoading();
                    activity.showToast("获取数据出错！");
                }
            }

            @Override
            public void failure(String message) {
                activity.dismissLoading();
                activity.showToast("获取数据出错！");
            }
        });
    }

    /**
     * 检测权限
     */
    public void checkAuth() {
        // Only code 0 acts: true opens access control, false shows a dialog whose button opens the
        // VIP page; any other code or a failure shows nothing.
        GymAccessCheckAuthRequestBean requestBean = new GymAccessCheckAuthRequestBean();
        requestBean.setAppCode(AppConstants.APP_CODE);
        requestBean.setChannelCode(AppConstants.CHANNEL_CODE);
        requestBean.setUserId(AccountManager.getInstance(activity).getUUID());
        ApiClient.getInstance().checkGymAccessAuth(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object responseBean) {
                BaseResponseBean<Boolean> bean = (BaseResponseBean<Boolean>) responseBean;
                if (bean.getCode() == 0) {
                    if (bean.getData()) {
                        Intent intent = new Intent(activity, AccessControlActivity.class);
                        activity.startActivity(intent);
                    } else {
                        new AlertDialog.Builder(activity).setMessage("呀呀，你还没有使用权限哦").setPositiveButton("成为VIP", (dialog, view) -> {
                            dialog.dismiss();
                            Intent intent = new Intent(activity, CustomizedVipActivity.class);
                            activity.startActivity(intent);
                        }).build().show();
                    }
                }
            }

            @Override
            public void failure(String message) {

            }
        });
    }

    /**
     * 打卡日历数据获取
     */
    private void getUserClockInCalendar(final boolean isFirst) {
        // The month goes out as year-MM: mMonth 3 gives "-03" and mMonth 11 gives "-11".
        GetUserClockInCalendarRequestBean calendarRequestBean = new GetUserClockInCalendarRequestBean();
        calendarRequestBean.setAppCode(AppConstants.APP_CODE);
        calendarRequestBean.setCode("jsf-dakaqiandao");//健身房打卡对应的固定code
        calendarRequestBean.setUserId(AccountManager.getInstance(activity).getUUID());
        calendarRequestBean.setMonth(mYear + "-" + (mMonth < 10 ? "0" + mMonth : mMonth));
        ApiClient.getInstance().getUserClockInCalendar(calendarRequestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object responseBean) {
                BaseResponseBean<ClockInCalendaResponseBean> bean = (BaseResponseBean<ClockInCalendaResponseBean>) responseBean;
                // Dismissed on every reply, including month changes where no loading was shown.
                activity.dismissLoading();
                if (bean.getCode() == 0 && bean.getData() != null) {
                    ClockInCalendaResponseBean calendaResponseBean = bean.getData();
                    // Marks and counts are applied before the range is set, and the first call
                    // also scrolls to today.
                    seUpClockInData(calendaResponseBean, isFirst);
                    if (isFirst) {//仅在第一次获取数据时，设置最小时间
                        if (!TextUtils.isEmpty(calendaResponseBean.getFirstTime())) {
                            String[] strings = calendaResponseBean.getFirstTime().split("-");
                            if (strings.length == 3) {
                                mMinYear = Integer.parseInt(strings[0]);//获取年份
                                mMinMonth = Integer.parseInt(strings[1]);//获取月份
                                // The range runs from day 1 of the first check-in month to today,
                                // so earlier months and future days cannot be reached.
                                mCalendarView.setRange(mMinYear, mMinMonth, 1, mTodayYear, mTodayMonth, mToday);//控制滑动日历的年月范围
                            } else {
                                // With an unparsable first time the range is today only.
                                mCalendarView.setRange(mTodayYear, mTodayMonth, mToday, mTodayYear, mTodayMonth, mToday);//控制滑动日历的年月范围
                            }
                        } else {
                            // With no first time the range is likewise today only.
                            mCalendarView.setRange(mTodayYear, mTodayMonth, mToday, mTodayYear, mTodayMonth, mToday);//控制滑动日历的年月范围
                        }
                    }
                }
            }

            @Override
            public void failure(String message) {
                activity.dismissLoading();
                activity.showToast("获取数据出错！");
            }
        });
    }

    /**
     * 设置打卡数据
     */
    private void seUpClockInData(ClockInCalendaResponseBean data, boolean isFirst) {
        setMonthClockIn(data.getCalendarTable());
        if (isFirst) {//仅第一次访问数据时跳转到今日
            // Only on the first load; later fetches leave the page where the user moved it.
            mCalendarView.scrollToCalendar(mTodayYear, mTodayMonth, mToday);
        }
        // The total count goes to the large-font view, the month count to the sentence below.
        dayCount.setText(data.getSignCount() + "");
        clockDayNumber.setText("本月已打卡" + data.getSignMonthCount() + "天");
    }

    private void setMonthClockIn(List<ClockInCalendaResponseBean.CalendarTableBean> calendarTableBeans) {
        // A null or empty list skips setSchemeDate, so the marks already on the calendar stay
        // unchanged.
        if (calendarTableBeans != null && calendarTableBeans.size() > 0) {
            HashMap<String, Calendar> map = new HashMap<>();
            for (int i = 0; i < calendarTableBeans.size(); i++) {
                if (calendarTableBeans.get(i).isSigned()) {
                    String[] strings = calendarTableBeans.get(i).getDateTime().split("-");
                    if (strings.length == 3) {
                        int year = Integer.parseInt(strings[0]);//获取年份
                        int month = Integer.parseInt(strings[1]);//获取月份
                        int day = Integer.parseInt(strings[2]);//获取日期
                        // Only signed days in the page's own month are marked; entries for other
                        // months are dropped.
                        if (year == mYear && month == mMonth) {
                            // Keyed by the Calendar's string form, so a day that appears twice is
                            // marked once.
                            map.put(getSchemeCalendar(year, month, day).toString(),
                                    getSchemeCalendar(year, month, day));
                        }
                    }
                }
            }
            mCalendarView.setSchemeDate(map);
        }
    }

    /**
     * The mark carries only year, month and day, with no scheme text or color set.
     */
    private Calendar getSchemeCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    @Override
    public void onYearChange(int year) {
        // Uses the calendar's current month for the label and updates only mYear; this listener
        // starts no fetch.
        String s = year + "/" + (mCalendarView.getCurMonth() < 10 ? "0" + mCalendarView.getCurMonth() : mCalendarView.getCurMonth());
        tvCurDate.setText(s);
        mYear = year;
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Month is zero-padded, so month 4 shows as "/04", while the date reply sets the label
        // without padding.
        String s = year + "/" + (month < 10 ? "0" + month : month);
        tvCurDate.setText(s);
        mYear = year;
        mMonth = month;
        // Each page change refetches the newly shown month, with marks filtered to it.
        getUserClockInCalendar(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this); // 反注册EventBus
        super.onDetachedFromWindow();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread; it reloads the current page's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshGymClockInDataEventBean refreshGymClockInDataEventBean) {
        getUserClockInCalendar(false);
    }

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // Clicks within 1000 ms of the last accepted one are dropped across all three buttons:
        // clicks at 0, 600 and 1200 ms accept 0, drop 600 and accept 1200.
        if ((currentTime - mLastClickTime) > TIME_INTERVAL) {
            mLastClickTime = currentTime;
            switch (view.getId()) {
                case R.id.iv_pre:
                    // Animated scroll; the resulting page change reaches onMonthChange, which
                    // refetches.
                    mCalendarView.scrollToPre(true);
                    break;
                case R.id.iv_next:
                    mCalendarView.scrollToNext(true);
                    break;
                case R.id.go_to_clock:
                    // The check-in button first asks the server for access permission.
                    checkAuth();
                    break;
            }
        }
    }
}
