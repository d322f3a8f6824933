/*
 * Draws a circular progress ring: a full background circle in one color, with an arc in a second
 * color on top of it that starts at the top (-90 degrees) and sweeps clockwise in proportion to
 * mProgress / mMaxProgress. Every constructor calls init, which reads the colors, stroke width,
 * starting progress and maximum from styled attributes. setProgress either sets mProgress directly
 * and redraws, or starts an eased two-second animation from 0 to the target. On each animation
 * frame, mProgress is updated and invalidate triggers onDraw.
 */
package com.torrono.mobile.health.component;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.torrono.mobile.health.R;

public class ProgressView extends RelativeLayout {

    //目标进度值
    private float mTargetProgress;

    //起始角度
    private static final int START_ANGLE_POINT = -90;

    //画笔
    private Paint mPaint;

    //圆环背景颜色
    private int mBackgroundColor;

    //画笔宽度
    private int mCircleWidth;

    //进度条颜色
    private int mProgressColor;

    //当前进度
    private float mProgress;

    //最大进度值
    private int mMaxProgress;

    //屏幕高度
    private int screenHeight;

    public ProgressView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @SuppressLint("ResourceAsColor")
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // A RelativeLayout, like any ViewGroup, skips onDraw by default, so without this the ring
        // would never be painted.
        setWillNotDraw(false);
        initWidthHeight(context);

        // The numeric indices below pick entries of R.styleable.ProgressView by position, so they
        // must follow the attribute order declared there. The defaults are a 2 px stroke, progress
        // 0, maximum 100, and the gray_progress color for both the ring and the arc.
        TypedArray taTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProgressView, defStyleAttr, 0);
        //背景的颜色
        mBackgroundColor = taTypedArray.getColor(0, context.getResources().getColor(R.color.gray_progress));
        //圆环的宽度
        mCircleWidth = taTypedArray.getDimensionPixelSize(1, 2);
        //进度的颜色
        mProgressColor = taTypedArray.getColor(4, context.getResources().getColor(R.color.gray_progress));
        //当前进度
        mProgress = taTypedArray.getInt(3, 0);
        //最大进度
        mMaxProgress = taTypedArray.getInt(2, 100);
        // Recycling is only valid after every value has been read from the array.
        taTypedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    private void initWidthHeight(Context context) {
        if (context != null) {
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * 执行动画
     */
    private void start() {
        // Each call restarts from 0, not from the current progress. For example, setProgress(75)
        // with a maximum of 100 grows the arc from 0 to 270 degrees over 2000 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mTargetProgress);
        valueAnimator.setDuration(2000);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener((animation) -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });

        valueAnimator.start();
    }


    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        //圆心
        int center = getWidth() / 2;

        //圆环的半径
        int radius = center - mCircleWidth / 2;

        //设置基础圆的画笔属性
        mPaint.setStrokeWidth(mCircleWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mBackgroundColor);

        // 绘制基础圆圈
        canvas.drawCircle(center, center, radius, mPaint);

        // 根据现有的完成进度新建一个范围，然后根据此范围进行绘制圆弧
        int sweepAngle = (int) (mProgress / Float.valueOf(mMaxProgress) * 360);
        // The float conversion of mMaxProgress forces float division; the int cast then truncates.
        // For example, progress 30 with maximum 120 gives 0.25 * 360 = 90 degrees.
        RectF rectF = new RectF(center - radius, center - radius, center + radius, center + radius);
        mPaint.setStrokeWidth(mCircleWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        // The round cap is set only for the arc pass; the paint keeps it on later draws.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(mProgressColor);
        canvas.drawArc(rectF, START_ANGLE_POINT, sweepAngle, false, mPaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the parent's offered sizes as they are, whatever the measure mode, replacing what
        // super.onMeasure computed.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));

    }

    /**
     * The single-argument form always animates.
     */
    public void setProgress(float progress) {
        setProgress(progress, true);
    }

    /**
     * 设置当前进度
     *
     * @param progress 当前进度
     */
    public void setProgress(float progress, boolean anim) {
        mTargetProgress = progress;
        if (anim) {
            start();
        } else {
            // Skips the animation: the arc jumps straight to the value on the next draw.
            mProgress = progress;
            invalidate();
        }
    }
}
