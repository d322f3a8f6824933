/*
 * Implements the cut menu of a video editor as a panel that slides in and out with a translation
 * animation, showing the clips as a horizontal strip of frame thumbnails over a scrolled time
 * ruler. Scrolling the strip is turned into a play position in milliseconds by the ratio of scroll
 * pixels to total clip duration. That position drives the time label, the cut button state, the
 * selected clip and throttled seek callbacks. Cut, delete, reorder, add and undo work on clip
 * lists held by the shared EditStepHistory singleton, push or pop a step there, then reload the
 * adapter and recompute duration, widths and button states. Playback, seeking, splitting and the
 * final result go out through the VideoEditListener, so play, close and confirm do nothing until
 * setOnVideoEditListener has been called.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapter.FrameAdapter;
import app.editor.dialog.VideoOrderChangeDialog;
import listener.VideoEditListener;

import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.health.component.player.AppContext;
import com.torrono.mobile.lib.video.edit.util.EditStepHistory;
import com.torrono.tv.lib.utils.info.DeviceInfoUtil;
import com.torrono.mobile.lib.video.edit.util.TimeFormatter;
import com.torrono.mobile.health.tool.ToastHelper;

import model.MediaBean;

import java.util.ArrayList;

/**
 * 视频菜单功能选项视图 - 剪切
 */
public class VideoMenuViewCut extends ConstraintLayout {

    // 一秒默认帧宽度
    private final int FRAME_WIDTH = getResources().getDimensionPixelOffset(R.dimen.video_frame_width);

    // TimeLineView 下的视频帧 RecyclerView
    private RecyclerView mRvFrame;
    // 时间轴视图 - 背景刻度
    private TimeLineView mTimeLineView;
    // 当前播放位置时间
    private TextView mTvTime;
    // 播放/暂停
    private ImageView mIvPlay;
    // 撤销
    private ImageView mIvRevert;
    // 关闭
    private ImageView mIvClose;
    // 剪切
    private ImageView mIvCut;
    // 剪切文本，标题的作用
    private TextView mTvCut;
    // 删除
    private ImageView mIvDelete;
    // 删除文本，标题的作用
    private TextView mTvDelete;
    // 确定
    private ImageView mIvOk;
    // 添加视频
    private ImageView mIvAddVideo;

    // 当前滚动的距离
    private int mCurrScroll = 0;
    // 是否正在拖动
    private boolean mIsDrugging = false;
    // 当前播放位置
    private long mPlayPosition;
    /**
     * Play position sent with the last seek callback; a new seek is sent only when the position
     * has moved more than 100 ms from it.
     */
    private long mLastPlayPosition;
    /**
     * Wall-clock time of the last seek callback, used to space seeks at least 200 ms apart while
     * scrolling.
     */
    private long mLastSeekCallbackTime;
    // 当前视频总时长
    private long mPlayDuration;
    // 当前播放状态
    private boolean mIsPlaying = false;
    // 拖拽状态
    protected int mScrollState;

    // 最大动画距离
    private int MAX_ANIM_DISTANCE;
    // 动画距离差值
    private float mTransY;
    // 是否已经显示
    private boolean mIsShowing = false;
    /**
     * The running show or hide animation, kept so a new one can cancel it first.
     */
    private ObjectAnimator mShowOrHideAnim;

    /**
     * Horizontal layout manager, also used to find the first visible item when deriving the scroll
     * offset.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Holds the clips as frame items plus left and right gap items of mGapWidth each, and tracks
     * the selected clip.
     */
    private FrameAdapter mAdapter;
    // 单个 Frame 宽度
    private int mFrameSize;
    // 左右间隔
    private int mGapWidth;
    // Frames 总宽度，不包含左右 Gap 部分
    private int mFrameTotalWidth;

    /**
     * Receives playback, seek, split and result callbacks; null until setOnVideoEditListener is
     * called.
     */
    private VideoEditListener mOnVideoEditListener;
    /**
     * Created on the first long press and reused, with its list refreshed each time it opens.
     */
    private VideoOrderChangeDialog mVideoOrderChangeDialog;

