/*
 * Plays a looping frame-by-frame animation in an ImageView by posting a Runnable on a Handler that
 * reschedules itself and swaps the image every 1000/frameRate ms. The singleton exists only to
 * supply the outer instance that the non-static inner FrameAnimation needs. The FrameAnimation
 * constructor shows the first frame and allocates one blank bitmap of that frame's size and
 * config, and decode options point at it so later frames decode into the same memory. start()
 * marks the animation running and posts the loop only if none is pending. stop() clears the flag,
 * so the next tick ends the loop without rescheduling.
 */
package com.torrono.mobile.health.view.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * <帧动画生成器 />
 * 提供了工厂方法创建帧动画
 */
public class FrameAnimator {
    /**
     * Created lazily on the first getInstance call and then shared by every caller.
     */
    private static FrameAnimator instance = null;

    private FrameAnimator() {
    }

    public static FrameAnimator getInstance() {
        if (instance == null) {
            instance = new FrameAnimator();
        }
        return instance;
    }

    /**
     * 帧动画工厂
     *
     * @param imageView ImageView
     * @param frames    动画帧
     * @param frameRate 帧率
     * @return 动画对象
     */
    public FrameAnimation createAnimation(ImageView imageView,
                                          int[] frames, int frameRate) {
        // Each call builds an independent animation, and constructing it immediately puts
        // frames[0] on the view.
        return new FrameAnimation(imageView, frames, frameRate);
    }

    /**
     * <帧动画 />
     * 使用ImageView控件作为容器
     */
    public class FrameAnimation {

        private final int[] frames;
        /**
         * Held softly, so the loop ends by itself once get() returns null.
         */
        private final SoftReference<ImageView> viewRef;
        /**
         * Integer division, e.g. 12 fps gives 1000 / 12 = 83 ms per frame; a frameRate of 0 throws
         * ArithmeticException in the constructor.
         */
        private final int frameDelay;
        /**
         * Handler() binds to the Looper of the thread that constructs the animation, so the loop
         * runs on that thread.
         */
        private final Handler handler = new Handler();
        private int frameIndex;
        private boolean running;
        /**
         * True while a loop Runnable is posted; it stops start() from posting a second, parallel
         * loop.
         */
        private boolean scheduled;
        private Bitmap reusableBitmap = null;
        private BitmapFactory.Options decodeOptions;

        /**
         * 帧动画实现
         *
         * @param imageView ImageView
         * @param frames    ImageView中的帧动画 R.drawable... 集合
         * @param frameRate 帧率 次数/秒
         */
        public FrameAnimation(ImageView imageView, int[] frames, int frameRate) {
            this.frames = frames;
            // Starts at -1 so the first nextFrame() returns frames[0], the frame the constructor
            // already displayed.
            frameIndex = -1;
            viewRef = new SoftReference<>(imageView);
            running = false;
            scheduled = false;
            frameDelay = 1000 / frameRate;

            // 填充第一帧的素材
            imageView.setImageResource(frames[0]);
            // 抽取图片的reusable bitmap
            Bitmap firstFrame = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            reusableBitmap = Bitmap.createBitmap(firstFrame.getWidth(),
                    firstFrame.getHeight(),
                    firstFrame.getConfig());

            decodeOptions = new BitmapFactory.Options();
            // With inBitmap set, decodeResource writes each later frame into reusableBitmap
            // instead of allocating a new bitmap, so later frames need to fit that bitmap.
            decodeOptions.inBitmap = reusableBitmap;
            decodeOptions.inMutable = true;
            decodeOptions.inSampleSize = 1;
        }

        /**
         * @return 下一帧 R.drawable.XXX，循环播放
         */
        private int nextFrame() {
            frameIndex++;
            // Wraps around, e.g. with 54 frames the index goes 52, 53, then back to 0.
            if (frameIndex >= frames.length) {
                frameIndex = 0;
            }
            return frames[frameIndex];
        }

        /**
         * 开始运行帧动画，重复（次数无限）
         */
        synchronized public void start() {
            running = true;

            // A start() that follows a stop() before the next tick only sets running again, and
            // the still-pending loop carries on.
            if (scheduled) {
                return;
            }

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ImageView imageView = viewRef.get();
                    // Clearing scheduled here lets a later start() post a fresh loop.
                    if (!running || imageView == null) {
                        scheduled = false;
                        return;
                    }

                    scheduled = true;
                    // The next tick is posted before drawing, so a hidden view keeps ticking
                    // without advancing frames.
                    handler.postDelayed(this, frameDelay);

                    if (!imageView.isShown()) {
                        return;
                    }

                    // 若view可见，则执行操作
                    int imageRes = nextFrame();
                    if (reusableBitmap != null) {
                        Bitmap reused = null;
                        try {
                            reused = BitmapFactory.decodeResource(imageView.getResources(), imageRes, decodeOptions);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A null result or an exception drops reuse permanently, and every later
                        // frame is then set by resource id.
                        if (reused != null) {
                            imageView.setImageBitmap(reused);
                        } else {
                            // 复用失败时回收复用图片，之后直接按资源设置
                            imageView.setImageResource(imageRes);
                            reusableBitmap.recycle();
                            reusableBitmap = null;
                        }
                    } else {
                        imageView.setImageResource(imageRes);
                    }
                }
            };

            scheduled = true;
            handler.post(runnable);

            // start() makes the view visible and stop() sets it GONE, so visibility follows the
            // animation state.
            viewRef.get().setVisibility(View.VISIBLE);
        }

        synchronized public void stop() {
            // Playback ends at the next tick, not at once; scheduled stays true until that tick
            // runs.
            running = false;
            viewRef.get().setVisibility(View.GONE);
        }

    }
}
