/*
 * Shows a month calendar in a dialog pinned to the top of the screen, lets the user pick a day no
 * later than the server's current date, and posts that day as a zero-padded year-month-day string
 * on the default EventBus before closing. On create it asks the server for today's date, which
 * fills the today fields, scrolls the calendar there, limits the selectable range to the first day
 * of the same month one year earlier through today, and requests that month's data. Each later
 * month or year change requests data for the shown month again, and days the server flags as
 * having data are marked on the calendar. The nested Builder supplies the theme color and the type
 * filter.
 */
package com.torrono.mobile.health.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.WatchCalendarBean;
import com.torrono.mobile.health.bean.event.WatchCalendarSelectedEvent;
import com.torrono.mobile.health.bean.request.GetServerDateRequestBean;
import com.torrono.mobile.health.bean.request.WatchCalendarDataRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GetServerDateResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.ApiClient;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 日历
 */
public class WatchCalendarDialog extends Dialog {

    private ConstraintLayout mClParent; // 父布局
    private CalendarView mCalendarView; // 日历
    private TextView mTxtMonth, mBtnCancel, mBtnToday; // 中间描述、取消、回到今日
    private ImageView mImgBack; // 返回

    /**
     * Month the calendar is showing, 1-based as the calendar view reports it; the server date and
     * every month or year change overwrite both values.
     */
    private int mYear = 0, mMonth = 1; // 年、月
    /**
     * Static, so every dialog instance shares today's date; the values stay at their defaults
     * until a server date response arrives, and both the back-to-today button and the future-day
     * check read them.
     */
    public static int mToday = 0, mTodayMonth, mTodayYear; // 今日

    private Context mContext;
    /**
     * Holds a color resource id, not a color value; 0 leaves the layout's own background.
     */
    private int themeColor; // 主题色
    /**
     * Sent as the type of every calendar data request; stays null when the builder got empty text.
     */
    private String type; // 类型

    /**
     * A theme color of 0 or an empty type from the builder is skipped, so the field keeps its
     * default.
     */
    public WatchCalendarDialog(Builder builder) {
        super(builder.context, R.style.Dialog);
        this.mContext = builder.context;
        if (builder.themeColor != 0) {
            this.themeColor = builder.themeColor;
        }
        if (!TextUtils.isEmpty(builder.type)) {
            this.type = builder.type;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_calendar);
        setCancelable(true);
        // Back still closes the dialog because it is cancelable, but touching outside does not.
        setCanceledOnTouchOutside(false);

        // The views must be found before listeners are attached to them and before the server date
        // response writes to the title and calendar.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        Window dialogWindow = getWindow();
        // Full width at the top of the window, as tall as its content.
        dialogWindow.setGravity(Gravity.TOP);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mClParent = findViewById(R.id.cl_parent);
        mImgBack = findViewById(R.id.img_back);
        mTxtMonth = findViewById(R.id.txt_month);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnToday = findViewById(R.id.btn_today);
        mCalendarView = findViewById(R.id.calendar_view);

        if (themeColor != 0) {
            mClParent.setBackgroundColor(ContextCompat.getColor(getContext(), themeColor));
        }
    }

