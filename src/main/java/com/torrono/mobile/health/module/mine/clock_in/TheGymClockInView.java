/*
 * Shows one month of the user's gym clock-ins on a calendar, with a total count, a monthly count
 * and a button that leads to gym access. The constructor inflates the layout, wires listeners and
 * EventBus, then fetches the server date. That result sets today and chains the first calendar
 * request with isInitial true, which fixes the calendar range and scrolls to today. Later month
 * changes and refresh events request again with false. The static today and minimum fields are
 * shared by every instance, while mYear and mMonth hold the month being requested.
 */
package com.torrono.mobile.health.module.mine.clock_in;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.event.RefreshGymClockInDataEventBean;
import com.torrono.mobile.health.bean.request.GetServerDateRequestBean;
import com.torrono.mobile.health.bean.request.GetUserClockInCalendarRequestBean;
import com.torrono.mobile.health.bean.request.GymAccessCheckAuthRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.ClockInCalendaResponseBean;
import com.torrono.mobile.health.bean.response.GetServerDateResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.module.mine.gym.AccessControlActivity;
import com.torrono.mobile.health.module.mine.gym.OfflineGymListSelectActivity;
import com.torrono.mobile.health.net.HealthApi2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import account.AccountHelper;

/**
 * Extends View but draws nothing itself; its content lives in mRootView, which getRootView hands
 * out.
 */
