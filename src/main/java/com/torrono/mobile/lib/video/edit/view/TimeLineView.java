/*
 * Draws timeline tick labels on the bottom edge, one tick per video frame width, from the screen's
 * horizontal center to the same distance from the right end. Even ticks show the tick index
 * through TimeFormatter and odd ticks show a dot.
 */
package com.torrono.mobile.lib.video.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torrono.mobile.lib.video.edit.R;
import com.torrono.tv.lib.utils.info.DeviceInfoUtil;
import com.torrono.mobile.lib.video.edit.util.TimeFormatter;

/**
 * 绘制时间轴刻度
 *
 */
public class TimeLineView extends View {

    private int mGap;
    private int mStartDrawX;
    private Paint mPaint;
    private int mStartDuration = 0;

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.time_line_text_size));
        mPaint.setColor(getResources().getColor(R.color.white_30_trans));
        mGap = getResources().getDimensionPixelOffset(R.dimen.video_frame_width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // 屏幕中心位置
        int centerLocation = DeviceInfoUtil.getScreenWidth() / 2;
        mStartDrawX = centerLocation;
        // Both counters are reset on each draw, so every redraw starts at tick 0 from the center.
        mStartDuration = 0;
        // For width 3000 and a screen center of 540, ticks fall at x = 540, 540 + gap and so on up
        // to 2460. A width below twice the center draws nothing.
        while(mStartDrawX <= width - centerLocation) {
            if (mStartDuration % 2 == 0) {
                canvas.drawText(TimeFormatter.format(mStartDuration), mStartDrawX, height, mPaint);
            } else {
                canvas.drawText(".", mStartDrawX, height, mPaint);
            }
            mStartDrawX += mGap;
            mStartDuration++;
        }
    }

}
