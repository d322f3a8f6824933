/*
 * Dialog for picking a day, from the first of this month a year back up to today, on a month
 * calendar that marks the days holding data. A Builder supplies the context, a data type and a
 * user id; the type also picks the background colour. onCreate finds the views, binds the
 * listeners and then sets the dates, which loads the marks for the first month. Each month or year
 * change reloads the marks from HealthApi2. A tap on an allowed day, or on confirm, posts a
 * WatchCalendarSelectedEvent with a yyyy-MM-dd date through EventBus and dismisses the dialog.
 */
package com.torrono.mobile.health.data.watch;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.haibin.calendarview.CalendarView;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.WatchCalendarBean;
import com.torrono.mobile.health.bean.event.WatchCalendarSelectedEvent;
import com.torrono.mobile.health.bean.request.WatchCalendarDataRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;
import com.torrono.mobile.health.net.HealthApi2;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 手表曲线图表日历选择对话框
 */
public class WatchCalendarDialog extends Dialog
{
    private final Context context;
    private ImageView imgClose;
    private TextView txtDate;
    private TextView txtCancel;
    private TextView txtConfirm;
    private ConstraintLayout layoutRoot;
    private CalendarView calendarView;

    private String type;
    private String userId;
    /**
     * Static, so every instance shares them. Each run of initDate overwrites them, and the day
     * filter and the confirm button read them.
     */
    public static int todayYear;
    public static int todayMonth;
    public static int todayDay;
    /**
     * Month currently shown, 1-based. The month and year listeners keep it in step, and it is used
     * to build the request date.
     */
    private int selectedYear = 0;
    private int selectedMonth = 1;

    public WatchCalendarDialog(Builder builder)
    {
        super(builder.context, R.style.DialogCommon);
        this.context = builder.context;
        // An empty type or user id leaves that field null; loadCalendarData then falls back to
        // AppConfig.userId for the user.
        if (!TextUtils.isEmpty(builder.type))
        {
            this.type = builder.type;
        }
        if (!TextUtils.isEmpty(builder.userId))
        {
            this.userId = builder.userId;
        }
    }

    public static class Builder
    {
        private final Context context;
        private String type;
        private String userId;

        public Builder(Context context)
        {
            this.context = context;
        }

        public WatchCalendarDialog build()
        {
            return new WatchCalendarDialog(this);
        }

        /**
         * 设置表示所选数据类型的字符串
         */
        public Builder setType(String input)
        {
            this.type = input;
            return this;
        }

        /**
         * 设置查询数据的用户ID
         */
        public Builder setUserId(String input)
        {
            this.userId = input;
            return this;
        }
    }

    /**
     * 加载日历数据
     *
     * @param yearMonth 指定查询的年月，形如 2022-1
     */
    private void loadCalendarData(String yearMonth)
    {
        WatchCalendarDataRequest request = new WatchCalendarDataRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(!TextUtils.isEmpty(userId) ? userId : AppConfig.userId);
        request.setType(type);
        request.setDate(yearMonth);
        HealthApi2.getInstance().getWatchCalendarData(request, new HealthApi2.ResultCallback<BaseResponseBean<WatchCalendarBean>>()
        {
            @Override
            public void success(BaseResponseBean<WatchCalendarBean> baseResponse)
            {
                // A non-zero code, missing data, a failure, or a month with no marked day skips
                // setSchemeDate, leaving whatever marks the calendar already holds.
                if (baseResponse.getCode() == 0 && baseResponse.getData() != null)
                {
                    List<WatchCalendarBean.CalenderInfoDOsBean> dataList = baseResponse.getData().getGetCalenderInfoDOs();
                    if (dataList != null && dataList.size() > 0)
                    {
                        Map<String, com.haibin.calendarview.Calendar> calendarItemMap = new HashMap<>();
                        for (WatchCalendarBean.CalenderInfoDOsBean data : dataList)
                        {
                            if (data.isHasData())
                            {
                                // dateTime must split on '-' into exactly three parts, so
                                // 2024-03-05 marks 5 March 2024. Other shapes are skipped, but a
                                // non-numeric part makes Integer.parseInt throw
                                // NumberFormatException.
                                String[] array = data.getDateTime().split("-");
                                if (array.length == 3)
                                {
                                    com.haibin.calendarview.Calendar calendarItem = createCalendarItem(Integer.parseInt(array[0]), Integer.parseInt(array[1]), Integer.parseInt(array[2]));
                                    // Keyed by the item's toString, so a date listed twice is
                                    // marked once.
                                    calendarItemMap.put(calendarItem.toString(), calendarItem);
                                }
                            }
                        }
                        if (calendarItemMap.size() > 0)
                        {
                            calendarView.setSchemeDate(calendarItemMap);
                        }
                    }
                }
            }

            @Override
            public void failure(String message)
            {

            }
        });
    }

    private String formatYearMonth(int year, int month)
    {
        // The month is zero-padded and the year is not: (2024, 3) gives 2024年03月.
        return String.format("%s年%s月", year, String.format("%02d", month));
    }

