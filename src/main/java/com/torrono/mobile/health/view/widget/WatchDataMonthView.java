/*
 * Draws each day cell of a haibin CalendarView month grid for watch data, like SimpleMonthView but
 * with a fixed 15 dp circle radius and a different scheme color. Today gets a filled circle and
 * marked days of the shown month get a scheme circle. Days after today in today's month are drawn
 * in the other-month text color. "Today" comes from the static fields of WatchCalendarDialog.
 */
package com.torrono.mobile.health.view.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.DragEvent;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.data.watch.WatchCalendarDialog;
import com.torrono.mobile.health.component.player.SizeUtil;

import androidx.core.content.ContextCompat;

public class WatchDataMonthView extends MonthView {
    private int mRadius;
    private Paint mTodayPaint;

    public WatchDataMonthView(Context context) {
        super(context);
        // The software layer lets the BlurMaskFilter on the selected paint render.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        return super.onDragEvent(event);
    }

    @Override
    protected void onPreviewHook() {
        // The radius is fixed in dp rather than derived from the cell size, so large radii can
        // exceed small cells.
        mRadius = SizeUtil.dp2px(getContext(), 15F);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(ContextCompat.getColor(getContext(), R.color.font_quaternary));


        mTodayPaint = new Paint();
        mTodayPaint.setAntiAlias(true);
        mTodayPaint.setStyle(Paint.Style.FILL);
        mTodayPaint.setColor(ContextCompat.getColor(getContext(), R.color.cFB3A1D));

        mCurMonthTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.interaction_default));
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Draws nothing for the selected state, so selection looks the same as any other day.
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // 不绘制标记
        int cx = mItemWidth / 2;
        int cy = mItemHeight / 2;
        if (calendar.getYear() == WatchCalendarDialog.todayYear && calendar.getMonth() == WatchCalendarDialog.todayMonth) {
            calendar.getDay();
            int year = WatchCalendarDialog.todayYear;
        }
    }

    @Override
    protected void onLoopStart(int x, int y) {
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // Today is decided by the static WatchCalendarDialog fields, not by the device clock.
        boolean isToday = calendar.getYear() == WatchCalendarDialog.todayYear && calendar.getMonth() == WatchCalendarDialog.todayMonth && calendar.getDay() == WatchCalendarDialog.todayDay;
        // 绘制当前日期
        if (isToday) {
            if (calendar.isCurrentMonth()) {
                canvas.drawCircle(cx, cy, mRadius, mTodayPaint);
            }
        } else {
            // Marked days get a circle only inside the shown month, and today's circle takes
            // precedence over the scheme circle.
            if (hasScheme && calendar.isCurrentMonth()) {
                canvas.drawCircle(cx, cy, mRadius, mSchemePaint);
            }
        }
        // Today and marked days use the scheme text paint inside the shown month and the
        // other-month paint outside it.
        if (hasScheme || isToday) {
            if (calendar.isCurrentMonth()) {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
            } else {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mOtherMonthTextPaint);
            }
        } else {
            if (calendar.isCurrentMonth()) {
                // 本月今天之后的日期使用非当月文字颜色
                if (calendar.getDay() > WatchCalendarDialog.todayDay && calendar.getMonth() == WatchCalendarDialog.todayMonth && calendar.getYear() == WatchCalendarDialog.todayYear) {
                    canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mOtherMonthTextPaint);
                } else {
                    canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mCurMonthTextPaint);
                }
            } else {
                // Spill-over days from neighbouring months always use the other-month paint.
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mOtherMonthTextPaint);
            }
        }
    }
}
