/*
 * Horizontal strip of the selected pictures, loaded from SelectionManager. Items can be dragged to
 * reorder them or dropped on a delete area. The constructor's call order matters: initView creates
 * the RecyclerView and the adapter, initAnimation builds the delete-area animations, and
 * initDragArea attaches an ItemTouchHelper whose callback takes that adapter. While a drag runs,
 * the callback's listener shows, scales and hides the delete area and swaps its hint. After each
 * release it rewrites SelectionManager from the adapter's items, then reports a removal or a move
 * to the OnPictureChangeListener.
 */
package com.torrono.mobile.lib.video.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapter.EditPictureAdapter;
import decoration.ItemSpaceDecoration;
import listener.OnPictureChangeListener;
import app.camera.SelectionManager;

import com.torrono.mobile.lib.video.edit.R;

import model.MediaBean;

import java.util.ArrayList;

public class PicMenuViewMain extends ConstraintLayout {

    private RecyclerView mRvPicture;
    /**
     * The list handed to the adapter; updateData refills this same instance and then notifies the
     * adapter.
     */
    private ArrayList<MediaBean> mMediaBeans = new ArrayList<>();
    private EditPictureAdapter mAdapter;
    private OnPictureChangeListener mOnPictureListener;
    private View mDelArea; // 拖动时出现的删除区域
    private TextView mTvDelete; // 删除区域文字
    private ImageView mIvDeleteIcon; // 删除区域图标
    private TextView mTvPicturePuzzle; // 图片拼接
    private PicDragHelperCallback mPicDragHelperCallback;
    private ItemTouchHelper mHelper;

    private ScaleAnimation mDelShowScaleAnim;
    private ScaleAnimation mDelHideScaleAnim;
    private AnimationSet mShowAction;
    private AnimationSet mHideAction;

