/*
 * Draws each day cell of a haibin CalendarView month grid. Today gets a filled circle in one
 * color, and marked (scheme) days of the shown month get a circle in another. The text paint
 * depends on whether the day is today or marked and whether it belongs to the shown month.
 * onPreviewHook sets the radius and paints before cells are drawn. "Today" means the static
 * todayYear, todayMonth and todayDay fields of WatchCalendarDialog, not the device clock.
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

import androidx.core.content.ContextCompat;

public class SimpleMonthView extends MonthView {

    private int mRadius;
    private Paint mTodayPaint;

    public SimpleMonthView(Context context) {
        super(context);
        // A software layer is used because BlurMaskFilter is not drawn under hardware acceleration
        // on many devices, and the selected paint carries that filter.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        return super.onDragEvent(event);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division comes before the multiply, e.g. a 100×80 cell gives 80 / 5 = 16, times
        // 2 = 32 px.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(ContextCompat.getColor(getContext(), R.color.font_secondary));


        // A new Paint is built each time the hook runs, replacing the previous one.
        mTodayPaint = new Paint();
        mTodayPaint.setAntiAlias(true);
        mTodayPaint.setStyle(Paint.Style.FILL);
        mTodayPaint.setColor(ContextCompat.getColor(getContext(), R.color.cFB3A1D));

        mCurMonthTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.interaction_default));
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Returns false and draws nothing, so a selected day gets no extra highlight.
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSchemePaint);
    }

    @Override
    protected void onLoopStart(int x, int y) {
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // Compares against the static today fields, so the highlight moves only when those fields
        // change.
        boolean isToday = calendar.getYear() == WatchCalendarDialog.todayYear && calendar.getMonth() == WatchCalendarDialog.todayMonth && calendar.getDay() == WatchCalendarDialog.todayDay;
        if (isToday) {
            // Today's circle is skipped when today's cell appears as a spill-over day of a
            // neighbouring month.
            if (calendar.isCurrentMonth()){
                canvas.drawCircle(cx, cy, mRadius, mTodayPaint);
            }
        } else {
            if (hasScheme && calendar.isCurrentMonth()) {
                canvas.drawCircle(cx, cy, mRadius, mSchemePaint);
            }
        }
        // Today and marked days use the scheme text paint inside the shown month, and other-month
        // days always use the other-month paint.
        if (hasScheme || isToday) {
            if (calendar.isCurrentMonth()){
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
            } else {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mOtherMonthTextPaint);
            }
        } else {
            if (calendar.isCurrentMonth()){
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mCurMonthTextPaint);
            } else {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mOtherMonthTextPaint);
            }
        }
    }
}
