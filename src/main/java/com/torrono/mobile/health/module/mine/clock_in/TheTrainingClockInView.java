/*
 * Shows a monthly clock-in calendar and a clock-in button, fetching data through HealthApi2
 * callbacks that run in a fixed chain. The constructor calls getServerDate, which sets today's
 * date fields and then starts getTermData and getUserClockInCalendar(true). getTermData decides
 * whether today's training target is met, and the calendar request marks signed days and sets the
 * scrollable range. A button tap checks the two flags and either shows a dialog or calls addSign,
 * which refreshes the calendar and reports the task on success. Month navigation re-requests the
 * calendar for the newly shown month.
 */
package com.torrono.mobile.health.module.mine.clock_in;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.event.HomeFragmentSwitchEvent;
import com.torrono.mobile.health.bean.event.RefreshTrainingDataCompleteBean;
import com.torrono.mobile.health.bean.request.ClockInRequestBean;
import com.torrono.mobile.health.bean.request.GetServerDateRequestBean;
import com.torrono.mobile.health.bean.request.GetUserClockInCalendarRequestBean;
import com.torrono.mobile.health.bean.request.GsgGetTrainingNormalListRequest;
import com.torrono.mobile.health.bean.response.AddSignResponseBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.ClockInCalendaResponseBean;
import com.torrono.mobile.health.bean.response.ExecuteUserTaskResponseBean;
import com.torrono.mobile.health.bean.response.GetServerDateResponseBean;
import com.torrono.mobile.health.bean.response.NormalDataResponse;
import com.torrono.mobile.health.bean.response.NormalDataResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.TaskHelper;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import account.AccountHelper;

/**
 * Extends View, but its visible content is a separately inflated layout returned by getRootView,
 * so callers must attach that root rather than this object.
 */
public class TheTrainingClockInView extends View implements CalendarView.OnMonthChangeListener, CalendarView.OnYearChangeListener, View.OnClickListener {

    /**
     * mYear and mMonth track the month currently shown, and they build the month string in each
     * calendar request.
     */
    private int mYear = 0;
    private int mMonth = 1; // 月份从1开始
    private TextView sweepCodeClock;
    private ImageView ivPre;
    private ImageView ivNext;
    private View mRootView;
    private CalendarView mCalendarView;

    /**
     * Static, so every instance shares the server's "today" and the earliest month with data; they
     * stay zero until getServerDate succeeds.
     */
    public static int mTodayMonth;
    public static int mTodayYear;
    public static int mToday;
    public static int mMinYear;
    public static int mMinMonth;

    /**
     * Both flags gate the clock-in button: mTodayIsClockIn comes from the calendar response, and
     * mTargetCompleted is only ever set to true, by getTermData.
     */
    private boolean mTodayIsClockIn;
    private boolean mTargetCompleted;

    private TextView tvCurDate;
    private TextView dayCount;
    private TextView clockDayNumber;

    private boolean isValid;
    /**
     * Holds the server's "yyyy-MM-dd" string, used later as the start time of the training query.
     */
    private String mServerDate;

    private final BaseActivity activity;

