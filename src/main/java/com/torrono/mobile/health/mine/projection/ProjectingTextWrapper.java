/*
 * Paints a white block behind a FrameLayout's child views, from a horizontal offset to the right
 * edge, plus a red strip near the left. setRedRingAngle turns a 0 to 360 angle into that offset
 * with the same formula ProjectingButtonView uses, then redraws.
 */
package com.torrono.mobile.health.mine.projection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ProjectingTextWrapper extends FrameLayout {
    private Paint mPaint;
    private Paint mAlphaPaint;
    private Context mContext;
    private int mStart;

    public ProjectingTextWrapper(@NonNull Context context) {
        this(context, null);
    }

    public ProjectingTextWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProjectingTextWrapper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // FrameLayout skips onDraw by default; clearing this flag makes the rects below get
        // painted.
        setWillNotDraw(false);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#ffffff"));
        mAlphaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAlphaPaint.setColor(Color.parseColor("#ff0000"));
    }

    public void setRedRingAngle(int degree) {
        // Same width-times-degree over 360 as ProjectingButtonView: width 300 at 120 degrees gives
        // 100.
        mStart = this.getWidth() * degree / 360;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRect(new RectF(mStart, 0, dp2px(5), getHeight()), mAlphaPaint);
        // Drawn after the red strip, so the white block hides it wherever they overlap; children
        // are drawn after onDraw and stay on top.
        canvas.drawRect(new RectF(mStart, 0, getWidth(), getHeight()), mPaint);
    }

    private int dp2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
