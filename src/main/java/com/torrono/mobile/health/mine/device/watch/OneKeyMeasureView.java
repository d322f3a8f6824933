/*
 * Draws the round measure button: a white disc, a gray inner disc with a centered label, a ring of
 * dark ticks, and white ticks that fill the ring clockwise from the top as the angle grows. A
 * finger landing inside the inner disc calls the registered MeasureClickListener. All sizes are
 * fixed in dp around the view's center. The paints and the touch region are rebuilt on every size
 * change.
 */
package com.torrono.mobile.health.mine.device.watch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.tool.DensityUtil;

public class OneKeyMeasureView extends View {

    private Context mContext;

    private int whiteCircleRadius;
    private Paint mTxtPaint;
    private Paint mCirclePaint;
    private int mCenterX;
    private int mCenterY;
    private Region clickableRegion;
    /**
     * Set through the setOnClickListener overload below, not through View's click listener.
     */
    private MeasureClickListener mListener;
    /**
     * Progress in degrees; runs from 0 to 360 when the activity's animator drives it.
     */
    private int mAngle;

    public OneKeyMeasureView(Context context) {
        this(context, null);
    }

    public OneKeyMeasureView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneKeyMeasureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The center moves with the size, so init rebuilds the region here. onDraw uses the paints
        // made in init, so it relies on a size change having happened first.
        mCenterX = w / 2;
        mCenterY = h / 2;
        init();
    }

    private void init() {
        whiteCircleRadius = dp2px(80);
        mTxtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTxtPaint.setColor(ContextCompat.getColor(mContext, R.color.watch_primary));

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        clickableRegion = new Region();
        Path path = new Path();
        // The 50 dp radius matches the gray disc drawn in onDraw, so only taps on that disc count.
        path.addCircle(mCenterX, mCenterY, dp2px(50), Path.Direction.CW);

        // The clip covers the whole view; setPath keeps only the part of the circle that lies
        // inside it.
        Region global = new Region(0, 0, mCenterX * 2, mCenterY * 2);
        clickableRegion.setPath(path, global);

    }

    public void setAngle(int angle) {
        // Scales the input by 3, e.g. 40 becomes 120 degrees. It redraws only on a change, since
        // the animator can repeat a value across frames.
        if (mAngle != angle * 3) {
            this.mAngle = angle * 3;
            invalidate();
        }
    }

    public void resetAngle() {
        this.mAngle = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCirclePaint.setColor(ContextCompat.getColor(mContext, R.color.white));
        mCirclePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(mCenterX, mCenterY, whiteCircleRadius, mCirclePaint);

        mCirclePaint.setColor(ContextCompat.getColor(mContext, R.color.watch_measure_gray));
        mCirclePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(mCenterX, mCenterY, dp2px(50), mCirclePaint);

        mTxtPaint.setTextSize(DensityUtil.sp2px(mContext, 18));
        mTxtPaint.setColor(ContextCompat.getColor(mContext, R.color.watch_primary));
        mTxtPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = mTxtPaint.getFontMetrics();
        // Puts the text's vertical middle on the center. With top -20 and bottom 5, the baseline
        // is centerY + 12.5 - 5 = centerY + 7.5.
        float baseLineY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + mCenterY;

        canvas.drawText("一键测量", mCenterX, baseLineY, mTxtPaint);

        Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(ContextCompat.getColor(mContext, R.color.watch_measure_dark_blue));
        dashPaint.setStrokeWidth(dp2px(1.5f));
        // Draws 120 ticks, one every 3 degrees, from radius 95 dp to 107 dp. y is subtracted
        // because screen y grows downward.
        for (int i = 0; i < 360; i += 3) {
            canvas.drawLine((float) (mCenterX + dp2px(95) * Math.cos(Math.toRadians(i))), (float) (mCenterY - dp2px(95) * Math.sin(Math.toRadians(i))),
                    (float) (mCenterX + dp2px(107) * Math.cos(Math.toRadians(i))), (float) (mCenterY - dp2px(107) * Math.sin(Math.toRadians(i))), dashPaint);
        }
        Paint whiteDashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteDashPaint.setColor(ContextCompat.getColor(mContext, R.color.white));
        whiteDashPaint.setStrokeWidth(dp2px(1.5f));
        // The angle 360 - i starts at 450, which is the top, and falls as i grows, so the white
        // ticks run clockwise. For example, mAngle 90 draws 30 ticks from the top round to the
        // right.
        for (int i = -90; i < mAngle - 90; i += 3) {
            canvas.drawLine((float) (mCenterX + dp2px(95) * Math.cos(Math.toRadians(360 - i))), (float) (mCenterY - dp2px(95) * Math.sin(Math.toRadians(360 - i))),
                    (float) (mCenterX + dp2px(107) * Math.cos(Math.toRadians(360 - i))), (float) (mCenterY - dp2px(107) * Math.sin(Math.toRadians(360 - i))), whiteDashPaint);
        }
    }

    private int dp2px(float dpVal) {
        // Adding 0.5 before truncating rounds the result, e.g. 50 dp at density 2.75 is 137.5 +
        // 0.5, giving 138 px.
        return (int) (dpVal * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnClickListener(MeasureClickListener l) {
        mListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN is checked, so the listener fires as soon as a finger lands
                // inside the disc.
                if (clickableRegion.contains((int) event.getX(), (int) event.getY())) {
                    if (mListener != null) {
                        mListener.onMeasureClick();
                    }
                }
                break;
        }
        // Every event is consumed, including touches outside the disc, so nothing under this view
        // receives them.
        return true;
    }

    public interface MeasureClickListener {
        void onMeasureClick();
    }

}