    /**
     * initView must run first because initEvent attaches listeners to the views it finds, and
     * initData starts the network chain that writes into them.
     */
    public TheTrainingClockInView(BaseActivity ctx) {
        super(ctx);
        this.activity = ctx;
        initView();
        initEvent();
        initData();
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    private void initView() {
        // Inflated with a null parent, so the layout is not attached here and getRootView hands it
        // to the caller.
        mRootView = LayoutInflater.from(activity).inflate(R.layout.view_clock_in_page, null);
        mCalendarView = mRootView.findViewById(R.id.app_calendar_view);
        dayCount = (TextView) mRootView.findViewById(R.id.tv_day_count_clock);
        sweepCodeClock = (TextView) mRootView.findViewById(R.id.clock_in_sweep);
        clockDayNumber= (TextView) mRootView.findViewById(R.id.clock_day_number);
        // The font is loaded from assets on every construction and applied only to the total-count
        // text.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/DIN Condensed Bold.ttf");
        dayCount.setTypeface(typeface);

        ivPre = (ImageView) mRootView.findViewById(R.id.ll_pre);
        ivNext = (ImageView) mRootView.findViewById(R.id.iv_next);
        tvCurDate = (TextView) mRootView.findViewById(R.id.tv_cur_date);
        // Provisional values from the device calendar; getServerDate replaces them with the server
        // date.
        mYear = mCalendarView.getCurYear();
        mMonth = mCalendarView.getCurMonth();
    }

    private void initData() {
        getServerDate();
    }

    private void initEvent() {
        ivPre.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        sweepCodeClock.setOnClickListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each dialog is rebuilt on every tap; only a tap that passes both checks reaches the
        // network.
        switch (view.getId()) {
            case R.id.clock_in_sweep:
                // An already-signed day takes priority, so a second tap on the same day never
                // calls addSign, whatever the target state.
                if (mTodayIsClockIn) {
                    final MyAlertDialog alertDialog = new MyAlertDialog.Builder(activity)
                            .setMessage("今天已经打过卡了，明天再来吧")
                            .setPositiveButton("好的", new OnDialogButtonClickListener() {
                                @Override
                                public void onClick(Dialog dialog, View v) {
                                    dialog.dismiss();
                                }
                            })
                            .build();
                    alertDialog.show();
                } else {
                    if (!mTargetCompleted) {
                        MyAlertDialog alertDialog = new MyAlertDialog.Builder(activity)
                                .setMessage("哦喔，还没有完成打卡任务呢, 快去训练吧~")
                                .setPositiveButton("立即训练", new OnDialogButtonClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog, View v) {
                                        dialog.dismiss();
                                        // Closes the dialog and posts an event with argument 0 on
                                        // the default EventBus for other screens to handle.
                                        EventBus.getDefault().post(new HomeFragmentSwitchEvent(0));
                                    }
                                })
                                .build();
                        alertDialog.show();
                    } else {
                        // Reached only when today is unsigned and getTermData has reported enough
                        // training.
                        addSign();
                    }
                }
                break;
            case R.id.ll_pre:
                // Scrolling triggers onMonthChange, which is what loads data for the new month.
                mCalendarView.scrollToPre(true);
                break;

            case R.id.iv_next:
                mCalendarView.scrollToNext(true);
                break;
        }
    }

    /**
     * 年份变化回调
     *
     * @param year
     */
    @Override
    public void onYearChange(int year) {
        // The month is read from the calendar view and not passed in, and it is zero-padded the
        // same way as in onMonthChange.
        String curDate = year + "/" + (mCalendarView.getCurMonth() < 10 ? "0" + mCalendarView.getCurMonth() : mCalendarView.getCurMonth());
        tvCurDate.setText(curDate);
        mYear = year;
    }

    /**
     * 月份变化回调
     *
     * @param year
     * @param month
     */
    @Override
    public void onMonthChange(int year, int month) {
        // Month 7 gives year + "/07"; updating mYear and mMonth before the request matters because
        // getUserClockInCalendar reads them.
        String curDate = year + "/" + (month < 10 ? "0" + month : month);
        tvCurDate.setText(curDate);
        mYear = year;
        mMonth = month;
        getUserClockInCalendar(false);
    }

    /**
     * 获取打卡日历数据
     */
    private void getUserClockInCalendar(final boolean scrollTodday) {
        // scrollTodday is true only on the first load and after a successful clock-in, so only
        // then does the view jump to today and reset its range.
        GetUserClockInCalendarRequestBean bean = new GetUserClockInCalendarRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setCode("dakaqiandao");
        bean.setUserId(AccountHelper.getInstance(activity).getUUID());
        // The month is sent as year-MM, for example mMonth 3 becomes "03", matching the dates
        // parsed back in setMonthClockIn.
        bean.setMonth(mYear + "-" + (mMonth < 10 ? "0" + mMonth : mMonth));
        HealthApi2.getInstance().getUserClockInCalendar(bean, new HealthApi2.ResultCallback<BaseResponseBean<ClockInCalendaResponseBean>>() {

            @Override
            public void success(BaseResponseBean<ClockInCalendaResponseBean> responseBean) {
                // Ends the loading indicator that getServerDate started, whether or not the
                // response carries usable data.
                activity.hideLoading();
                if (responseBean != null && responseBean.getCode() == 0 && responseBean.getData() != null) {
                    ClockInCalendaResponseBean data = responseBean.getData();
                    seUpClockInData(data, scrollTodday);
                    // firstTime is split on "-"; with three parts, month 3 gives a range from day
                    // 1 of that month up to today, and a non-numeric part makes parseInt throw.
                    if (scrollTodday){
                        if (!TextUtils.isEmpty(data.getFirstTime())) {
                            String[] split = data.getFirstTime().split("-");
                            if (split.length == 3) {
                                mMinYear = Integer.parseInt(split[0]);
                                mMinMonth = Integer.parseInt(split[1]);
                                mCalendarView.setRange(mMinYear, mMinMonth, 1, mTodayYear, mTodayMonth, mToday);
                            } else {
                                // Without a usable first date, the range shrinks to today alone,
                                // so the user cannot browse other months.
                                mCalendarView.setRange(mTodayYear, mTodayMonth, mToday, mTodayYear, mTodayMonth, mToday);
                            }
                        } else {
                            mCalendarView.setRange(mTodayYear, mTodayMonth, mToday, mTodayYear, mTodayMonth, mToday);
                        }
                    }

                }
            }

            @Override
            public void failure(String msg) {
                activity.hideLoading();
            }
        });
    }

    /**
     * A null or empty list returns without calling setSchemeDate, so marks from the previously
     * shown month are left as they were.
     */
    private void setMonthClockIn(List<ClockInCalendaResponseBean.CalendarTableBean> calendarTable) {
        if (calendarTable != null && calendarTable.size() > 0) {
            HashMap<String, Calendar> map = new HashMap<>();
            for (int i = 0; i < calendarTable.size(); i++) {
                if (calendarTable.get(i).isSigned()) {
                    String[] split = calendarTable.get(i).getDateTime().split("-");
                    if (split.length == 3) {
                        int year = Integer.parseInt(split[0]);
                        int month = Integer.parseInt(split[1]);
                        int day = Integer.parseInt(split[2]);
                        // Signed entries outside the shown month are dropped, so only days of
                        // mYear/mMonth get marked.
                        if (year == mYear && month == mMonth) {
                            // The key comes from a Calendar's toString, so repeated dates collapse
                            // into one entry; the key and the value are two separate objects built
                            // from the same numbers.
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
     * Builds a calendar cell carrying only year, month and day, which is what setSchemeDate uses
     * to mark days.
     */
    private Calendar getSchemeCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    /**
     * 打卡
     */
    public void addSign() {
        // Uses the same app code, fixed code string and user id as the calendar request, so both
        // address the same sign-in record.
        ClockInRequestBean bean = new ClockInRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setCode("dakaqiandao");
        bean.setUserId(AccountHelper.getInstance(activity).getUUID());
        HealthApi2.getInstance().addSignIn(bean, new HealthApi2.ResultCallback<BaseResponseBean<AddSignResponseBean>>() {

            @Override
            public void success(BaseResponseBean<AddSignResponseBean> beans) {
                // A response code other than 0 is ignored silently; only failure() shows the
                // message.
                if (beans.getCode() == 0) {
                    // Reloading with true refreshes the counts and mTodayIsClockIn, which makes
                    // the next tap show the already-signed dialog.
                    getUserClockInCalendar(true);
                    ToastHelper.makeToast(activity, "打卡成功！", Toast.LENGTH_SHORT).show();
                    executeTask();
                }
            }

            @Override
            public void failure(String msg) {
                ToastHelper.makeToast(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reports the clock-in task through TaskHelper; the result is ignored, and only failure hides
     * the loading indicator.
     */
    private void executeTask() {
        TaskHelper.executeUserTask(activity, TaskHelper.TaskType.CLOCK_IN, new HealthApi2.ResultCallback<BaseResponseBean<ExecuteUserTaskResponseBean>>() {
            @Override
            public void success(BaseResponseBean<ExecuteUserTaskResponseBean> responseBean) {

            }

            @Override
            public void failure(String msg) {
                activity.hideLoading();
            }
        });
    }

    /**
     * Runs before the range logic in the caller, so the scroll to today happens before setRange
     * narrows the calendar.
     */
    private void seUpClockInData(ClockInCalendaResponseBean responseBean, boolean scrollTodday) {
        setMonthClockIn(responseBean.getCalendarTable());
        if (scrollTodday){
            mCalendarView.scrollToCalendar(mTodayYear, mTodayMonth, mToday);
        }
        // The counters are written as given in the response; signCount is shown as the total and
        // signMonthCount in the month label.
        mTodayIsClockIn = responseBean.isTodaySigned();
        dayCount.setText(responseBean.getSignCount()+ "");
        clockDayNumber.setText("本月已打卡" + responseBean.getSignMonthCount() + "天");
    }

    private void getServerDate() {
        // The loading indicator shown here is hidden by whichever callback ends the chain: a
        // failure here, or the calendar response.
        activity.showDefaultLoading();
        GetServerDateRequestBean requestBean = new GetServerDateRequestBean();
        // Requesting "yyyy-MM-dd" is what makes the three-part split below work.
        requestBean.setFormat("yyyy-MM-dd");
        HealthApi2.getInstance().getServerDate(requestBean, new HealthApi2.ResultCallback<GetServerDateResponseBean>() {

            @Override
            public void success(GetServerDateResponseBean responseBean) {
                if (responseBean != null && responseBean.getCode() == 0) {
                    mServerDate = responseBean.getData();
                    // If the date does not split into three parts, the today fields keep their
                    // previous values, yet both follow-up requests still run.
                    String[] split = mServerDate.split("-");
                    if (split.length == 3) {
                        mTodayYear = Integer.parseInt(split[0]);
                        mYear = Integer.parseInt(split[0]);
                        mTodayMonth = Integer.parseInt(split[1]);
                        mMonth = Integer.parseInt(split[1]);
                        mToday = Integer.parseInt(split[2]);
                        tvCurDate.setText(mYear + "/" + mMonth);
                    }
                    // Both requests start at once, so mTargetCompleted may still be false if the
                    // user taps before this response arrives.
                    getTermData();
                    getUserClockInCalendar(true);
                } else {
                    activity.hideLoading();
                }
            }

            @Override
            public void failure(String msg) {
                activity.hideLoading();
            }
        });
    }

    /**
     * Queries training from today's server date to the string DateUtil builds from today's parts,
     * which sets mTargetCompleted.
     */
    private void getTermData() {
        GsgGetTrainingNormalListRequest dataRequest = new GsgGetTrainingNormalListRequest();
        dataRequest.setAppCode(AppConfig.appCode);
        dataRequest.setUserId(AppConfig.userId);
        dataRequest.setStartTime(mServerDate);
        dataRequest.setEndTime(DateUtil.nextDayString(mTodayYear, mTodayMonth, mToday));
        HealthApi2.getInstance().getTrainingNormalList(dataRequest, new HealthApi2.ResultCallback<NormalDataResponse>() {

            @Override
            public void success(NormalDataResponse response) {
                NormalDataResponseBean data = response.getData();
                // The target counts as met when duration is at least 600, for example 600 passes
                // and 599 leaves the flag false; the data is read before the code check.
                if (response.getCode() == 0 && data.getDuration() >= 600) {
                    mTargetCompleted = true;
                }
            }

            @Override
            public void failure(String msg) {
                // On failure the flag stays false and an event is posted on the default EventBus.
                EventBus.getDefault().post(new RefreshTrainingDataCompleteBean());
            }
        });
    }

}
