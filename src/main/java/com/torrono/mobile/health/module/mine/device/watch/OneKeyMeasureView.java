/*
 * Draws a one-tap measurement dial: a white disc, a smaller gray disc with centered label text,
 * and a ring of short ticks every 3 degrees whose white overlay grows clockwise from the top as
 * progress is set. onSizeChanged records the center, creates the paints and builds the touch
 * region, so it must run before onDraw or onTouchEvent use them. A press inside the inner disc's
 * region calls the registered listener. setAngle multiplies its argument by three, so each unit of
 * progress whitens one tick.
 */
package com.torrono.mobile.health.module.mine.device.watch;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.component.player.SizeUtil;

public class OneKeyMeasureView extends View {
    private final Context mContext;
    private Paint mCirclePaint, mTxtPaint;
    private int whiteCircleRadius;
    private int mAngle;
    private int mCenterX, mCenterY;
    private Region clickableRegion;
    private OnMeasureClickListener mListener;


    public OneKeyMeasureView(Context context) {
        this(context, null);
    }

    public OneKeyMeasureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneKeyMeasureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel, e.g. 80dp at density 2.75 gives
     * 220.5, which becomes 220.
     */
    private int dp2px(float dp) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void init() {
        whiteCircleRadius = dp2px(80f);

        mTxtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTxtPaint.setColor(ContextCompat.getColor(mContext, R.color.watch_primary));

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        clickableRegion = new Region();
        Path circlePath = new Path();
        // The tappable circle uses the same 50dp radius as the gray disc, not the larger white
        // one.
        circlePath.addCircle(mCenterX, mCenterY, dp2px(50), Path.Direction.CW);
        // Clip bounds span the view, since each center value is half the size.
        Region regionMax = new Region(0, 0, mCenterX * 2, mCenterY * 2);
        // 设置区域路径和裁剪景
        clickableRegion.setPath(circlePath, regionMax);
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

        mTxtPaint.setTextSize(SizeUtil.sp2px(mContext, 18f));
        mTxtPaint.setColor(ContextCompat.getColor(mContext, R.color.watch_primary));
        mTxtPaint.setTextAlign(Paint.Align.CENTER);
        // 计算绘制文字的基线
        Paint.FontMetrics fontMetrics = mTxtPaint.getFontMetrics();
        // Shifts the baseline so the text's vertical midpoint sits on the center, e.g. top -40 and
        // bottom 10 give 25 - 10 = 15 below center.
        float offset = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float baseline = mCenterY + offset;
        canvas.drawText("一键测量", mCenterX, baseline, mTxtPaint);

        Paint mGreyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGreyPaint.setColor(ContextCompat.getColor(mContext, R.color.watch_measure_bg));
        mGreyPaint.setStrokeWidth(dp2px(1.5f));
        int offDegree = 3;
        //画灰色小线
        for (int i = 0; i < 360; i = i + offDegree) {
            canvas.drawLine((float) (mCenterX + dp2px(95) * Math.cos(Math.toRadians(i))), //起始点x
                    (float) (mCenterY - dp2px(95) * Math.sin(Math.toRadians(i))),//起始点y
                    (float) (mCenterX + dp2px(107) * Math.cos(Math.toRadians(i))),//结束点x
                    (float) (mCenterY - dp2px(107) * Math.sin(Math.toRadians(i))),//结束点y
                    mGreyPaint
            );
        }

        Paint mWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWhitePaint.setColor(ContextCompat.getColor(mContext, R.color.white));
        mWhitePaint.setStrokeWidth(dp2px(1.5f));
        int startAngle = -90;
        //画白色覆盖线
        for (int i = startAngle; i < mAngle - 90; i = i + offDegree) {
            canvas.drawLine((float) (mCenterX + dp2px(95) * Math.cos(Math.toRadians(360 - i))),
                    (float) (mCenterY - dp2px(95) * Math.sin(Math.toRadians(360 - i))),
                    (float) (mCenterX + dp2px(107) * Math.cos(Math.toRadians(360 - i))),
                    (float) (mCenterY - dp2px(107) * Math.sin(Math.toRadians(360 - i))),
                    mWhitePaint
            );
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are passed through unchanged, so the default View sizing applies.
        int widthResize = widthMeasureSpec;
        int heightResize = heightMeasureSpec;
        super.onMeasure(widthResize, heightResize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer halves, so odd sizes drop the half pixel.
        mCenterX = w / 2;
        mCenterY = h / 2;
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Region.contains takes ints, so the touch coordinates are truncated first.
                boolean isInRegion = clickableRegion.contains(x, y);
                if (isInRegion) {
                    if (null != mListener) {
                        mListener.onClick();
                    }
                }
                break;
            }
        }
        // Returning true for every event keeps the gesture coming to this view; the click fires on
        // press, not on release.
        return true;
    }

    public void resetAngle() {
        mAngle = 0;
        invalidate();
    }

    public void setAngle(int angle) {
        // Skips the redraw when the scaled value is unchanged.
        if (this.mAngle != angle * 3) {
            this.mAngle = angle * 3;
            invalidate();
        }
    }

    /**
     * This overloads View's method name with a different listener type; only this listener is
     * called from onTouchEvent.
     */
    public void setOnClickListener(OnMeasureClickListener listener) {
        this.mListener = listener;
    }

    public interface OnMeasureClickListener {
        void onClick();
    }
}