public class TheGymClockInView extends View implements CalendarView.OnMonthChangeListener,
        CalendarView.OnYearChangeListener, View.OnClickListener {

    /**
     * Static, so written by whichever instance last got a server date, and used as the calendar
     * range's upper bound.
     */
    public static int mToday;
    public static int mTodayYear;
    public static int mTodayMonth;
    /**
     * Earliest clock-in month from the response's firstTime, used as the range's lower bound.
     */
    public static int mMinYear;
    public static int mMinMonth;
    private ImageView ivPre, ivNext;//上一个月,下一个月
    private TextView tvCurDate;//标题
    private CalendarView mCalendarView;
    /**
     * Month whose data is requested and marked; initView overwrites these start values from the
     * calendar's current date before any request.
     */
    private int mYear = 0, mMonth = 1;
    private String mServerDate;//服务器日期
    private View mRootView;

    private TextView dayCount;
    private TextView sweepCodeClock;
    private TextView clockDayNumber;

    private final BaseActivity activity;

    public TheGymClockInView(BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = baseActivity;
        initView();
        initEvent();
        initData();
    }

    /**
     * Overrides View.getRootView to return the inflated layout rather than the top of a window
     * hierarchy; MyClockInActivity adds this result to its pager.
     */
    @Override
    public View getRootView() {
        return mRootView;
    }

    /**
     * Builds a date-only Calendar used as a scheme marker; setMonthClockIn keys it by its
     * toString.
     */
    private Calendar getSchemeCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    /**
     * 获取服务器最新时间
     */
    private void getServerDate() {
        // The loading indicator is dismissed in getUserClockInCalendar's callbacks, so it stays up
        // until that request finishes, or here when this request fails.
        activity.showDefaultLoading();
        GetServerDateRequestBean bean = new GetServerDateRequestBean();
        // The requested format yields exactly three dash-separated parts, which the success branch
        // checks before parsing.
        bean.setFormat("yyyy-MM-dd");
        HealthApi2.getInstance().getServerDate(bean, new HealthApi2.ResultCallback<GetServerDateResponseBean>() {
            @Override
            public void success(GetServerDateResponseBean bean) {
                if (bean.getCode() == 0) {
                    mServerDate = bean.getData();
                    // Parsing as int drops leading zeros, so a month part "03" becomes 3 and the
                    // title shows year/3.
                    String[] split = mServerDate.split("-");
                    if (split.length == 3) {
                        // mYear and mMonth take today's values too, so the first calendar request
                        // is for the current month.
                        mYear = mTodayYear = Integer.parseInt(split[0]);
                        mMonth = mTodayMonth = Integer.parseInt(split[1]);
                        mToday = Integer.parseInt(split[2]);
                        tvCurDate.setText(mYear + "/" + mMonth);
                    }
                    // Runs even when the date had no three parts, then using the month that
                    // initView took from the calendar.
                    getUserClockInCalendar(true);
                } else {
                    // The chained request will not run, so the loading indicator must be hidden
                    // here.
                    activity.hideLoading();
                    activity.showToastMessage("\u83b7\u53d6\u6570\u636e\u51fa\u9519\uff01");
                }
            }

            @Override
            public void failure(String msg) {
                activity.hideLoading();
                activity.showToastMessage("\u83b7\u53d6\u6570\u636e\u51fa\u9519\uff01");
            }
        });
    }

    /**
     * Debounce window shared by all three buttons: with taps at 0, 800 and 1200 ms, the second is
     * dropped and the third handled, whichever button each hit.
     */
    public static final long TIME_INTERVAL = 1000L;
    long mLastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - mLastClickTime > TIME_INTERVAL) {
            mLastClickTime = now;

            switch (v.getId()) {
                case R.id.tv_sweep_code_clock:
                    checkAuth();
                    break;
                case R.id.iv_pre:
                    // Scrolling the calendar changes its month, which reaches onMonthChange and
                    // reloads that month.
                    mCalendarView.scrollToPre(true);
                    break;
                case R.id.iv_next:
                    mCalendarView.scrollToNext(true);
                    break;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Delivered on the main thread; reloads the shown month without touching the range or scroll
     * position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshGymClockInDataEventBean event) {
        getUserClockInCalendar(false);
    }

    private void initData() {
        getServerDate();
    }

    /**
     * @param isInitial 是否初始化
     */
    private void getUserClockInCalendar(boolean isInitial) {
        GetUserClockInCalendarRequestBean bean = new GetUserClockInCalendarRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setCode("jsf-dakaqiandao");
        bean.setUserId(AccountHelper.getInstance(activity).getUUID());
        // Months below 10 are zero-padded, so month 3 sends "<year>-03" and month 11 sends
        // "<year>-11".
        bean.setMonth(mYear + "-" + (mMonth < 10 ? ("0" + mMonth) : mMonth));

        HealthApi2.getInstance().getUserClockInCalendar(bean, new HealthApi2.ResultCallback<BaseResponseBean<ClockInCalendaResponseBean>>() {
            @Override
            public void success(BaseResponseBean<ClockInCalendaResponseBean> bean) {
                // Hides the indicator on every success, including refreshes that never showed one.
                activity.hideLoading();
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        ClockInCalendaResponseBean clockInCalendaResponseBean = bean.getData();

                        // Marks and counts are applied first; the range is then set only on the
                        // initial load.
                        seUpClockInData(clockInCalendaResponseBean, isInitial);
                        if (isInitial) {
                            // The lower bound is day 1 of firstTime's month and the upper bound is
                            // today; with no usable firstTime the range shrinks to today alone.
                            if (!TextUtils.isEmpty(clockInCalendaResponseBean.getFirstTime())) {
                                String[] split = clockInCalendaResponseBean.getFirstTime().split("-");
                                if (split.length == 3) {
                                    mMinYear = Integer.parseInt(split[0]);
                                    mMinMonth = Integer.parseInt(split[1]);
                                    mCalendarView.setRange(mMinYear, mMinMonth,
                                            1, mTodayYear,
                                            mTodayMonth, mToday);
                                } else {
                                    mCalendarView.setRange(mTodayYear, mTodayMonth,
                                            mToday, mTodayYear,
                                            mTodayMonth, mToday);
                                }
                            } else {
                                mCalendarView.setRange(mTodayYear, mTodayMonth,
                                        mToday, mTodayYear,
                                        mTodayMonth, mToday);
                            }
                        }
                    }

                }
            }

            @Override
            public void failure(String msg) {
                activity.hideLoading();
                activity.showToastMessage("\u83b7\u53d6\u6570\u636e\u51fa\u9519\uff01");
            }
        });
    }

    private void initEvent() {
        // Registered at construction so refresh events arrive before the page is attached; the
        // attach listener re-registers after a detach, and its isRegistered guard avoids
        // EventBus's exception on a second registration.
        EventBus.getDefault().register(this);
        // This view is never attached itself, only mRootView is, so registration follows it.
        mRootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(TheGymClockInView.this)) {
                    EventBus.getDefault().register(TheGymClockInView.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // A page detached from the pager stops reloading on refresh events.
                EventBus.getDefault().unregister(TheGymClockInView.this);
            }
        });
        ivPre.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        sweepCodeClock.setOnClickListener(this);

        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        // Both callbacks are empty, so tapping a day or an out-of-range date does nothing.
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {

            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }
        });
    }

    private void initView() {
        mRootView = LayoutInflater.from(activity).inflate(R.layout.view_the_gym_clock_in, null);
        mCalendarView = mRootView.findViewById(R.id.calendarView);
        dayCount = mRootView.findViewById(R.id.tv_day_count);
        sweepCodeClock = mRootView.findViewById(R.id.tv_sweep_code_clock);
        clockDayNumber = mRootView.findViewById(R.id.tv_clock_day_number);
        // The font file is read from assets on each construction, and only the total count uses
        // it.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/DIN Condensed Bold.ttf");
        dayCount.setTypeface(typeface);

        ivPre = mRootView.findViewById(R.id.iv_pre);//上一个月
        ivNext = mRootView.findViewById(R.id.iv_next);//下一个月
        tvCurDate = mRootView.findViewById(R.id.tv_cur_date);

        // Seeds the month from the calendar so a request stays valid if the server date cannot be
        // split.
        mYear = mCalendarView.getCurYear();
        mMonth = mCalendarView.getCurMonth();
    }

    private void seUpClockInData(ClockInCalendaResponseBean clockInCalendaResponseBean, boolean isInitial) {
        // Marks are set before the initial scroll to today.
        setMonthClockIn(clockInCalendaResponseBean.getCalendarTable());
        if (isInitial) {
            mCalendarView.scrollToCalendar(mTodayYear, mTodayMonth, mToday);
        }

        dayCount.setText(clockInCalendaResponseBean.getSignCount() + "");
        // The monthly count is wrapped in a fixed prefix and suffix.
        clockDayNumber.setText("\u672c\u6708\u5df2\u6253\u5361" + clockInCalendaResponseBean.getSignMonthCount() + "\u5929");
    }

    /**
     * 设置当前月的打卡
     *
     * @param calendarTable
     */
    private void setMonthClockIn(List<ClockInCalendaResponseBean.CalendarTableBean> calendarTable) {
        // A null or empty table leaves the calendar's existing marks as they were.
        if (calendarTable != null && calendarTable.size() > 0) {
            Map<String, Calendar> map = new HashMap<>();
            for (int i = 0; i < calendarTable.size(); i++) {
                if (calendarTable.get(i).isSigned()) {
                    String dateTime = calendarTable.get(i).getDateTime();
                    String[] split = dateTime.split("-");
                    if (split.length == 3) {
                        int year = Integer.parseInt(split[0]);
                        int month = Integer.parseInt(split[1]);
                        int day = Integer.parseInt(split[2]);
                        // Keeps only signed days inside the requested month; days sharing one date
                        // key collapse into a single map entry.
                        if (year == mYear && month == mMonth) {
                            Calendar calendarSelect = getSchemeCalendar(year, month, day);
                            map.put(calendarSelect.toString(), calendarSelect);
                        }
                    }
                }
            }
            // Hands the whole marker map to the calendar in one call.
            mCalendarView.setSchemeDate(map);
        }
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Pads the month to two digits, so 3 shows as year/03.
        tvCurDate.setText(year + "/" + (month < 10 ? ("0" + month) : month));
        mYear = year;
        mMonth = month;
        // Each month change sends a request for the new month.
        getUserClockInCalendar(false);
    }

    @Override
    public void onYearChange(int year) {
        StringBuilder sb = new StringBuilder();
        sb.append(year).append("/");
        if (mCalendarView.getCurMonth() < 10) {
            sb.append("0").append(mCalendarView.getCurMonth());
        } else {
            sb.append(mCalendarView.getCurMonth());
        }

        tvCurDate.setText(sb.toString());
        mYear = year;
    }

    /**
     * 检查用户使用权限
     */
    public void checkAuth() {
        GymAccessCheckAuthRequestBean bean = new GymAccessCheckAuthRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setChannelCode(AppConfig.channelCode);
        bean.setMobileVersion("2.18.10");
        bean.setUserId(AccountHelper.getInstance(activity).getUUID());

        HealthApi2.getInstance().checkGymAccessAuth(bean, new HealthApi2.ResultCallback<BaseResponseBean<Boolean>>() {
            @Override
            public void success(BaseResponseBean<Boolean> bean) {
                if (bean.getCode() == 0) {
                    if (bean.getData()) {
                        AccessControlActivity.startWithType(activity, "mb_jsf");
                    } else {
                        new MyAlertDialog.Builder(activity).setMessage("\u5440\u5440\uff0c\u4f60\u8fd8\u6ca1\u6709\u4f7f\u7528\u6743\u9650\u54e6")
                                .setPositiveButton("\u6210\u4e3aVIP", (dialog, v2) -> dismissAndOpenGymList(dialog, v2)).build().show();
                    }
                }
            }

            // Dismisses before starting the gym list so the dialog does not stay over the new
            // screen.
            private void dismissAndOpenGymList(Dialog dialog, View v2) {
                dialog.dismiss();
                OfflineGymListSelectActivity.start(activity);
            }

            @Override
            public void failure(String msg) {

            }
        });
    }

}
