/*
 * Draws circles that grow from the view's center and fade out. While running, a runnable posted
 * every mSpeed ms adds a timestamped Circle. onDraw derives each circle's radius and alpha from
 * its age, drops circles older than mDuration, and schedules a redraw every 10 ms while any
 * remain. The radius runs from mInitialRadius to mMaxRadius, which comes from the view size unless
 * set explicitly. stop lets existing circles finish, while stopImmediately clears them.
 */
package com.torrono.mobile.health.mine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @description:
 * 水波纹扩散动画
 */
public class WaveView extends View {
    //动画持续时长
    private long mDuration = 2000;
    //动画每次扩散时间间隔（值适当增大/波纹扩散速度/越快波纹越密集）
    private int mSpeed = 500;
    //波纹最大宽度
    private float mMaxRadius;
    /**
     * Becomes true in setMaxRadius, so later size changes no longer overwrite an explicit radius.
     */
    private boolean mMaxRadiusSet;
    //波纹初始宽度
    private float mInitialRadius;
    //波纹最大宽度比例
    private float mMaxRadiusRate=0.85f;
    //圆圈集合
    private List<Circle> mCircleList=new ArrayList<>();
    //上次创建圆圈时间
    private long mLastCreateTime;
    //设置是否在动画
    private boolean mIsRunning;
    //属性动画插值器
    private Interpolator mInterpolator;
    //画笔
    private Paint mPaint;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 设置绘制模式
     */
    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    /**
     * 根据控件宽高计算波纹最大宽度
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!mMaxRadiusSet) {
            // For example, a 400 by 300 view with rate 0.85 gives 300 * 0.85 / 2 = 127.5 px.
            mMaxRadius = Math.min(w, h) * mMaxRadiusRate / 2.0f;
        }
    }

    /**
     * 设置波纹最大宽度比率
     */
    public void setMaxRadiusRate(float rate) {
        // Takes effect only at the next size change, and only while no explicit max radius is set.
        mMaxRadiusRate = rate;
    }

    public void setColor(int color){
        mPaint.setColor(color);
    }

    /**
     * 初始化画笔
     */
    private void init() {
        //抗锯齿，平滑曲线，抗闪烁
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInterpolator = new LinearInterpolator();
    }

    /**
     * 开始动画（开启波纹循环）
     */
    public void start() {
        if (!mIsRunning) {
            mIsRunning = true;
            // The first circle appears at once; the running guard keeps a second call from
            // starting another chain of posted runnables.
            mCreateCircle.run();
        }
    }

    /**
     * 停止创建新波纹，已有波纹继续扩散
     */
    public void stop() {
        // The posted runnable sees false on its next run and stops reposting itself, while onDraw
        // keeps animating the circles already created.
        mIsRunning = false;
    }

    /**
     * 立即停止动画并清空波纹
     */
    public void stopImmediately() {
        mIsRunning = false;
        mCircleList.clear();
        invalidate();
    }

    /**
     * 循环执行创建圆
     */
    private Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                newCircle();
                //每隔mSpeed毫秒创建一个
                postDelayed(mCreateCircle, mSpeed);
            }
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<Circle> iterator = mCircleList.iterator();
        while (iterator.hasNext()) {
            Circle circle = iterator.next();
            float radius = circle.getRadius();
            // Age is measured at draw time; a circle at or past mDuration is removed through the
            // iterator, which allows removal during the loop.
            if (System.currentTimeMillis() - circle.startTime < mDuration) {
                mPaint.setAlpha(circle.getAlpha());
                // 以控件中心为圆心画圆
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, mPaint);
            } else {
                iterator.remove();
            }
        }
        // When the list empties, the redraw loop ends until newCircle invalidates again.
        if (mCircleList.size() > 0) {
            //每10ms重绘一次
            postInvalidateDelayed(10);
        }
    }

    /**
     * 设置波纹初始宽度
     */
    public void setInitialRadius(float mInitialRadius) {
        this.mInitialRadius = mInitialRadius;
    }

    /**
     * 设置扩散到最大宽度的时间
     */
    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    /**
     * 设置波纹最大宽度
     */
    public void setMaxRadius(float maxRadius) {
        this.mMaxRadius = maxRadius;
        this.mMaxRadiusSet = true;
    }

    /**
     * 设置波纹创建的时间间隔
     */
    public void setSpeed(int speed) {
        this.mSpeed = speed;
    }

    /**
     * 波纹类：记录创建时间
     */
    private class Circle {
        /**
         * Alpha is computed from radius progress, and the radius is itself interpolated, so the
         * interpolator is applied twice; with the linear default, a half-grown circle has percent
         * 0.5 and alpha (int) 127.5 = 127.
         */
        private long startTime = System.currentTimeMillis();

        /**
         * 获取Alpha值 (扩散透明效果)
         */
        int getAlpha() {
            //0-1 (结合属性动画插值器)设置波纹透明渐变过程
            float percent = (getRadius() - mInitialRadius) / (mMaxRadius - mInitialRadius);
            // 透明度随扩散进度从255降到0
            return (int) (255 - mInterpolator.getInterpolation(percent) * 255);
        }

        /**
         * 获取波纹半径
         */
        float getRadius() {
            //0-1 为属性动画播放百分比
            float percent = (System.currentTimeMillis() - startTime) * 1.0f / mDuration;
            //设置波纹半径渐变过程 初始半径+最大半径-初始半径（0-1）
            float radius = mInitialRadius + mInterpolator.getInterpolation(percent) * (mMaxRadius - mInitialRadius);
            // For example, with duration 2000, initial radius 0, max radius 127.5 and age 1000 ms,
            // percent is 0.5 and the radius is 63.75.
            return radius;
        }
    }

    /**
     * 创建圆(添加频率限制新建)
     */
    private void newCircle() {
        long currentTime = System.currentTimeMillis();
        // Throttles creation to at most one circle per mSpeed ms, whatever the timing of the
        // posted runnable.
        if (currentTime - mLastCreateTime >= mSpeed) {
            Circle circle = new Circle();
            mCircleList.add(circle);
            invalidate();
            mLastCreateTime = currentTime;
        }
    }

    /**
     * 设置插值器
     */
    public void setInterpolator(Interpolator interpolator) {
        this.mInterpolator = interpolator;
        // A null argument falls back to linear, so getRadius and getAlpha always have an
        // interpolator.
        if (this.mInterpolator == null) {
            this.mInterpolator = new LinearInterpolator();
        }
    }
}
