/*
 * Builds the clock-in calendar panel. It inflates a layout, wires its buttons and calendar
 * listeners, and asks the server for today's date, which drives everything else. Once the date
 * arrives, one request decides whether today's training target is met. A second request loads the
 * shown month's clock-ins to mark signed days, fill the counters and, on the first load, set the
 * range the calendar can scroll through. The clock-in button either shows a dialog or posts a
 * sign-in, and a successful sign-in reloads the calendar and reports the clock-in task.
 */
package com.torrono.mobile.health.mine.clock_in;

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
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.RefreshTrainingDataCompleteBean;
import com.torrono.mobile.health.bean.event.HomeFragmentSwitchEvent;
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
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.DateUtils;
import com.torrono.mobile.health.tool.TaskHelper;
import com.torrono.mobile.health.tool.ToastUtils2;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public class TheTrainingClockInView extends View implements View.OnClickListener,
        CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener{
    /**
     * Static, so every instance shares it and each server-date response overwrites it; it holds
     * today's year and sets the upper end of the calendar range.
     */
    public static int mTodayYear ;
    /**
     * Year and month currently on screen, used to build the calendar request and to filter marked
     * days; they start from the calendar's own current date until the server date replaces them.
     */
    private int mYear = 0;
    private int mMonth = 1;
    public static int mTodayMonth;
    public static int mMinYear;
    public static int mMinMonth;
    /**
     * Day of month from the server date; it stays 0 until a parsable date arrives.
     */
    public static int mToday = 0;
    private TextView dayCount;
    private TextView sweepCodeClock;
    private CalendarView mCalendarView;
    private TextView tvCurDate;
    /**
     * Starts false, so the button reports the target unmet until getTermData's response sets it.
     */
    private boolean mTargetCompleted;
    /**
     * Raw "yyyy-MM-dd" string from the server; getTermData sends it as the start of the training
     * query.
     */
    private String mServerDate;
    /**
     * All widgets live in this inflated tree, not in this View, and getRootView hands it to
     * callers for placement.
     */
    private View mRootView;

    private BaseActivity activity;
    private ImageView ivPre;
    private ImageView ivNext;
    private TextView clockDayNumber;
    private boolean isValid;
    /**
     * Refreshed from isTodaySigned on every calendar response, including month changes.
     */
    private boolean mTodayIsClockIn;

    /**
     * Order matters: initView must look up the widgets before initEvent attaches listeners, and
     * initData starts the request whose callbacks write to those widgets.
     */
    public TheTrainingClockInView(BaseActivity activity){
        super(activity);
        this.activity=activity;
        initView();
        initEvent();
        initData();
    }

    /**
     * The layout is inflated with a null parent, so its root layout params are not resolved
     * against any container here.
     */
    private void initView() {
        mRootView= LayoutInflater.from(activity).inflate(R.layout.view_clock_in_training,null);
        mCalendarView = mRootView.findViewById(R.id.calendar_view);
        dayCount = mRootView.findViewById(R.id.day_count);
        sweepCodeClock = mRootView.findViewById(R.id.go_to_clock);
        clockDayNumber = mRootView.findViewById(R.id.clock_day_number);
        // Typeface.createFromAsset throws if the font asset is absent, which would fail
        // construction.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/DIN Condensed Bold.ttf");
        dayCount.setTypeface(typeface);
        ivPre = mRootView.findViewById(R.id.iv_pre);
        ivNext = mRootView.findViewById(R.id.iv_next);
        tvCurDate = mRootView.findViewById(R.id.tv_cur_date);
        // These seed values are replaced once the server date is parsed.
        mYear = mCalendarView.getCurYear();
        mMonth = mCalendarView.getCurMonth();
    }

    private void initEvent() {
        ivPre.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        sweepCodeClock.setOnClickListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        // Taps on days and out-of-range days have no effect, because both callbacks are empty.
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {}
        });
    }

    private void initData() {
        getServerDate();
    }

    /**
     * The loading indicator shown here is hidden on failure or a non-zero code; on success it
     * stays visible until the calendar response hides it.
     */
    private void getServerDate() {
        activity. showLoading();
        GetServerDateRequestBean requestBean = new GetServerDateRequestBean();
        // The format is requested explicitly so that split("-") yields exactly three numeric
        // parts.
        requestBean.setFormat("yyyy-MM-dd");
        ApiClient.getInstance().getServerDate(requestBean, new ApiClient.ApiCallback<GetServerDateResponseBean>() {
            @Override
            public void success(GetServerDateResponseBean responseBean) {
                handleServerDate(responseBean);
            }

            public void handleServerDate(GetServerDateResponseBean responseBean) {
                if (responseBean.getCode() == 0) {
                    mServerDate = responseBean.getData();
                    String[] split = mServerDate.split("-");
                    // If the date does not split into three parts, the date fields keep their
                    // previous values, but both follow-up requests still run.
                    if (split.length == 3) {
                        mYear = mTodayYear = Integer.parseInt(split[0]);
                        mMonth = mTodayMonth = Integer.parseInt(split[1]);
                        mToday = Integer.parseInt(split[2]);
                        // The month is not padded here, so a month part of "03" parses to 3 and
                        // shows as "Y/3", unlike the zero-padded label from onMonthChange.
                        tvCurDate.setText(mYear + "/" + mMonth);
                    }
                    // Both calls read the fields parsed just above, so they must come after
                    // parsing.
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
     * isFirstLoad true makes the response scroll to today and reset the selectable range; month
     * changes pass false so neither happens.
     */
    private void getUserClockInCalendar(final boolean isFirstLoad) {
        GetUserClockInCalendarRequestBean requestBean = new GetUserClockInCalendarRequestBean();
        requestBean.setAppCode(AppConstants.APP_CODE);
        requestBean.setCode("dakaqiandao");
        requestBean.setUserId(AccountManager.getInstance(activity).getUUID());
        // The month is zero-padded, so month 3 becomes "YYYY-03" and month 11 becomes "YYYY-11".
        requestBean.setMonth(mYear + "-" + (mMonth < 10 ? "0" + mMonth : mMonth));
        ApiClient.getInstance().getUserClockInCalendar(requestBean, new ApiClient.ApiCallback<BaseResponseBean<ClockInCalendaResponseBean>>() {
            @Override
            public void success(BaseResponseBean<ClockInCalendaResponseBean> responseBean) {
                handleClockInCalendar(responseBean);
            }

            public void handleClockInCalendar(BaseResponseBean<ClockInCalendaResponseBean> responseBean) {
                // Loading is hidden before the code check, so it also ends on a non-zero code or
                // null data.
                activity.hideLoading();
                if (responseBean.getCode() == 0) {
                    // Null data leaves the marks, counters and range from the previous response in
                    // place.
                    if (responseBean.getData() != null) {
                        ClockInCalendaResponseBean clockInCalendarResponseBean = responseBean.getData();
                        seUpClockInData(clockInCalendarResponseBean, isFirstLoad);
                        if (isFirstLoad) {
                            // Selectable range runs from the first clock-in month up to today
                            if (!TextUtils.isEmpty(clockInCalendarResponseBean.getFirstTime())) {
                                String[] split = clockInCalendarResponseBean.getFirstTime().split("-");
                                if (split.length == 3) {
                                    mMinYear = Integer.parseInt(split[0]);
                                    mMinMonth = Integer.parseInt(split[1]);
                                    // The range starts on day 1 of the first clock-in month and
                                    // ends on today, so earlier months cannot be scrolled to.
                                    mCalendarView.setRange(mMinYear, mMinMonth, 1, mTodayYear, mTodayMonth, mToday);
                                }else {
                                    // A malformed first time limits the calendar to today alone.
                                    mCalendarView.setRange(mTodayYear, mTodayMonth, mToday, mTodayYear, mTodayMonth, mToday);
                                }
                            }else {
                                mCalendarView.setRange(mTodayYear, mTodayMonth, mToday, mTodayYear, mTodayMonth, mToday);
                            }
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
     * Marks are applied before scrolling, and the counters come straight from the response:
     * signCount as the total and signMonthCount for the month label.
     */
    private void seUpClockInData(ClockInCalendaResponseBean clockInCalendarResponseBean, boolean needScrollToToadyDate) {
        setMonthClockIn(clockInCalendarResponseBean.getCalendarTable());
        if (needScrollToToadyDate) {
            mCalendarView.scrollToCalendar(mTodayYear, mTodayMonth, mToday);
        }
        mTodayIsClockIn = clockInCalendarResponseBean.isTodaySigned();
        dayCount.setText(clockInCalendarResponseBean.getSignCount()+"");
        clockDayNumber.setText("本月已打卡"+clockInCalendarResponseBean.getSignMonthCount()+"天");
    }

    /**
     * A null or empty list skips setSchemeDate entirely, so marks from an earlier month stay set
     * on the calendar.
     */
    private void setMonthClockIn(List<ClockInCalendaResponseBean.CalendarTableBean> calendarTableBeanList) {
        if (calendarTableBeanList != null && calendarTableBeanList.size() > 0) {
            HashMap<String, Calendar> schemeDates = new HashMap<>();
            for (int i = 0; i < calendarTableBeanList.size(); i++) {
                if (calendarTableBeanList.get(i).isSigned()) {
                    String[] split = calendarTableBeanList.get(i).getDateTime().split("-");
                    if (split.length == 3) {
                        int year = Integer.parseInt(split[0]);
                        int month = Integer.parseInt(split[1]);
                        int day = Integer.parseInt(split[2]);
                        // Only mark signed days of the month currently shown
                        if (year == mYear && month == mMonth) {
                            // The key is the Calendar's toString, so two entries for the same
                            // signed day collapse into one mark.
                            schemeDates.put(getSchemeCalendar(year, month, day).toString(), getSchemeCalendar(year, month, day));
                        }
                    }
                }
            }
            mCalendarView.setSchemeDate(schemeDates);
        }
    }

    /**
     * Only year, month and day are set; no scheme colour or text is attached.
     */
    private Calendar getSchemeCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    /**
     * Overrides View.getRootView to return the inflated layout rather than the top of the window's
     * hierarchy.
     */
    @Override
    public View getRootView() {
        return mRootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_to_clock:
                // Checks run in order: already signed shows a notice, otherwise an unmet target
                // shows a prompt, and only a met target leads to addSign.
                if (mTodayIsClockIn) {
                    new AlertDialog.Builder(activity).setMessage("今天已经打过卡了，明天再来吧").setPositiveButton("好的", new OnDialogButtonClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }).build().show();
                } else {
                    if (!mTargetCompleted) {
                        new AlertDialog.Builder(activity).setMessage("哦喔，还没有完成打卡任务呢, 快去训练吧~").setPositiveButton("立即训练", new OnDialogButtonClickListener() {
                            @Override
                            public void onClick(Dialog dialog, View view) {
                                dialog.dismiss();
                                // Posts HomeFragmentSwitchEvent(0) on the default EventBus for
                                // whichever subscriber handles it.
                                EventBus.getDefault().post(new HomeFragmentSwitchEvent(0));
                            }
                        }).build().show();
                    } else {
                        addSign();
                    }
                }
                break;
            case R.id.iv_pre:
                // Scrolling with animation triggers onMonthChange, which refetches that month.
                mCalendarView.scrollToPre(true);
                break;
            case R.id.iv_next:
                mCalendarView.scrollToNext(true);
                break;
        }
    }

    @Override
    public void onYearChange(int year) {
        // The month is padded to two digits, so 9 shows as "09"; only mYear changes here and no
        // request is made, because onMonthChange does the fetching.
        String curDate = year + "/" + (mCalendarView.getCurMonth() >= 10 ? mCalendarView.getCurMonth() : "0" + mCalendarView.getCurMonth());
        tvCurDate.setText(curDate);
        mYear = year;
    }

    @Override
    public void onMonthChange(int year, int month) {
        String curDate = year + "/" + (month >= 10 ? month : "0" + month);
        tvCurDate.setText(curDate);
        mYear = year;
        mMonth = month;
        // Passing false keeps the current range and scroll position while refreshing marks and
        // counters.
        getUserClockInCalendar(false);
    }

    /**
     * No loading indicator is shown. A non-zero code does nothing, and a failure shows the server
     * message as a toast.
     */
    public void addSign() {
        ClockInRequestBean requestBean = new ClockInRequestBean();
        requestBean.setAppCode(AppConstants.APP_CODE);
        requestBean.setCode("dakaqiandao");
        requestBean.setUserId(AccountManager.getInstance(activity).getUUID());
        ApiClient.getInstance().addSignIn(requestBean, new ApiClient.ApiCallback<BaseResponseBean<AddSignResponseBean>>() {
            @Override
            public void success(BaseResponseBean<AddSignResponseBean> responseBean) {
                handleAddSign(responseBean);
            }

            public void handleAddSign(BaseResponseBean<AddSignResponseBean> responseBean) {
                if (responseBean.getCode() == 0) {
                    // Reloading with true refreshes mTodayIsClockIn, the counters and the range,
                    // so a second tap shows the already-signed notice.
                    getUserClockInCalendar(true);
                    ToastUtils2.makeText(activity, "打卡成功！", Toast.LENGTH_SHORT).show();
                    // Reports the clock-in task only after a successful sign-in.
                    executeTask();
                }
            }

            @Override
            public void failure(String msg) {
                ToastUtils2.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The start is the raw server date string and the end is formatted from today's parsed fields,
     * so both ends name the same day.
     */
    private void getTermData() {
        GsgGetTrainingNormalListRequest request = new GsgGetTrainingNormalListRequest();
        request.setAppCode(AppConstants.APP_CODE);
        request.setUserId(AppConstants.USER_ID);
        request.setStartTime(mServerDate);
        request.setEndTime(DateUtils.formatDate(mTodayYear, mTodayMonth, mToday));
        ApiClient.getInstance().getTrainingNormalList(request, new ApiClient.ApiCallback<NormalDataResponse>() {
            @Override
            public void success(NormalDataResponse normalDataResponse) {
                handleNormalData(normalDataResponse);
            }

            public void handleNormalData(NormalDataResponse normalDataResponse) {
                // getData is read before the code is checked.
                NormalDataResponseBean normalDataResponseBean = normalDataResponse.getData();
                // Clock-in is allowed once today's training duration reaches 600
                if (normalDataResponse.getCode() == 0 && normalDataResponseBean.getDuration() >= 600) {
                    mTargetCompleted = true;
                }
            }

            @Override
            public void failure(String msg) {
                // Only the failure path posts RefreshTrainingDataCompleteBean; a successful
                // response posts nothing.
                EventBus.getDefault().post(new RefreshTrainingDataCompleteBean());
            }
        });
    }

    /**
     * Reports a CLOCK_IN task through TaskHelper; both the result and any failure are ignored.
     */
    private void executeTask() {
        TaskHelper.executeUserTask(activity, TaskHelper.TaskType.CLOCK_IN, new ApiClient.ApiCallback<BaseResponseBean<ExecuteUserTaskResponseBean>>() {
            @Override
            public void success(BaseResponseBean<ExecuteUserTaskResponseBean> responseBean) {
                handleTaskResult(responseBean);
            }

            @Override
            public void failure(String msg) {

            }

            public void handleTaskResult(BaseResponseBean<ExecuteUserTaskResponseBean> responseBean) {

            }
        });
    }
}
