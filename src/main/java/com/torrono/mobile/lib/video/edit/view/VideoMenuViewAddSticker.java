/*
 * Shows a bottom menu that places text or image stickers on time intervals over a horizontally
 * scrolling strip of video frames. show() loads the frames and slides the panel in; the
 * animation's start callback recomputes total duration and timeline widths and sets a baseline in
 * StickerStepHelper, and its end callback syncs the strip to the player. Scrolling the frame
 * RecyclerView drives shared state: mCurrScroll is turned into a play position in ms, which moves
 * the timeline and interval container, updates the time text, reports visible stickers and sends
 * throttled seeks to the VideoEditListener. Interval edits are recorded for undo; ok commits the
 * current intervals, close restores the step helper's snapshot.
 */
package com.torrono.mobile.lib.video.edit.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapter.FrameAdapter;

import com.torrono.mobile.lib.video.edit.R;
import com.torrono.tv.lib.utils.info.DeviceInfoUtil;
import com.torrono.mobile.lib.video.edit.util.TimeFormatter;
import com.torrono.mobile.lib.video.edit.util.StickerStepHelper;
import com.torrono.mobile.lib.video.edit.view.sticker.Sticker;

import model.MediaBean;
import model.TimeIntervalBean;

import listener.VideoEditListener;

import java.util.ArrayList;
import java.util.List;

public class VideoMenuViewAddSticker extends ConstraintLayout {

    /**
     * Sticker type given to show(); any value other than STICKER_TYPE_TEXT is handled as an image
     * sticker.
     */
    public static final int STICKER_TYPE_TEXT = 0;
    public static final int STICKER_TYPE_IMAGE = 1;

    /**
     * Length in ms of the slide-in and slide-out animation.
     */
    public static final int SHOW_OR_HIDE_ANIM_TIME = 300;

    /**
     * Pixels drawn per second of video, used to turn the summed frame durations into a strip
     * width.
     */
    private final int FRAME_WIDTH;
    private RecyclerView mRvFrame;
    private View mClAddText;
    private TimeLineView mTimeLineView;
    private TimeContainerView mFlAddTextTimeContainer;
    private ImageView mIvClose;
    private ImageView mIvOk;
    private ImageView mIvPlay;
    private ImageView mIvRevert;
    private TextView mTvTime;
    private TextView mTvAddSticker;
    private TextView mTvAddTextDurationHint;
    private ObjectAnimator mShowOrHideAnim;
    private StickerStepHelper mStepHelper;
    private FrameAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private VideoEditListener mOnVideoEditListener;

    private int mGapWidth;//左右两边空白区域的宽度
    private int mFrameSize;//单个画面的大小
    private int mFrameTotalWidth;//所有画面的总长度
    private long mPlayDuration;//播放时长，单位毫秒ms
    private long mPlayPosition;//播放时间点
    /**
     * Last RecyclerView scroll state; onScrolled lets a settling fling seek only while not
     * playing.
     */
    protected int mScrollState;
    /**
     * True while the user touches the strip or an interval drag scrolls it; it makes scroll events
     * seek and makes autoScrollFrameBar do nothing.
     */
    private boolean mIsDrugging = false;
    /**
     * Current translationY, starting at MAX_ANIM_DISTANCE (hidden) so that show() animates from
     * the real offset.
     */
    private float mTransY;
    /**
     * Panel height in pixels; translationY runs between this value (off screen) and 0 (fully
     * shown).
     */
    private int MAX_ANIM_DISTANCE;
    /**
     * Strip scroll in pixels, kept by adding each dx in onScrolled and rebuilt from the layout by
     * calculateScrollDistance.
     */
    private int mCurrScroll = 0;
    private boolean mIsShowing = false;
    /**
     * Play position and wall-clock time of the last seek sent, used to throttle seeks while
     * scrolling.
     */
    private long mLastPlayPosition;
    private long mLastSeekCallbackTime;
    /**
     * Set by play(); a settling scroll while this is true is playback following the player and
     * must not seek.
     */
    private boolean mIsPlaying = false;
    private int mStickerType;