    /**
     * Only year, month and day are set; the item serves as a date key for setSchemeDate.
     */
    private com.haibin.calendarview.Calendar createCalendarItem(int year, int month, int day)
    {
        com.haibin.calendarview.Calendar calendarItem = new com.haibin.calendarview.Calendar();
        calendarItem.setYear(year);
        calendarItem.setMonth(month);
        calendarItem.setDay(day);
        return calendarItem;
    }

    private void initDate()
    {
        Calendar calendar = Calendar.getInstance();
        selectedYear = todayYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, hence +1 here and -1 in the set call below.
        selectedMonth = todayMonth = calendar.get(Calendar.MONTH) + 1;
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);
        txtDate.setText(formatYearMonth(selectedYear, selectedMonth));

        // 可选范围从一年前的本月开始
        calendar.set(selectedYear, selectedMonth - 1, 1);

        // 滚动到今天
        calendarView.scrollToCalendar(selectedYear, selectedMonth, todayDay);

        // Steps back a year from the first of this month. On 15 March 2024 the range becomes 1
        // March 2023 to 15 March 2024.
        calendar.add(Calendar.YEAR, -1);
        calendarView.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1, selectedYear, selectedMonth, todayDay);
        // The month shown first raises no month change, so its data is asked for here.
        loadCalendarData(selectedYear + "-" + selectedMonth);
    }

    private void bindListeners()
    {
        imgClose.setOnClickListener(this::onCloseClick);
        txtDate.setOnClickListener(this::onDateClick);
        txtCancel.setOnClickListener(this::onCancelClick);
        txtConfirm.setOnClickListener(this::onConfirmClick);
        calendarView.setOnMonthChangeListener(this::onMonthChanged);
        calendarView.setOnYearChangeListener(this::onYearChanged);
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener()
        {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar selectedItem, boolean isClick)
            {
                // Only user taps count. Selections the calendar makes itself (isClick false) are
                // ignored, and so are days of neighbouring months shown in this grid.
                if (!isClick)
                {
                    return;
                }
                if (!selectedItem.isCurrentMonth())
                {
                    return;
                }
                int year = selectedItem.getYear();
                int month = selectedItem.getMonth();
                int day = selectedItem.getDay();
                // 阻止点击今日之后的日期
                if (year == todayYear && month == todayMonth && day > todayDay)
                {
                    return;
                }
                // Month and day are zero-padded: 2024, 3, 5 gives 2024-03-05.
                EventBus.getDefault().post(new WatchCalendarSelectedEvent(String.format("%s-%s-%s", year, String.format("%02d", month), String.format("%02d", day))));
                dismiss();
            }

            // Taps outside the set range do nothing.
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar)
            {

            }
        });
    }

    private void initViews()
    {
        // Must run after setContentView, since the views are looked up in the dialog's content.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutRoot = findViewById(R.id.layout_root);
        imgClose = findViewById(R.id.img_close);
        txtDate = findViewById(R.id.txt_date);
        txtCancel = findViewById(R.id.txt_cancel);
        txtConfirm = findViewById(R.id.txt_confirm);
        calendarView = findViewById(R.id.calendar);
        // 设置背景颜色
        int color = WatchStatus.getSensorColor(type);
        // getSensorColor's result is used as a colour resource id, so the type set in the Builder
        // decides the background.
        layoutRoot.setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }

    /**
     * Close, the header date and cancel only dismiss the dialog; no event is posted, so
     * subscribers see no selection.
     */
    private void onCloseClick(View view)
    {
        dismiss();
    }

    private void onDateClick(View view)
    {
        dismiss();
    }

    private void onCancelClick(View view)
    {
        dismiss();
    }

    /**
     * Ignores the month on screen and any marked day.
     */
    private void onConfirmClick(View view)
    {
        // 直接选择今天
        EventBus.getDefault().post(new WatchCalendarSelectedEvent(String.format("%s-%s-%s", todayYear, String.format("%02d", todayMonth), String.format("%02d", todayDay))));
        dismiss();
    }

    private void onMonthChanged(int year, int month)
    {
        txtDate.setText(formatYearMonth(year, month));
        selectedYear = year;
        selectedMonth = month;
        loadCalendarData(selectedYear + "-" + selectedMonth);
    }

    private void onYearChanged(int year)
    {
        // The month comes from calendarView.getCurMonth(), not from selectedMonth, and it
        // overwrites selectedMonth before the request is built.
        int month = calendarView.getCurMonth();
        selectedMonth = month;
        txtDate.setText(formatYearMonth(year, month));
        selectedYear = year;
        loadCalendarData(selectedYear + "-" + selectedMonth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_watch_calendar_dialog);
        // The back key closes the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // Order matters: initViews needs the content view and reads type, and initDate writes
        // txtDate and drives calendarView, which exist only after initViews.
        initViews();
        bindListeners();
        initDate();
    }
}