    private void initEvent() {
        // 返回
        mImgBack.setOnClickListener(v -> {
            dismiss();
        });

        // 月份标题
        mTxtMonth.setOnClickListener(v -> {
            dismiss();
        });

        // 取消
        mBtnCancel.setOnClickListener(v -> {
            dismiss();
        });

        // 回到今日
        mBtnToday.setOnClickListener(v -> {
            // Month and day are zero-padded to two digits and the year is written as is, so month
            // 5 and day 7 become "05" and "07".
            WatchCalendarSelectedEvent event = new WatchCalendarSelectedEvent(String.format("%s-%s-%s",
                    String.valueOf(mTodayYear),
                    String.format("%02d", mTodayMonth),
                    String.format("%02d", mToday)));
            EventBus.getDefault().post(event);
            dismiss();
        });

        // 日期选中月份改变回调
        mCalendarView.setOnMonthChangeListener((year, month) -> {
            mTxtMonth.setText(getFormatStr(year, month));
            mYear = year;
            mMonth = month;
            // The month is not padded here, so month 3 of year Y is sent as "Y-3", unlike the
            // padded dates posted on the bus.
            getCalendarData(mYear + "-" + mMonth);
        });

        // 日期选中年份改变回调
        mCalendarView.setOnYearChangeListener(year -> {
            // This callback passes only the year, so the month comes from the calendar view.
            mMonth = mCalendarView.getCurMonth();
            mTxtMonth.setText(getFormatStr(year, mMonth));
            mYear = year;
            getCalendarData(mYear + "-" + mMonth);
        });

        // 日期选中回调
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendarDay) {
            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendarDay, boolean isClick) {
                // Only user clicks on days of the shown month count; programmatic selection and
                // neighboring-month days in the grid are ignored.
                if (isClick && calendarDay.isCurrentMonth()) {
                    int selYear = calendarDay.getYear();
                    int selMonth = calendarDay.getMonth();
                    int selDay = calendarDay.getDay();
                    // 返回被选中的日期
                    if (selYear == mTodayYear && selMonth == mTodayMonth && selDay > mToday) {
                        return;
                    }
                    WatchCalendarSelectedEvent event = new WatchCalendarSelectedEvent(String.format("%s-%s-%s",
                            String.valueOf(selYear),
                            String.format("%02d", selMonth),
                            String.format("%02d", selDay)));
                    EventBus.getDefault().post(event);
                    dismiss();
                }
            }
        });
    }

    /**
     * 获取当前月份格式串
     *
     * @param year  年
     * @param month 月
     */
    private String getFormatStr(int year, int month) {
        // For year Y and month 3 this gives "Y年03月".
        return String.format("%s年%s月", year, String.format("%02d", month));
    }

    private void initData() {
        getServerDate();
    }

    /**
     * 获取服务器时间
     */
    private void getServerDate() {
        GetServerDateRequestBean requestBean = new GetServerDateRequestBean();
        // The reply is split on hyphens below, so this pattern yields exactly three numeric parts.
        requestBean.setFormat("yyyy-MM-dd");
        ApiClient.getInstance().getServerDate(requestBean, new ApiClient.ApiCallback<GetServerDateResponseBean>() {
            @Override
            public void success(GetServerDateResponseBean responseBean) {
                // A non-zero code or a date that does not split into three parts leaves the dialog
                // on its defaults, and no month data is requested.
                if (responseBean.getCode() == 0) {
                    String serverDate = responseBean.getData();
                    String[] split = serverDate.split("-");
                    if (split.length == 3) {
                        // Chained assignment sets both the shown month and today's month to the
                        // server values.
                        mYear = mTodayYear = Integer.parseInt(split[0]);
                        mMonth = mTodayMonth = Integer.parseInt(split[1]);
                        mToday = Integer.parseInt(split[2]);
                        mTxtMonth.setText(getFormatStr(mYear, mMonth));
                        Calendar calendar = Calendar.getInstance();
                        // java.util.Calendar months are 0-based, so the month is reduced by one
                        // here and increased by one when read back; for month 3, the range starts
                        // on day 1 of month 3 one year earlier.
                        calendar.set(mYear, mMonth - 1, mToday);
                        calendar.add(Calendar.YEAR, -1);
                        mCalendarView.scrollToCalendar(mYear, mMonth, mToday);
                        // Today is the range end, so later days fall outside the selectable range.
                        mCalendarView.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1, mYear, mMonth, mToday);
                        getCalendarData(mYear + "-" + mMonth);
                    }
                }
            }

            @Override
            public void failure(String message) {

            }
        });
    }

    /**
     * 获取月份日历数据
     */
    private void getCalendarData(String date) {
        // App code and user id come from AppConfig; type and month string select what the server
        // returns.
        WatchCalendarDataRequest request = new WatchCalendarDataRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AppConfig.userId);
        request.setType(type);
        request.setDate(date);
        ApiClient.getInstance().getWatchCalendarData(request, new ApiClient.ApiCallback<BaseResponseBean<WatchCalendarBean>>() {
            @Override
            public void success(BaseResponseBean<WatchCalendarBean> responseBean) {
                // A non-zero code, missing data or an empty list leaves the calendar's marks
                // unchanged.
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData() != null) {
                        List<WatchCalendarBean.CalenderInfoDOsBean> list = responseBean.getData().getGetCalenderInfoDOs();
                        if (list != null && list.size() > 0) {
                            Map<String, com.haibin.calendarview.Calendar> scheme = new HashMap<>();
                            for (WatchCalendarBean.CalenderInfoDOsBean bean : list) {
                                // Only days flagged as having data are marked; a date that does
                                // not split into three parts is skipped, and a non-numeric part
                                // makes Integer.parseInt throw.
                                if (bean.isHasData()) {
                                    String[] split = bean.getDateTime().split("-");
                                    if (split.length == 3) {
                                        com.haibin.calendarview.Calendar schemeCalendar = getSchemeCalendar(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                                        // Keyed by the day's toString() value, so the same day
                                        // appearing twice in the list collapses to one entry.
                                        scheme.put(schemeCalendar.toString(), schemeCalendar);
                                    }
                                }
                            }
                            // The calendar is only updated when at least one day qualified.
                            if (scheme.size() > 0) {
                                mCalendarView.setSchemeDate(scheme);
                            }
                        }
                    }
                }
            }

            @Override
            public void failure(String message) {

            }
        });
    }

    /**
     * Builds a bare calendar day with only year, month and day set; no scheme text or color is
     * attached.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    /**
     * A context is required; theme color and type are optional and keep their defaults when not
     * set.
     */
    public static class Builder {
        private Context context;
        private int themeColor;
        private String type;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 主题色
         */
        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        /**
         * 筛选标识
         */
        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Each call creates a new dialog; the caller decides when to show it.
         */
        public WatchCalendarDialog build() {
            WatchCalendarDialog dialog = new WatchCalendarDialog(this);
            return dialog;
        }
    }
}