    public VideoMenuViewAddSticker(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Read before inflating and initialising because calculatePlayDuration depends on it.
        FRAME_WIDTH = getResources().getDimensionPixelOffset(R.dimen.video_frame_width);
        LayoutInflater.from(context).inflate(R.layout.layout_video_menu_add_sticker, this, true);
        // initView must run first, since initData and initListener use the child views it looks
        // up.
        initView();
        initData();
        initListener();
    }

    /**
     * 计算总时长
     */
    private void calculatePlayDuration() {
        // Sums the frame durations, e.g. three frames of 2000 ms give 6000 ms, and with
        // FRAME_WIDTH 100 px a strip width of 600 px.
        List<MediaBean> frames = mAdapter.getFrames();
        int duration = 0;
        for (MediaBean frame : frames) {
            duration += frame.getDuration();
        }
        this.mPlayDuration = duration;
        // Multiplying in long before dividing by 1000 keeps sub-second durations from being
        // rounded away.
        this.mFrameTotalWidth = (int) (mPlayDuration * FRAME_WIDTH / 1000);
    }

    /**
     * 计算播放时间点
     */
    private void calculatePlayPosition() {
        // Maps scroll pixels to ms in proportion, e.g. 150 px on a 600 px strip for 6000 ms gives
        // 1500 ms; with no frames the previous position is kept.
        if (mFrameTotalWidth > 0) {
            mPlayPosition = mCurrScroll * mPlayDuration / mFrameTotalWidth;
        }
        if (mPlayPosition == 0 && mPlayDuration > 0) {
            mPlayPosition = 100;//防止个别情况到0
        }
    }

    /**
     * 根据第一个可见项计算当前滚动距离
     */
    private void calculateScrollDistance() {
        // Rebuilds the scroll from the laid-out children instead of the summed dx, so it does
        // nothing until the strip has children.
        if (mRvFrame != null && mRvFrame.getChildCount() != 0) {
            int firstVisible = mLayoutManager.findFirstVisibleItemPosition();
            View firstView = mRvFrame.getChildAt(0);
            int firstLeft = firstView.getLeft();
            int scroll = 0;
            // Item 0 is the leading gap of mGapWidth and item i is frame i-1, whose width is its
            // seconds times mFrameSize; e.g. first visible 2, gap 540, frame 0 of 2000 ms at 100
            // px gives 540 + 200 = 740.
            for (int i = 0; i < firstVisible; i++) {
                if (i == 0) {
                    scroll += mGapWidth;//开始时的空白部分
                } else {
                    int index = i - 1;
                    if (index < mAdapter.getFrames().size()) {
                        scroll += mAdapter.getFrames().get(index).getDuration() / 1000f * mFrameSize;
                    }
                }
            }
            // firstLeft is zero or negative when the first visible child is partly scrolled off,
            // so subtracting it adds the hidden part, e.g. 740 - (-30) = 770.
            scroll -= firstLeft;

            this.mCurrScroll = scroll;
        }
    }


    /**
     * 改变下方添加贴纸text文字
     */
    private void changeAddStickerText() {
        if (mStickerType == STICKER_TYPE_TEXT) {
            mTvAddSticker.setText("添加文字");
        } else {
            mTvAddSticker.setText("添加贴纸");
        }
    }

    /**
     * 改变提示文字
     */
    private void changeHintText(long duration, boolean isSelectText) {
        // For a selected interval, whole seconds below 2 show the minimum-length hint and others
        // show the seconds, e.g. 3500 ms shows 3; otherwise the total length in seconds is shown.
        if (isSelectText) {
            long second = duration / 1000;
            if (second < 2) {
                mTvAddTextDurationHint.setText("最短时长1s");
            } else {
                mTvAddTextDurationHint.setText(String.format("已选择持续时间%ds", second));
            }
        } else {
            mTvAddTextDurationHint.setText(String.format("总时长%ds", mPlayDuration / 1000));
        }
    }

