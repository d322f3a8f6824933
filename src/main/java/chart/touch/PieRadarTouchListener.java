/*
 * Turns drag gestures on a pie or radar chart into rotation and, when drag deceleration is
 * enabled, into a fling that keeps spinning after the finger lifts. onTouch routes each event: a
 * down resets the fling state and records the start angle and point; a move adds velocity samples,
 * switches into rotate mode once the pointer has left the start point, then sets the rotation to
 * the current touch angle minus startAngle; an up turns the samples into a fling speed. Each later
 * computeDeceleration call shrinks that speed by the friction coefficient and adds speed times
 * elapsed seconds to the rotation, until the speed drops below 0.001. Taps and long presses are
 * passed to the registered gesture listener.
 */
package chart.touch;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.charts.PieRadarChartBase;

import java.util.ArrayList;

import chart.touch.b_2;
import m4.e_2;
import m4.i_2;

/**
 * Touchlistener for the PieRadarChart.
 */
public class PieRadarTouchListener extends b_2<PieRadarChartBase<?>> {

    /**
     * Coordinates of the down event, reused in place on every gesture and compared against each
     * move to decide when rotation starts.
     */
    private e_2 startPoint = e_2.c(0, 0);

    // 开始点到饼图中心点构成的向量，与0度（当没有旋转时，3点钟方向为0度）构成的新的0度（默认旋转角）
    private float startAngle = 0f;
    /**
     * Angle and time pairs for the current gesture; cleared on down, trimmed by addVelocitySample
     * and read on up by calculateVelocity.
     */
    private ArrayList<VelocitySample> velocitySamples = new ArrayList<>();

    // 记录减速动作上次更新的时间点
    private long decelerationLastTime = 0;

    // 减速动作当前的速度
    private float decelerationVelocity = 0f;

    public PieRadarTouchListener(PieRadarChartBase<?> chart) {
        super(chart);
    }

    //触摸后手指离开屏幕的计算一个旋转角度
    private float calculateVelocity() {

        // 样本队列为空返回0
        if (velocitySamples.isEmpty()) {
            return 0f;
        }

        // 样本中第一个数据
        VelocitySample firstSample = velocitySamples.get(0);
        // 样本中最后一个数据
        VelocitySample lastSample = velocitySamples.get(velocitySamples.size() - 1);

        // 选取一个与最后一个不同的点
        VelocitySample beforeLastSample = firstSample;
        // Scans backwards from the last sample, so this ends on the newest sample whose angle
        // differs from the last one, or on the first sample when every angle is equal.
        for (int i = velocitySamples.size() - 1; i >= 0; i--) {
            beforeLastSample = velocitySamples.get(i);
            if (beforeLastSample.angle != lastSample.angle) {
                break;
            }
        }

        // 过程的耗时
        float timeDelta = (lastSample.timeMillis - firstSample.timeMillis) / 1000f;
        // All samples share one timestamp, for example when only one sample exists; 0.1 s keeps
        // the division below finite, and with one sample the angle span is 0 so the speed is 0.
        if (timeDelta == 0f) {
            timeDelta = 0.1f;
        }

        // 判断是正转，还是反转(true 正转, false 反转)，angle是当前数据点与起始点构成的夹角
        boolean clockwise = lastSample.angle >= beforeLastSample.angle;

        // 大于270°，发生跨象限滑动
        if (Math.abs(lastSample.angle - beforeLastSample.angle) > 270.0) {
            // 改变方向
            clockwise = !clockwise;
        }

        // The whole span is unwrapped too: first 350° and last 10° makes last 370°, a span of 20°;
        // this changes the stored sample objects in place.
        if (lastSample.angle - firstSample.angle > 180) {
            // 大于180度，就认为从小角度转到了360多度
            firstSample.angle += 360.0;
        } else if (firstSample.angle - lastSample.angle > 180) {
            lastSample.angle += 360.0;
        }

        // 函数的本质上是角度改变的速度
        // 最终速度上可能为负数
        float velocity = Math.abs((lastSample.angle - firstSample.angle) / timeDelta);

        if (!clockwise) {
            velocity = -velocity;
        }

        return velocity;
    }

    // 重置样本队列
    private void clearVelocitySamples() {
        velocitySamples.clear();
    }

    // 添加样本的角度和时间点
    private void addVelocitySample(float x, float y) {
        // Uses the animation clock, the same one computeDeceleration reads, so fling intervals
        // line up with sample times.
        long time = AnimationUtils.currentAnimationTimeMillis();
        velocitySamples.add(new VelocitySample(time, e.getAngleForPoint(x, y)));
        // pop the earliest sample if there are more than needed
        int sampleSize = velocitySamples.size();
        // 保持一个最佳的采样尺寸
        while (sampleSize - 2 > 0 && time - velocitySamples.get(0).timeMillis > 1000) {
            velocitySamples.remove(0);
            sampleSize = velocitySamples.size();
        }
    }