    /**
     * initView must run before initData, which attaches the layout manager and adapter to
     * mRvFrame, and initListener comes last because it registers on mAdapter.
     */
    public VideoMenuViewCut(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_video_menu_cut, this, true);
        initView();
        initData();
        initListener();
    }

    /**
     * 计算当前时间总时长、宽度
     */
    private void calculatePlayDuration() {
        // Sums every clip's duration in milliseconds and converts it to pixels at FRAME_WIDTH per
        // second; for example 12500 ms at 90 px per second gives 1125 px.
        int duration = 0;
        for (MediaBean mediaBean : mAdapter.getFrames()) {
            duration += mediaBean.getDuration();
        }
        mPlayDuration = duration;
        // 计算帧对应的总宽度
        mFrameTotalWidth = (int) (mPlayDuration * FRAME_WIDTH / 1000);
    }

    /**
     * 当前滚动位置对应的播放时长
     */
    private void calculatePlayPosition() {
        // Maps the scroll offset to time by proportion: with 20000 ms spread over 2000 px, a
        // scroll of 500 px gives 5000 ms. When the width is 0 the previous position is kept.
        if (mFrameTotalWidth > 0) {
            mPlayPosition = mCurrScroll * mPlayDuration / mFrameTotalWidth;
        }
        // A position of exactly 0 is reported as 100 ms whenever there is any content, so 0 only
        // remains for an empty timeline.
        if (mPlayPosition == 0 && mPlayDuration > 0) {
            mPlayPosition = 100;
        }
    }

    /**
     * 计算当前视频帧的滚动长度
     */
    private void calculateScrollDistance() {
        // Nothing is laid out yet, so the old mCurrScroll is kept.
        if (mRvFrame == null || mRvFrame.getChildCount() == 0) return;

        // 屏幕内第一个可见 Item 的位置
        int firstItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        // Child 0 is the first laid-out view, which is the first visible item, so its left edge is
        // 0 or negative when it is partly scrolled off.
        View firstView = mRvFrame.getChildAt(0);

        // 滚动距离
        int distance = 0;
        // Adds up the widths of every adapter item before the first visible one: item 0 is the
        // left gap and item i is clip i-1, whose width is mFrameSize per second of its duration.
        for (int i = 0; i < firstItemPosition; i++) {
            if (i == 0) {
                // 计算左边间距
                distance += mGapWidth;
                continue;
            }
            int index = i - 1;
            if (index < mAdapter.getFrames().size()) {
                // 其他只考虑宽度
                float duration = mAdapter.getFrames().get(index).getDuration();
                // The compound assignment truncates each clip's width to an int before it is
                // added.
                distance += mFrameSize * (duration / 1000f);
            }
        }
        // 滚动距离 = 当前列，前面所有位置的长度 - 第一个 Item 已经消失的长度
        int firstLeft = firstView.getLeft();
        // Example: gap 540 px, first clip 3000 ms at 100 px per second, first visible item 2 with
        // left -50 gives 540 + 300 + 50 = 890 px.
        mCurrScroll = distance - firstLeft;
    }

    /**
     * 检测剪切按钮状态变化
     */
    private void checkCutButtonStatus() {
        // 修改剪切按钮亮灭状态
        for (Long point : EditStepHistory.getInstance().getTimestamps()) {
            // Ends disabled if any cut point lies within 1500 ms of the play position, because the
            // loop breaks there; otherwise each pass re-enables it. With no timestamps the state
            // is left unchanged.
            if (Math.abs(mPlayPosition - point) < 1500) {
                // 接近切割点
                mIvCut.setSelected(false);
                mTvCut.setSelected(false);
                break;
            }
            mIvCut.setSelected(true);
            mTvCut.setSelected(true);
        }
    }

    /**
     * 检查删除按钮状态
     */
    private void checkDeleteButtonStatus() {
        // Deleting needs at least two clips, so the last remaining clip can never be removed.
        if (mAdapter.getFrames() != null && mAdapter.getFrames().size() > 1) {
            mIvDelete.setSelected(true);
            mTvDelete.setSelected(true);
        } else {
            mIvDelete.setSelected(false);
            mTvDelete.setSelected(false);
        }
    }

    /**
     * 检测回退按钮状态变化
     */
    private void checkRevertButtonStatus() {
        // Undo is lit only while the history has a step to pop.
        mIvRevert.setSelected(EditStepHistory.getInstance().canUndo());
    }

    /**
     * 检查字幕区域是否可见
     */
    private void checkTextsVisible() {
        // Passing null tells the listener that no sticker is selected, which is called on each
        // scroll and after showing.
        if (mOnVideoEditListener != null) {
            mOnVideoEditListener.onStickersSelected(null);
        }
    }

    /**
     * 显示隐藏动画
     */
    private void doAnim(float start, float end) {
        // Showing animates from mTransY down to 0 and hiding from 0 up to MAX, so a falling value
        // means show, as does a show from 0 to 0 when the menu is already fully shown.
        boolean isShow = start >= end;
        // Stops any show or hide still running and detaches its listeners before a new one starts
        // from the given value.
        if (mShowOrHideAnim != null) {
            mShowOrHideAnim.cancel();
            mShowOrHideAnim.removeAllListeners();
        }
        mShowOrHideAnim = ObjectAnimator.ofFloat(this, "translationY", start, end);
        mShowOrHideAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float distance = (float) valueAnimator.getAnimatedValue();
                // Values outside 0 inclusive to the maximum exclusive are ignored, so mTransY
                // stays within range; the end callback reads the final value directly.
                if (distance < 0 || distance >= MAX_ANIM_DISTANCE) {
                    // 非正常范围的值不做处理
                    return;
                }
                mTransY = distance;
                if (mOnVideoEditListener != null) {
                    // Reports the visible height of the panel, which is the full height minus the
                    // current offset; false marks an in-progress update.
                    mOnVideoEditListener.onSurfaceSizeChanged(MAX_ANIM_DISTANCE - (int) mTransY, false);
                }
            }
        });
        mShowOrHideAnim.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                // Before a show, the view becomes visible and duration, ruler width, time and
                // delete state are refreshed, so the panel appears with current data.
                if (isShow) {
                    setVisibility(View.VISIBLE);
                    calculatePlayDuration();
                    resizeTimeLine();
                    refreshTime();
                    checkDeleteButtonStatus();
                }
            }

            @Override public void onAnimationEnd(Animator animation) {
                if (mOnVideoEditListener != null) {
                    // The final size is reported with true, using the animator's last value, which
                    // also covers the full-hide value that the update listener skips.
                    mOnVideoEditListener.onSurfaceSizeChanged((int) (MAX_ANIM_DISTANCE - (float) mShowOrHideAnim.getAnimatedValue()),
                            true);
                }
                if (!isShow) {
                    setVisibility(View.GONE);
                    return;
                }

                // After a completed show, the strip jumps to the player's current position, the
                // sticker selection is cleared and playback is paused.
                if (mOnVideoEditListener != null) {
                    autoScrollFrameBar();
                    checkTextsVisible();
                    play(false);
                }
            }

            @Override public void onAnimationCancel(Animator animation) {

            }

            @Override public void onAnimationRepeat(Animator animation) {

            }
        });
        // Every show and hide animation lasts 300 ms.
        mShowOrHideAnim.setDuration(300).start();
    }

    /**
     * 获取当前列表对屏幕中心位置的 Item 位置索引
     *
     * @return index
     */
    private int getCurrentScrollMediaIndex() {
        // Counts the cut timestamps strictly below the play position, starting from -1. With
        // timestamps 0, 5000 and 12000, a position of 7000 ms gives index 1. A position of 0 or
        // less gives 0, and -1 is returned when no timestamp lies below it.
        int index = -1;
        if (mPlayPosition <= 0) {
            return 0;
        }
        for (Long point : EditStepHistory.getInstance().getTimestamps()) {
            if (mPlayPosition > point) {
                index++;
            } else {
                break;
            }
        }
        return index;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 最大可动画距离
        MAX_ANIM_DISTANCE = getResources().getDimensionPixelOffset(R.dimen.video_add_text_menu_height);
        // Starts fully hidden, so the first show animates from the full height down to 0.
        mTransY = MAX_ANIM_DISTANCE;
        // 一个 Frame 的大小
        mFrameSize = getResources().getDimensionPixelOffset(R.dimen.video_frame_width);
        // 两侧间隔为屏幕宽度 / 2，方便两侧的居中
        mGapWidth = DeviceInfoUtil.getScreenWidth() / 2;
        // A horizontal, left-to-right list is assumed by calculateScrollDistance, which sums
        // widths from the left.
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLayoutManager.setReverseLayout(false);
        mRvFrame.setLayoutManager(mLayoutManager);
        mAdapter = new FrameAdapter(getContext(), mFrameSize, mGapWidth);
        mRvFrame.setAdapter(mAdapter);
    }

    /**
     * 初始化事件回调
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // 播放暂停
        mIvPlay.setOnClickListener(new OnClickListener() {
            // A selected play icon means playing. Pausing goes through
            // forceStopRecyclerViewScroll, whose synthetic touch reaches the touch listener below,
            // and that listener calls play(false).
            @Override public void onClick(View view) {
                mIsDrugging = false;
                if (mOnVideoEditListener != null) {
                    if (mIvPlay.isSelected()) {
                        // 播放状态
                        forceStopRecyclerViewScroll();
                    } else {
                        play(true);
                    }
                }
            }
        });
        // 撤销
        mIvRevert.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                // The selected state doubles as enabled, so taps are ignored when there is nothing
                // to undo.
                if (!mIvRevert.isSelected()) {
                    return;
                }
                mIsDrugging = false;
                play(false);
                // 恢复到上一步
                ArrayList<MediaBean> revertVideos = EditStepHistory.getInstance().popStep();
                mAdapter.setFrames(revertVideos, getCurrentScrollMediaIndex());
                calculatePlayDuration();
                resizeTimeLine();
                refreshTime();
                checkCutButtonStatus();
                checkRevertButtonStatus();
                checkDeleteButtonStatus();
                if (mOnVideoEditListener != null) {
                    mOnVideoEditListener.onClipsReplaced(revertVideos);
                }
            }
        });
        // 关闭
        mIvClose.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                if (mOnVideoEditListener != null) {
                    mIsDrugging = false;
                    // The first list and the undo flag are read before reset, because reset clears
                    // the history they come from.
                    ArrayList<MediaBean> firstSteps = EditStepHistory.getInstance().getFirstSteps();
                    boolean dataChanged = EditStepHistory.getInstance().canUndo();
                    EditStepHistory.getInstance().reset();
                    checkRevertButtonStatus();
                    mOnVideoEditListener.onCutMenuClosed(firstSteps, dataChanged);
                }
            }
        });
        // 剪切
        mIvCut.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                // A cut within 1500 ms of an existing cut point is refused with a hint.
                if (!mIvCut.isSelected()) {
                    ToastHelper.getInstance(AppContext.getContext()).showText(R.string.position_can_not_cut_hint);
                    return;
                }

                // 判断当前分段总数量不能超出限制
                ArrayList<MediaBean> mediaList = EditStepHistory.getInstance().getCurrentSteps();
                if (null == mediaList || mediaList.size() == 0) {
                    return;
                }
                // Cutting is refused once the list already holds 30 clips, since a cut adds one
                // more.
                int maxCount = 30;
                if (mediaList.size() >= maxCount) {
                    ToastHelper.getInstance(AppContext.getContext())
                            .showText(String.format(getResources().getString(R.string.max_split_count_hint), maxCount));
                    return;
                }

                mIsDrugging = false;
                play(false);
                if (mOnVideoEditListener != null) {
                    // Splitting is handed to the listener with the current list, the position in
                    // milliseconds and the step label; the undo and delete states are rechecked
                    // after it returns.
                    mOnVideoEditListener.onSplit(mediaList, mPlayPosition, EditStepHistory.getInstance().getStepLabel());
                }
                checkRevertButtonStatus();
                checkDeleteButtonStatus();
            }
        });
        // 删除
        mIvDelete.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // The text and icon are always selected together, so checking the text is the same
                // as checking the icon.
                if (!mTvDelete.isSelected()) {
                    ToastHelper.getInstance(AppContext.getContext()).showText(R.string.last_item_can_not_delete);
                    return;
                }

                ArrayList<MediaBean> mediaList = EditStepHistory.getInstance().getCurrentSteps();
                if (mediaList == null) return;

                mIsDrugging = false;
                play(false);
                // Removes the selected clip and records the shortened list as a new step. Scroll
                // distance is recomputed before the play position, because the position is derived
                // from both the new total width and the scroll offset.
                int index = mAdapter.getSelectedPosition();
                if (index >= 0 && index < mediaList.size()) {
                    mediaList.remove(index);
                    EditStepHistory.getInstance().pushStep(mediaList);
                    mAdapter.setFrames(mediaList, getCurrentScrollMediaIndex());
                    calculatePlayDuration();
                    calculateScrollDistance();
                    calculatePlayPosition();
                    resizeTimeLine();
                    refreshTime();
                    checkCutButtonStatus();
                    checkRevertButtonStatus();
                    checkDeleteButtonStatus();
                    if (mOnVideoEditListener != null) {
                        mOnVideoEditListener.onClipsEdited(mediaList);
                    }
                }
            }
        });
        // 确定
        mIvOk.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                if (mOnVideoEditListener != null) {
                    mIsDrugging = false;
                    // The current list is taken before reset, which clears the history it is read
                    // from.
                    ArrayList<MediaBean> currVideos = EditStepHistory.getInstance().getCurrentSteps();
                    EditStepHistory.getInstance().reset();
                    checkRevertButtonStatus();
                    mOnVideoEditListener.onCutComplete(currVideos);
                }
            }
        });
        // 添加视频
        mIvAddVideo.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                // 判断当前分段 总数量 和 累计时长不能超出限制
                int maxCount = 30;
                // Adding is refused at 30 clips, or when the current total duration already
                // exceeds 1,797,000 ms.
                if (EditStepHistory.getInstance().getCurrentStepSize() >= maxCount) {
                    ToastHelper.getInstance(AppContext.getContext())
                            .showText(String.format(getResources().getString(R.string.max_split_count_hint), maxCount));
                    return;
                }

                long duration = EditStepHistory.getInstance().getCurrentDuration();
                if (duration > 1797000) {
                    ToastHelper.getInstance(AppContext.getContext()).showText(String.format(
                            AppContext.getContext().getResources().getString(R.string.max_add_media_time_hint),
                            maxCount));
                    return;
                }

                // Media picking is left to the listener; the result comes back through
                // checkAdditionalVideos or updateVideos.
                mIsDrugging = false;

                if (mOnVideoEditListener != null) {
                    mOnVideoEditListener.onAddVideo();
                }
            }
        });

        // RecyclerView 事件处理
        mRvFrame.setOnTouchListener(new OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent motionEvent) {
                // The first DOWN or MOVE of a gesture pauses playback once and marks dragging; UP
                // clears it.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    if (!mIsDrugging) {
                        play(false);
                        mIsDrugging = true;
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mIsDrugging = false;
                }
                // Returning false leaves the event to the RecyclerView, so normal scrolling still
                // happens.
                return false;
            }
        });
        mRvFrame.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Stored for the seek check in onScrolled, which tells a fling that is settling
                // apart from a drag.
                mScrollState = newState;
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 首个元素的偏移作为距离
                calculateScrollDistance();
                calculatePlayPosition();
                refreshTime();
                checkTextsVisible();
                checkCutButtonStatus();
                // Posted so the selected clip is updated after the current layout pass instead of
                // during the scroll callback.
                mRvFrame.post(new Runnable() {
                    @Override public void run() {
                        mAdapter.setSelectedPosition(getCurrentScrollMediaIndex());
                    }
                });
                // Scrolls the ruler by the same pixel offset as the strip so ticks and frames stay
                // aligned.
                mTimeLineView.scrollTo(mCurrScroll, 0);

                // 拖动中，或非播放时的 Settling 状态下，才产生 seek
                if (mIsDrugging || (mScrollState == RecyclerView.SCROLL_STATE_SETTLING && !mIsPlaying)) {
                    // Only moves of more than 100 ms trigger a seek. Within 200 ms of the last
                    // seek, further seeks are dropped unless the position is 100 ms or less, so
                    // reaching the start always seeks.
                    if (Math.abs(mLastPlayPosition - mPlayPosition) > 100) {
                        if (System.currentTimeMillis() - mLastSeekCallbackTime < 200 && mPlayPosition > 100) {
                            return;
                        }
                        mLastSeekCallbackTime = System.currentTimeMillis();
                        mLastPlayPosition = mPlayPosition;
                        if (mOnVideoEditListener != null) {
                            mOnVideoEditListener.onSeek(mPlayPosition);
                        }
                    }
                }
            }
        });
        // 长按拖动
        mAdapter.setOnFrameLongClickListener(new OnLongClickListener() {
            @Override public boolean onLongClick(View view) {
                // Reordering needs at least two clips; false is returned in both cases, so the
                // event is not consumed.
                if (mAdapter.getFrames().size() <= 1) {
                    return false;
                }
                mIsDrugging = false;
                showVideoOrderChangeDialog();
                return false;
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mTimeLineView = (TimeLineView) findViewById(R.id.time_line_view);
        mRvFrame = (RecyclerView) findViewById(R.id.rv_frame);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mIvPlay = (ImageView) findViewById(R.id.iv_play);
        mIvRevert = (ImageView) findViewById(R.id.iv_revert);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mIvCut = (ImageView) findViewById(R.id.iv_cut);
        mTvCut = (TextView) findViewById(R.id.tv_cut);
        mIvDelete = (ImageView) findViewById(R.id.iv_delete);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        mIvOk = (ImageView) findViewById(R.id.iv_ok);
        mIvAddVideo = (ImageView) findViewById(R.id.iv_add_video);
    }

    @SuppressLint("SetTextI18n")
    private void refreshTime() {
        // Shows whole seconds as position/total; for example 65400 ms of 120000 ms prints the
        // formatted forms of 65 and 120.
        mTvTime.setText(TimeFormatter.format((int) (mPlayPosition / 1000)) + "/" + TimeFormatter.format((int) mPlayDuration / 1000));
    }

    /**
     * 重新设置 TimeLineView 宽度，与视频帧列表同宽
     */
    private void resizeTimeLine() {
        // The ruler width is the frames' width plus one screen width, matching the two half-screen
        // gaps around the strip, so that any play position can sit at the center.
        if (mAdapter == null || mAdapter.getFrames() == null) return;

        // 左右补齐距离
        int totalWidth = mFrameTotalWidth + DeviceInfoUtil.getScreenWidth();
        ViewGroup.LayoutParams layoutParams = mTimeLineView.getLayoutParams();
        layoutParams.width = totalWidth;
        mTimeLineView.setLayoutParams(layoutParams);
        mTimeLineView.invalidate();
    }

    /**
     * 打开片段排序对话框
     */
    private void showVideoOrderChangeDialog() {
        // The dialog needs a FragmentActivity's fragment manager; with any other context the long
        // press does nothing.
        if (!(getContext() instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) getContext();
        if (mVideoOrderChangeDialog == null) {
            mVideoOrderChangeDialog = new VideoOrderChangeDialog();
            mVideoOrderChangeDialog.setOrderChangeCallback(new VideoOrderChangeDialog.OrderChangeCallback() {
                @Override public void onOrderChange(ArrayList<MediaBean> mediaBeans) {
                    if (mediaBeans == null) {
                        return;
                    }
                    ArrayList<MediaBean> originalVideos = EditStepHistory.getInstance().getCurrentSteps();
                    // 判断顺序是否变化
                    boolean contentChanged = false;
                    // Compares the returned list with the current step element by element by
                    // index; a new step is pushed only if some position differs.
                    for (int i = 0; i < mediaBeans.size(); i++) {
                        if (!mediaBeans.get(i).equals(originalVideos.get(i))) {
                            contentChanged = true;
                            break;
                        }
                    }
                    if (contentChanged) {
                        EditStepHistory.getInstance().pushStep(mediaBeans);
                        checkCutButtonStatus();
                        checkRevertButtonStatus();
                        if (mOnVideoEditListener != null) {
                            mOnVideoEditListener.onClipsChanged(mediaBeans);
                        }
                    }
                    // The adapter is reloaded even when nothing changed, so the strip matches the
                    // list the dialog returned.
                    mAdapter.setFrames(mediaBeans, getCurrentScrollMediaIndex());
                }
            });
        }
        // 每次打开对话框，设置为最新的列表
        mVideoOrderChangeDialog.setVideos(EditStepHistory.getInstance().getCurrentSteps());
        mVideoOrderChangeDialog.show(activity.getSupportFragmentManager(), "VideoOrderChangeDialog");
    }

    /**
     * 根据当前播放时长自动把 Frame 滚动到对应的位置
     */
    public void autoScrollFrameBar() {
        // Skipped while the user drags, so playback sync does not fight the finger.
        if (mIsDrugging) {
            return;
        }
        if (mRvFrame == null) {
            return;
        }
        mRvFrame.post(new Runnable() {
            @Override public void run() {
                long position = mOnVideoEditListener.getCurrentPosition();// ms
                long videoLength = mOnVideoEditListener.getDuration(); // ms
                // The position is checked against the player's duration, and a zero duration or
                // out-of-range position leaves the strip where it is.
                if (videoLength == 0 || position > videoLength || position < 0) {
                    return;
                }
                // Maps the player position to pixels and scrolls by the difference: 5000 of 20000
                // ms over 2000 px gives 500 px, and from a scroll of 300 px that is a smooth
                // scroll of 200 px.
                int px = (int) (position * mFrameTotalWidth / videoLength);
                int sx = px - mCurrScroll;
                mRvFrame.smoothScrollBy(sx, 0);
            }
        });
    }

    /**
     * 添加新的视频
     */
    public ArrayList<MediaBean> checkAdditionalVideos(ArrayList<MediaBean> additionalMedias) {
        // Places the new media next to the clip under the play position: before it when the
        // position is in its first half, after it otherwise. With clips of 4000 and 6000 ms and a
        // position of 5500 ms, the second clip's midpoint is 7000, so insertion happens at index
        // 1.
        int offset = 0;
        ArrayList<MediaBean> videos = EditStepHistory.getInstance().getCurrentSteps();
        long start = 0;
        for (MediaBean media : videos) {
            long end = start + media.getDuration();
            if (mPlayPosition < start + (end - start) / 2) {
                videos.addAll(offset, additionalMedias);
                break;
            } else if (mPlayPosition <= end) {
                videos.addAll(offset + 1, additionalMedias);
                break;
            }
            offset++;
            start = end;
        }
        // The new list becomes an undo step. The adapter gets its own copy, with the clip at the
        // insert index selected.
        EditStepHistory.getInstance().pushStep(videos);
        mAdapter.setFrames(new ArrayList<>(videos), offset);
        calculatePlayDuration();
        resizeTimeLine();
        refreshTime();
        checkDeleteButtonStatus();
        checkRevertButtonStatus();
        return videos;
    }

    /**
     * 模拟触发关闭按钮事件
     */
    public void closeClick() {
        if (mIvClose != null) {
            // Runs the close handler as if tapped, so it only acts when a listener is set.
            mIvClose.performClick();
        }
    }

    /**
     * 强制停止 RecyclerView 滚动
     */
    public void forceStopRecyclerViewScroll() {
        // A synthetic DOWN then UP at (0,0) makes the RecyclerView stop any fling. They also pass
        // through the touch listener, which pauses playback.
        mRvFrame.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        mRvFrame.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * 隐藏视图
     */
    public void hide() {
        // Hiding always starts from fully shown; mIsShowing changes at once, before the animation
        // ends.
        doAnim(0, MAX_ANIM_DISTANCE);
        mIsShowing = false;
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    /**
     * 修改播放状态
     */
    public void play(final boolean playing) {
        if (mOnVideoEditListener != null) {
            // The flag is stored even when the context is not an Activity, although the listener
            // and icon are then not updated.
            mIsPlaying = playing;
            if (!(getContext() instanceof Activity)) {
                return;
            }
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override public void run() {
                    mOnVideoEditListener.onPlayStateChanged(playing);
                    mIvPlay.setSelected(playing);
                }
            });

        }
    }

    /**
     * 设置视频编辑监听
     */
    public void setOnVideoEditListener(VideoEditListener onVideoEditListener) {
        this.mOnVideoEditListener = onVideoEditListener;
    }

    /**
     * 显示视图
     */
    public void show() {
        // Starts from the current offset, so a panel caught mid-hide slides back from where it is.
        doAnim(mTransY, 0);
        mIsShowing = true;
    }

    /**
     * 相册选择新的视频后重新刷新画面
     */
    public void updateVideos(ArrayList<MediaBean> videos) {
        if (mRvFrame == null || videos == null) {
            return;
        }
        // 保存为新的步骤，便于后面的撤销
        EditStepHistory.getInstance().pushStep(videos);
        EditStepHistory.getInstance().printAllSteps();
        if (mAdapter != null) {
            mAdapter.setFrames(new ArrayList<>(videos), getCurrentScrollMediaIndex());
        }
        calculatePlayDuration();
        calculateScrollDistance();
        calculatePlayPosition();
        checkRevertButtonStatus();
        checkDeleteButtonStatus();
        resizeTimeLine();
        refreshTime();
    }
}