    public PicMenuViewMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_picture_menu_main, this, true);

        // initDragArea passes mAdapter and attaches to mRvPicture, so it must run after initView
        // has created both.
        initView();
        initAnimation();
        initDragArea();
    }

    private void initAnimation() {
        // Enlarges the delete area to 1.3x about its centre while an item hovers over it.
        // fillAfter keeps it enlarged after the 150 ms run; the shrink animation below ends at 1x,
        // so it needs no fill.
        mDelShowScaleAnim = new ScaleAnimation(1, 1.3f,
                1, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mDelShowScaleAnim.setFillAfter(true);
        mDelShowScaleAnim.setDuration(150);

        mDelHideScaleAnim = new ScaleAnimation(1.3f, 1,
                1.3f, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mDelHideScaleAnim.setDuration(150);

        // Show and hide each combine a scale between 0.8x and 1x with a fade, both pivoting on the
        // centre.
        ScaleAnimation scaleShow = new ScaleAnimation(0.8f, 1,
                0.8f, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        ScaleAnimation scaleHide = new ScaleAnimation(1, 0.8f,
                1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaShow = new AlphaAnimation(0, 1);
        AlphaAnimation alphaHide = new AlphaAnimation(1, 0);

        // With true, both animations in each set share one interpolator; setDuration on the set
        // then applies 150 ms to both children.
        mShowAction = new AnimationSet(true);
        mShowAction.addAnimation(scaleShow);
        mShowAction.addAnimation(alphaShow);
        mHideAction = new AnimationSet(true);
        mHideAction.addAnimation(scaleHide);
        mHideAction.addAnimation(alphaHide);

        mShowAction.setDuration(150);
        mHideAction.setDuration(150);

        // The area is made INVISIBLE only when the fade-out ends, so it stays visible while it
        // animates; INVISIBLE keeps its layout space.
        mHideAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDelArea.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initDragArea() {
        // 拖动删除区域
        mDelArea = findViewById(R.id.cl_delete_area);
        mIvDeleteIcon = findViewById(R.id.iv_delete_icon);
        // 拖动删除帮助类
        mPicDragHelperCallback = new PicDragHelperCallback(mAdapter, mDelArea);
        mPicDragHelperCallback.setDragScale(1.3f);
        mPicDragHelperCallback.setNormalScale(0.9f);
        mHelper = new ItemTouchHelper(mPicDragHelperCallback);
        mHelper.attachToRecyclerView(mRvPicture);

        mPicDragHelperCallback.setDragListener(new PicDragHelperCallback.PicDragListener() {
            @Override
            public void onDragStart() {
                // Drops any animation still running on the area before making it visible and
                // starting the show animation.
                mDelArea.clearAnimation();
                mDelArea.setVisibility(VISIBLE);
                mDelArea.startAnimation(mShowAction);
            }

            @Override
            public void onDragHover(boolean delete, boolean skipAlphaCheck) {
                // With skipAlphaCheck set, the hover report leaves icon, text and scale unchanged.
                if (skipAlphaCheck) {
                    return;
                }
                if (delete) {
                    mIvDeleteIcon.setImageResource(R.drawable.ic_delete_open);
                    mTvDelete.setText("松开手指可删除");
                    mDelArea.startAnimation(mDelShowScaleAnim);
                } else {
                    mIvDeleteIcon.setImageResource(R.drawable.ic_delete_closed);
                    mTvDelete.setText("搬移到此处删除");
                    mDelArea.startAnimation(mDelHideScaleAnim);
                }
            }

            @Override
            public void onDragReleased(boolean delete, int oldPos, int newPos) {
                // Resets the icon to closed on every release; the hint text keeps whatever the
                // last hover set.
                mDelArea.startAnimation(mHideAction);
                mIvDeleteIcon.setImageResource(R.drawable.ic_delete_closed);
                if (delete) {
                    // Removal uses newPos, the item's position at release, while onPictureRemoved
                    // receives oldPos, its position when the drag began.
                    mAdapter.removeItem(newPos);
                }
                // The global selection is replaced with the adapter's current order, so deletes
                // and reorders both reach SelectionManager before the listener is told.
                SelectionManager.clearSelected();
                SelectionManager.addAllSelected(mAdapter.getItems());
                if (delete) {
                    if (mOnPictureListener != null) {
                        mOnPictureListener.onPictureRemoved(oldPos);
                    }
                } else {
                    // A drop back at the starting position sends no move event.
                    if (oldPos != newPos) {
                        if (mOnPictureListener != null) {
                            mOnPictureListener.onPictureMoved(oldPos, newPos);
                        }
                    }
                }
            }
        });
    }

    private void initView() {
        mRvPicture = findViewById(R.id.rv_picture);
        mTvDelete = findViewById(R.id.tv_delete);
        mTvPicturePuzzle = findViewById(R.id.tv_picture_puzzle);

        mMediaBeans.clear();
        mMediaBeans.addAll(SelectionManager.getSelectedList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mRvPicture.setLayoutManager(layoutManager);
        int space = getResources().getDimensionPixelOffset(R.dimen.picture_item_space);
        mRvPicture.addItemDecoration(new ItemSpaceDecoration(space));
        mAdapter = new EditPictureAdapter(mMediaBeans);
        mRvPicture.setAdapter(mAdapter);
    }

    /**
     * Returns -1 when there is no adapter; otherwise the adapter's own selected position.
     */
    public int getSelectPosition() {
        if (mAdapter != null) {
            return mAdapter.getSelectedPosition();
        }
        return -1;
    }

    /**
     * Also hands the listener to the adapter, so events raised by the adapter and the drag events
     * above go to the same receiver.
     */
    public void setOnPictureListener(OnPictureChangeListener onPictureListener) {
        mOnPictureListener = onPictureListener;
        if (mAdapter != null) {
            mAdapter.setOnPictureChangeListener(onPictureListener);
        }
    }

    /**
     * Selects the item, then smooth-scrolls the strip so it comes into view.
     */
    public void setSelectPosition(int position) {
        if (mAdapter != null) {
            mAdapter.selectPosition(position);
            mRvPicture.smoothScrollToPosition(position);
        }
    }

    /**
     * Re-reads SelectionManager and redraws the whole list, for when the selection has changed
     * outside this view.
     */
    public void updateData() {
        mMediaBeans.clear();
        mMediaBeans.addAll(SelectionManager.getSelectedList());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only dims the puzzle entry to half opacity when there are fewer than two pictures; it does
     * not disable clicks.
     */
    public void updatePuzzleMenuUi(int size) {
        if (mTvPicturePuzzle == null) {
            return;
        }
        if (size <= 1) {
            mTvPicturePuzzle.setAlpha(0.5f);
        } else {
            mTvPicturePuzzle.setAlpha(1);
        }
    }
}