    public void computeDeceleration() {

        // Returns without touching decelerationLastTime, so a stopped fling does nothing on
        // further calls.
        if (decelerationVelocity == 0f) {
            return; // no deceleration if there is no velocity
        }
        long time = AnimationUtils.currentAnimationTimeMillis();
        // 根据衰减系数，把速度放低
        decelerationVelocity *= e.getDragDecelerationFrictionCoef();
        // 距上次更新经过的时长
        float timeInterval = (float) (time - decelerationLastTime) / 1000f;
        // 根据最终的速度，设置旋转角度
        e.setRotationAngle(e.getRotationAngle() + decelerationVelocity * timeInterval);

        decelerationLastTime = time;

        // 如果速度小于0.001，就认为没有速度
        if (Math.abs(decelerationVelocity) >= 0.001) {
            i_2.x(e);
        } else {
            stopDeceleration();
        }
    }

    // 更新开始角度
    public void updateStartAngle(float x, float y) {
        // 点与原点改变的角度
        float angle = e.getAngleForPoint(x, y);
        // Storing the touch angle minus the rotation keeps the touched point under the finger:
        // touching at 90° with rotation 30° gives startAngle 60°, and moving to 120° then sets
        // rotation 60°.
        float rawRotationAngle = e.getRawRotationAngle();
        // 开始角度是，转了多少度以后的角度
        startAngle = angle - rawRotationAngle;
    }

    // 正在进行减速动画，设置速度为0
    public void stopDeceleration() {
        decelerationVelocity = 0f;
    }

    // touch_组件改变角度
    public void updateRotation(float x, float y) {
        e.setRotationAngle(e.getAngleForPoint(x, y) - startAngle);
    }

    // 长按事件
    @Override
    public void onLongPress(MotionEvent me) {
        a = b_2.a_2.LONG_PRESS;
        if (e.getOnChartGestureListener() != null) {
            e.getOnChartGestureListener().onChartLongPressed(me);
        }
    }

    // 单击，抬手事件
    @Override
    public boolean onSingleTapUp(MotionEvent me) {
        a = b_2.a_2.SINGLE_TAP;
        if (e.getOnChartGestureListener() != null) {
            e.getOnChartGestureListener().onChartSingleTapped(me);
        }

        // The gesture listener has already been told of the tap; returning false skips
        // highlighting.
        if (!e.isHighlightPerTapEnabled()) {
            return false;
        }

        c(e.getHighlightByTouchPoint(me.getX(), me.getY()), me);

        return true;
    }

    // 单击确认事件
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // An event consumed by d.onTouchEvent skips rotation handling entirely.
        if (d.onTouchEvent(event)) {
            return true;
        }

        // With rotation disabled the event is still reported as handled, but no rotation or
        // samples are recorded.
        if (!e.isRotationEnabled()) {
            return true;
        }

        // 横， 纵坐标
        float x = event.getX();
        float y = event.getY();

        // 获取触摸事件的状态
        switch (event.getAction()) {

            // 按下动作
            case MotionEvent.ACTION_DOWN:
                e(event);

                // Any running fling is cancelled and old samples dropped so the new gesture's
                // speed is not mixed with the previous one.
                stopDeceleration();
                clearVelocitySamples();

                // 开启了减速，记录样本
                if (e.isDragDecelerationEnabled()) {
                    addVelocitySample(x, y);
                }
                // 更新起始点与饼图中点构成的向量，与0度方向的夹角
                updateStartAngle(x, y);
                startPoint.c = x;
                startPoint.d = y;

                break;

            // 移动动作
            case MotionEvent.ACTION_MOVE:
                if (e.isDragDecelerationEnabled()) {
                    addVelocitySample(x, y);
                }

                // 触摸模式：0 为空闲，6 为旋转
                if (b == 0
                        && b_2.a(x, startPoint.c, y, startPoint.d) > i_2.e(8f)) {

                    a = b_2.a_2.ROTATE;
                    b = 6;
                    e.disableScroll();

                } else if (b == 6) {
                    updateRotation(x, y);
                    e.invalidate();
                }

                b(event);

                break;


            // 抬起动作
            case MotionEvent.ACTION_UP:
                if (e.isDragDecelerationEnabled()) {

                    // Clears any speed first, so if deceleration is on the fling speed comes only
                    // from this gesture's samples.
                    stopDeceleration();

                    addVelocitySample(x, y);

                    // 根据样本数据，计算耗时，角度等因素，算出手指离开屏幕后的转速
                    decelerationVelocity = calculateVelocity();

                    if (decelerationVelocity != 0f) {
                        // Seeds the timer so the first computeDeceleration interval is measured
                        // from the lift.
                        decelerationLastTime = AnimationUtils.currentAnimationTimeMillis();

                        i_2.x(e); // 发生一个重绘的消息
                    }
                }

                // Runs for every up, so scrolling is re-enabled and the mode reset even when
                // rotation never started.
                e.enableScroll();
                b = 0;
                b(event);

                break;
        }

        // Every action, including ones not handled in the switch, is reported as consumed.
        return true;
    }

    // 每次都记录一个角度和耗时
    private class VelocitySample {
        public float angle;
        public long timeMillis;

        public VelocitySample(long time, float angle) {
            this.timeMillis = time;
            this.angle = angle;
        }
    }
}