    /**
     * 检查撤销按钮状态
     */
    private void checkRevertButtonStatus() {
        // The button's selected state stands for undo being available, and its click handler
        // ignores taps while it is not selected.
        if (mStepHelper.canUndo()) {
            mIvRevert.setSelected(true);
        } else {
            mIvRevert.setSelected(false);
        }
    }

    /**
     * 回调当前显示的贴纸列表
     */
    private void checkStickerVisible() {
        // A sticker counts as visible when the play position lies in its interval with 20 ms slack
        // before the start, e.g. start 1000 and duration 3000 match 980 to 4000 ms; the listener
        // gets a list even when it is empty.
        List<TimeIntervalBean> childList = mFlAddTextTimeContainer.getTimeIntervalList();
        ArrayList<Sticker> result = new ArrayList<>();
        for (TimeIntervalBean bean : childList) {
            if (mPlayPosition >= bean.getStartPosition() - 20 && mPlayPosition <= bean.getStartPosition() + bean.getDuration()) {
                result.add(bean.getSticker());
            }
        }
        if (mOnVideoEditListener != null) {
            mOnVideoEditListener.onStickersSelected(result);
        }
    }

    /**
     * 做动画
     */
    private void doAnim(float start, float end) {
        // Showing moves translationY from the current offset down to 0, or stays at 0 when the
        // menu is already fully shown; hiding moves it from 0 up to MAX_ANIM_DISTANCE.
        boolean isShow = start >= end;
        // Cancelling and dropping the old listeners stops a reversed animation's end callback from
        // hiding or resuming the menu after the new direction has started.
        if (mShowOrHideAnim != null) {
            mShowOrHideAnim.cancel();
            mShowOrHideAnim.removeAllListeners();
        }
        mShowOrHideAnim = ObjectAnimator.ofFloat(this, "translationY", start, end);
        mShowOrHideAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Only values inside the panel range update mTransY; the listener gets the visible
                // panel height as a non-final size, e.g. height 400 and value 100 report 300.
                if (value >= 0 && value < MAX_ANIM_DISTANCE) {
                    mTransY = value;
                    if (mOnVideoEditListener != null) {
                        mOnVideoEditListener.onSurfaceSizeChanged(MAX_ANIM_DISTANCE - (int) mTransY, false);
                    }
                }
            }
        });
        mShowOrHideAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // On showing, the panel becomes visible before moving, duration and widths are
                // recomputed from the frames just given to show(), the container gets the new
                // duration, and the current intervals become the first undo step.
                if (isShow) {
                    setVisibility(View.VISIBLE);
                    calculatePlayDuration();
                    resizeTimeLine();
                    changeHintText(0, false);
                    mFlAddTextTimeContainer.checkTimeIntervalList(mPlayDuration);
                    mStepHelper.recordStep(mFlAddTextTimeContainer.getTimeIntervalList());
                    mStepHelper.start();
                    checkRevertButtonStatus();
                    //延迟后再更新滚动位置和时间
                    postDelayed(() -> {
                        // Runs 100 ms later so the RecyclerView has laid out the new frames, which
                        // calculateScrollDistance needs.
                        calculateScrollDistance();
                        mTimeLineView.scrollTo(mCurrScroll, 0);
                        mFlAddTextTimeContainer.scrollTo(mCurrScroll, 0);
                        calculatePlayPosition();
                        refreshTime();
                    }, 100);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The final size is reported with true once the animation ends in either
                // direction.
                if (mOnVideoEditListener != null) {
                    mOnVideoEditListener.onSurfaceSizeChanged((int) (MAX_ANIM_DISTANCE - (float) mShowOrHideAnim.getAnimatedValue()), true);
                }
                if (!isShow) {
                    setVisibility(View.GONE);
                } else {
                    // After showing with a listener, the strip follows the player position,
                    // visible stickers are reported and playback is paused.
                    if (mOnVideoEditListener != null) {
                        autoScrollFrameBar();
                        checkStickerVisible();
                        play(false);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mShowOrHideAnim.setDuration(SHOW_OR_HIDE_ANIM_TIME);
        mShowOrHideAnim.start();
    }

    /**
     * 初始化數據
     */
    private void initData() {
        MAX_ANIM_DISTANCE = getResources().getDimensionPixelOffset(R.dimen.video_add_text_menu_height);
        // Starting fully hidden makes the first show() animate up from off screen.
        mTransY = MAX_ANIM_DISTANCE;
        this.mStepHelper = new StickerStepHelper();
        this.mFrameSize = getResources().getDimensionPixelOffset(R.dimen.video_frame_width);
        // A half-screen gap on each side lets the strip scroll until its start or end reaches the
        // middle of the screen.
        this.mGapWidth = DeviceInfoUtil.getScreenWidth() / 2;
        mFlAddTextTimeContainer.setFrameWidth(mFrameSize);
        mFlAddTextTimeContainer.setGapWidth(mGapWidth);
        mFlAddTextTimeContainer.setDragCallback(mIntervalCallback);
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLayoutManager.setReverseLayout(false);
        mRvFrame.setLayoutManager(mLayoutManager);
        // The adapter gets the gap width too; calculateScrollDistance counts item 0 as that gap.
        mAdapter = new FrameAdapter(getContext(), mFrameSize, mGapWidth);
        mRvFrame.setAdapter(mAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        mIvPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any play tap drops the interval selection, resets the hint to the total length
                // and clears sticker focus.
                mFlAddTextTimeContainer.clearItemDraggable();
                changeHintText(0, false);
                mIsDrugging = false;
                if (mOnVideoEditListener != null) {
                    mOnVideoEditListener.onStickerFocus(null, false);
                    // A selected button means playing; then the strip's scroll is stopped with a
                    // synthetic touch instead of starting playback.
                    if (mIvPlay.isSelected()) {
                        forceStopRecyclerViewScroll();
                    } else {
                        play(true);
                    }
                }
            }
        });
        mIvRevert.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored while no undo step is available.
                if (!mIvRevert.isSelected()) {
                    return;
                }
                mIsDrugging = false;
                ArrayList<TimeIntervalBean> backList = mStepHelper.undo();
                mFlAddTextTimeContainer.addItemsAndClear(backList);
                checkRevertButtonStatus();
                if (backList != null && backList.size() > 0) {
                    TimeIntervalBean bean = backList.get(backList.size() - 1);
                    // Scrolls so the newest restored interval starts at the play position, e.g.
                    // start 2000 ms of 6000 ms on 600 px gives 200 px; with scroll 50 the strip
                    // moves 151 px, and onScrolled then reports visible stickers.
                    int left = (int) (bean.getStartPosition() * mFrameTotalWidth / mPlayDuration);
                    mRvFrame.smoothScrollBy(left - mCurrScroll + 1, 0);
                } else {
                    // With nothing restored no scroll happens, so visible stickers are reported
                    // here.
                    checkStickerVisible();
                }
            }
        });
        mClAddText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsDrugging = false;
                if (mOnVideoEditListener != null) {
                    forceStopRecyclerViewScroll();
                    if (mStickerType == STICKER_TYPE_TEXT) {
                        mOnVideoEditListener.onAddText();
                    } else {
                        mOnVideoEditListener.onAddImageSticker();
                    }
                }
            }
        });
        mIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnVideoEditListener != null) {
                    mIsDrugging = false;
                    // The snapshot is taken before commit and then put back in the container, and
                    // its stickers are handed to the listener.
                    ArrayList<TimeIntervalBean> originSnapshot = mStepHelper.snapshot();
                    mStepHelper.commit();
                    mFlAddTextTimeContainer.addItemsAndClear(originSnapshot);
                    ArrayList<Sticker> list = new ArrayList<>();
                    if (originSnapshot != null) {
                        for (TimeIntervalBean bean : originSnapshot) {
                            list.add(bean.getSticker());
                        }
                    }
                    mOnVideoEditListener.onStickerEditClosed(list);
                }
            }
        });
        mIvOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnVideoEditListener != null) {
                    mIsDrugging = false;
                    // Commits the steps and hands the container's current intervals to the
                    // listener.
                    mStepHelper.commit();
                    mOnVideoEditListener.onStickerTimingsConfirmed(mFlAddTextTimeContainer.getTimeIntervalList());
                }
            }
        });
        mRvFrame.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The first down or move pauses once and marks dragging; up clears it. Returning
                // false lets the RecyclerView still handle the touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (!mIsDrugging) {
                        play(false);
                        mIsDrugging = true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mIsDrugging = false;
                }
                return false;
            }
        });

        //滑动列表，控制view跟着一起滑动，同时更新时间和播放指针
        mRvFrame.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                mScrollState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Each scroll delta moves the shared position, the time text, the visible stickers
                // and both overlaid views together.
                mCurrScroll += dx;
                calculatePlayPosition();
                refreshTime();
                checkStickerVisible();
                mTimeLineView.scrollTo(mCurrScroll, 0);
                mFlAddTextTimeContainer.scrollTo(mCurrScroll, 0);
                if (mIsDrugging || (mScrollState == RecyclerView.SCROLL_STATE_SETTLING && !mIsPlaying)) {//滑动不断seek,播放时虽然也是滚动状态，但不能引起seek
                    // Seeks only when the position moved over 100 ms since the last seek, and at
                    // most once per 200 ms unless near the start; e.g. a seek at time 1000 blocks
                    // one at 1150 but allows one at 1250.
                    if (Math.abs(mLastPlayPosition - mPlayPosition) > 100) {
                        if (System.currentTimeMillis() - mLastSeekCallbackTime < 200 && mPlayPosition > 100) {//距离上一次seek200ms内且不是刚开始，不处理seek回调
                            return;
                        }
                        mLastSeekCallbackTime = System.currentTimeMillis();
                        mLastPlayPosition = mPlayPosition;
                        mOnVideoEditListener.onSeek(mPlayPosition);
                    }
                }
            }
        });
    }

    /**
     * 初始化view
     */
    private void initView() {
        // These ids come from the layout inflated in the constructor, so this must run after
        // inflating.
        this.mTimeLineView = findViewById(R.id.time_line_view);
        this.mRvFrame = findViewById(R.id.rv_frame);
        this.mFlAddTextTimeContainer = findViewById(R.id.fl_add_text_time_container);
        this.mTvTime = findViewById(R.id.tv_time);
        this.mIvPlay = findViewById(R.id.iv_play);
        this.mIvRevert = findViewById(R.id.iv_revert);
        this.mTvAddTextDurationHint = findViewById(R.id.tv_add_text_duration_hint);
        this.mClAddText = findViewById(R.id.cl_add_text);
        this.mIvClose = findViewById(R.id.iv_close);
        this.mIvOk = findViewById(R.id.iv_ok);
        this.mTvAddSticker = findViewById(R.id.tv_add_sticker);
    }

    /**
     * Receives drag, resize and selection events from the interval views inside the time
     * container.
     */
    private VideoAddStickerIntervalView.DragCallback mIntervalCallback = new VideoAddStickerIntervalView.DragCallback() {
        @Override
        public void onStartTimeChanged(long startTime) {
            changeHintText(startTime, true);
        }

        @Override
        public void onDragEnd2() {
            // Each finished drag becomes an undo step and may enable the revert button.
            ArrayList<TimeIntervalBean> list = mFlAddTextTimeContainer.getTimeIntervalList();
            mStepHelper.recordStep(list);
            checkRevertButtonStatus();
        }

        /**
         * @param isStartView 拉的是否是开始坐标的控件
         */
        @Override
        public boolean canResize(float distanceX, int position, int width, boolean isStartView) {
            // Refuses when position is under one frame width, when a start handle would leave
            // width under the gap, or when an end handle would pass gap plus strip width, e.g. 540
            // + 600 = 1140 px.
            if (position < mFrameSize * 1.f) {
                return false;
            }
            if (isStartView && width + distanceX < mGapWidth) {
                return false;
            } else if (!isStartView && distanceX + position + width > mGapWidth + mFrameTotalWidth) {
                return false;
            }
            return true;
        }

        @Override
        public void onMoveScroll(int distanceX) {
            // Pauses and marks dragging so that the strip scroll caused by the move also seeks in
            // onScrolled.
            play(false);
            mIsDrugging = true;
            mRvFrame.scrollBy(distanceX, 0);
        }

        @Override
        public void onSelectChanged(VideoAddStickerIntervalView v, boolean isSelect, long duration) {
            // Clears all drag state first, then makes this view draggable and focuses its sticker
            // when isSelect is false, or releases it when true.
            play(false);
            mFlAddTextTimeContainer.clearItemDraggable();
            changeHintText(duration, !isSelect);
            v.setDraggable(!isSelect);
            if (mOnVideoEditListener != null) {
                Sticker sticker = v.getBean().getSticker();
                mOnVideoEditListener.onStickerFocus(sticker, !isSelect);
            }
        }
    };

    /**
     * 刷新时间
     */
    @SuppressLint("SetTextI18n")
    private void refreshTime() {
        // Both values are turned into whole seconds before formatting as position/total.
        mTvTime.setText(TimeFormatter.format((int) (mPlayPosition / 1000)) + "/"
                + TimeFormatter.format((int) mPlayDuration / 1000));
    }

    /**
     * 重新设置尺寸
     */
    private void resizeTimeLine() {
        if (mAdapter != null && mAdapter.getFrames() != null) {
            // Strip width plus one screen width covers the half-screen gaps on both sides, so the
            // timeline and interval container span the whole scroll range.
            int totalWidth = mFrameTotalWidth + DeviceInfoUtil.getScreenWidth();
            ViewGroup.LayoutParams layoutParams = mTimeLineView.getLayoutParams();
            layoutParams.width = totalWidth;
            mTimeLineView.setLayoutParams(layoutParams);
            mTimeLineView.invalidate();
            layoutParams = mFlAddTextTimeContainer.getLayoutParams();
            layoutParams.width = totalWidth;
            mFlAddTextTimeContainer.setLayoutParams(layoutParams);
            mFlAddTextTimeContainer.setMaxTimeIntervalWidth(totalWidth);
        }
    }

    public void addSticker(Sticker text) {
        // Places the sticker at the current play position, limited by the full video length.
        addSticker(text, mPlayDuration, mPlayPosition);
    }

    public void autoScrollFrameBar() {
        if (mIsDrugging) {
            return;
        }
        // Posted so it runs after pending layout; player position is mapped to pixels, e.g. 3000
        // of 6000 ms on 600 px gives 300 px, and the strip scrolls by the difference.
        mRvFrame.post(new Runnable() {
            @Override
            public void run() {
                long currentPosition = mOnVideoEditListener.getCurrentPosition();
                long duration = mOnVideoEditListener.getDuration();
                //某些情况下有可能duration为0
                if (duration == 0 || currentPosition > duration || currentPosition < 0) {
                    return;
                }
                int scrollDistance = (int) (currentPosition * mFrameTotalWidth / duration);
                mRvFrame.smoothScrollBy(scrollDistance - mCurrScroll, 0);
            }
        });
    }

    /**
     * 改变选中元素
     */
    public void changeDragSelect(Sticker text) {
        // Ignored while hidden; the hint shows the newly selected interval's duration when one is
        // found.
        if (!isShowing()) {
            return;
        }
        TimeIntervalBean selectedBean = mFlAddTextTimeContainer.changeDragSelect(text);
        if (selectedBean != null) {
            changeHintText(selectedBean.getDuration(), true);
        }
    }

    /**
     * 点击关闭
     */
    public void closeClick() {
        // Runs the close handler, which restores the snapshot and notifies the listener.
        if (mIvClose != null) {
            mIvClose.performClick();
        }
    }

    public void deleteText(Sticker sticker) {
        // Removes the sticker from both the container and the step history so undo cannot bring it
        // back.
        mFlAddTextTimeContainer.removeBySticker(sticker);
        mStepHelper.removeSticker(sticker);
        checkRevertButtonStatus();
    }

    public void forceStopRecyclerViewScroll() {
        // A synthetic down and up at (0,0) makes the RecyclerView stop any fling in progress.
        final MotionEvent downEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0);
        final MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0);
        mRvFrame.dispatchTouchEvent(downEvent);
        mRvFrame.dispatchTouchEvent(upEvent);
    }

    public void hide() {
        // Animates from shown to fully off screen; the end callback sets the view to GONE.
        doAnim(0, MAX_ANIM_DISTANCE);
        mIsShowing = false;
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    /**
     * 改变播放暂停状态
     */
    public void play(boolean isPlay) {
        // Does nothing without a listener; the flag changes at once, while the listener and button
        // update run on the UI thread when the context is an Activity.
        if (mOnVideoEditListener != null) {
            mIsPlaying = isPlay;
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mOnVideoEditListener.onPlayStateChanged(isPlay);
                        mIvPlay.setSelected(isPlay);
                    }
                });
            }
        }
    }

    public void setOnVideoEditListener(VideoEditListener onVideoEditListener) {
        mOnVideoEditListener = onVideoEditListener;
    }

    /**
     * 显示
     */
    public void show(ArrayList<MediaBean> medias, int stickerType) {
        // Sets the label for the sticker type, gives the adapter a copy of the frames and animates
        // in from the current offset.
        this.mStickerType = stickerType;
        changeAddStickerText();
        if (mAdapter != null) {
            mAdapter.setFrames(new ArrayList<>(medias), -2);
        }
        doAnim(mTransY, 0);
        mIsShowing = true;
    }

    /**
     * 添加贴纸
     *
     * @param sticker  贴纸
     * @param duration 时长
     */
    public void addSticker(Sticker sticker, long duration, long position) {
        // Ignored while hidden, when the video is under 1000 ms, or when the sticker is already
        // placed.
        if (!isShowing()) {
            return;
        }
        if (duration < 1000) {
            return;
        }
        if (mFlAddTextTimeContainer.containsSticker(sticker)) {
            return;
        }
        forceStopRecyclerViewScroll();
        long defaultMin = 3000;
        // The interval lasts at most 3000 ms and its start is pulled back to fit, e.g. duration
        // 10000 and position 8500 leave 1500 ms, so it starts at 7000.
        long validDuration = Math.min(defaultMin, duration);
        long maxPosition = duration - position;
        if (maxPosition < validDuration) {
            position = duration - validDuration;
        }
        TimeIntervalBean addBean = new TimeIntervalBean(position, validDuration, sticker);
        mFlAddTextTimeContainer.addItem(addBean, true);
        changeHintText(validDuration, true);
        // Each added sticker becomes an undo step and may enable the revert button.
        mStepHelper.recordStep(mFlAddTextTimeContainer.getTimeIntervalList());
        checkRevertButtonStatus();
    }
}
