/*
 * Draws a projection-status button: a fixed rounded square inside a thin ring, an arc drawn over
 * that ring, and a caption band below with a black cover. Callers drive the arc through
 * setRedRingAngle, which stores the angle, derives the horizontal offset mStart from the width and
 * requests a redraw. reverse flips whether the arc covers the swept part or its remainder. The
 * ring lives in the top width-by-width square, so the caption needs the view to be taller than it
 * is wide.
 */
package com.torrono.mobile.health.mine.projection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.torrono.mobile.health.R;

public class ProjectingButtonView extends View {
    private Paint mPaint;
    private Paint mCoverPaint;
    private Context mContext;
    /**
     * Sweep in degrees; in reverse mode the same value marks where the remaining arc starts.
     */
    private int mRedRingAngle;
    private int mStart;
    private boolean mDrawGreyRing;

    public ProjectingButtonView(Context context) {
        this(context, null);
    }

    public ProjectingButtonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProjectingButtonView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Keeps the device screen on while this view is visible in a window.
        this.setKeepScreenOn(true);
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCoverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCoverPaint.setColor(Color.parseColor("#000000"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRedRingAngle(int degree) {
        mRedRingAngle = degree;
        // Width is multiplied before the division so integer truncation happens once; width 200 at
        // 90 degrees gives mStart 50.
        mStart = this.getWidth() * degree / 360;
        invalidate();
    }

    public void reverse() {
        // Only toggles the flag; the change shows on the next draw, such as the one
        // setRedRingAngle requests.
        mDrawGreyRing = !mDrawGreyRing;
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制固定的实心小红图形
        mPaint.setColor(mContext.getResources().getColor(R.color.color_prominent));
        mPaint.setStyle(Paint.Style.FILL);
        int halfWidth = this.getWidth() / 2;
        // 24dp square centred at (halfWidth, halfWidth), using the width for both axes so it sits
        // in the ring's centre.
        RectF smallRect = new RectF(halfWidth - dp2px(12), halfWidth - dp2px(12), halfWidth + dp2px(12), halfWidth + dp2px(12));
        canvas.drawRoundRect(smallRect, dp2px(2), dp2px(2), mPaint);

        //绘制空心圆边框
        mPaint.setColor(mContext.getResources().getColor(R.color.projection_ring_color));
        // Ring radius and arc bounds are both inset by this 1.5dp stroke so they trace the same
        // circle.
        mPaint.setStrokeWidth(dp2px(1.5f));
        mPaint.setStyle(Paint.Style.STROKE);
        //参数1和参数2：圆心坐标_x,y
        canvas.drawCircle(halfWidth, halfWidth, halfWidth - dp2px(1.5f), mPaint);

        //绘制红色扇区范围
        mPaint.setColor(mContext.getResources().getColor(R.color.color_prominent));
        if (mDrawGreyRing) {
            // Reverse mode draws the remainder: at angle 90 it starts at 3 o'clock and sweeps 270
            // degrees back round to 12 o'clock.
            canvas.drawArc(new RectF(dp2px(1.5f), dp2px(1.5f), this.getWidth() - dp2px(1.5f), this.getWidth() - dp2px(1.5f)), mRedRingAngle - 90, 360 - mRedRingAngle, false, mPaint);
        } else {
            //参数1：裹挟着圆弧的矩形_底部的边必须 贴紧外层空心圆环
            //参数2：事实上的圆心角起始角度,0：为3点钟方向
            //参数3：圆心角偏移的角度
            //参数4：是否连接到圆心位置
            canvas.drawArc(new RectF(dp2px(1.5f), dp2px(1.5f), this.getWidth() - dp2px(1.5f), this.getWidth() - dp2px(1.5f)), -90, mRedRingAngle, false, mPaint);
        }

        //绘制文字
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(dp2px(14));
        textPaint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawText("投屏中...", dp2px(6), getHeight() - dp2px(3), textPaint);

        //红圈滑动时,删除多余的右侧灰色圈圈
        canvas.drawRect(new RectF(mStart + dp2px(6), getWidth(), getWidth(), getHeight()), mCoverPaint);
    }

    private int dp2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to nearest: 12dp at density 2 gives 24.5, which
        // becomes 24.
        return (int) (dpValue * scale + 0.5f);
    }
}
