/*
 * Hosts a picture collage: it inflates a template layout, finds up to nine picture cells and
 * sixteen divider views by fixed ids, loads one picture per cell, and lets the user select,
 * transform, swap and resize cells. A tap on a cell toggles a selection, which dispatchDraw
 * outlines. Dragging a cell outside its own rect shows a translucent copy, and releasing it over
 * another cell swaps their transformed bitmaps. Dragging a divider records the cells on each side,
 * clamps the move by the smallest of them, and has those cells recompute their size from the
 * shared divider map; when the drag ends, every divider is realigned to its cells. save composes
 * all cells into one white-backed bitmap through a thread pool.
 */
package com.torrono.mobile.lib.picpuzzle.view;

import puzzle.layout.BorderSize;
import puzzle.PuzzleState;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrono.mobile.lib.picpuzzle.R;
import com.torrono.mobile.lib.video.edit.ucrop.MyGestureCropImageView;
import com.torrono.tv.lib.utils.thread.ThreadPoolUtil;
import com.yalantis.ucrop.model.ImageState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TemplateView extends FrameLayout {
    private static final String TAG = "pylps";

    /**
     * Divider ids looked up in every template; a template may lack some, since init skips ids that
     * findViewById cannot find.
     */
    private final int[] SHAFT_IDS = new int[]{R.id.tran_shaft_view_1, R.id.tran_shaft_view_2,
            R.id.tran_shaft_view_3, R.id.tran_shaft_view_4, R.id.tran_shaft_view_5, R.id.tran_shaft_view_6,
            R.id.tran_shaft_view_7, R.id.tran_shaft_view_8, R.id.ver_shaft_view_1, R.id.ver_shaft_view_2,
            R.id.ver_shaft_view_3, R.id.ver_shaft_view_4, R.id.ver_shaft_view_5, R.id.ver_shaft_view_6,
            R.id.ver_shaft_view_7, R.id.ver_shaft_view_8};
    /**
     * Cell ids in order; a cell's position among the ids found decides which picture path it
     * receives.
     */
    private final int[] GRID_IDS = new int[]{R.id.iv_puzzle_1, R.id.iv_puzzle_2, R.id.iv_puzzle_3,
            R.id.iv_puzzle_4, R.id.iv_puzzle_5, R.id.iv_puzzle_6,
            R.id.iv_puzzle_7, R.id.iv_puzzle_8, R.id.iv_puzzle_9};
    /**
     * Order matches the picPaths index used in init and is the index returned by replaceCurPic.
     */
    private ArrayList<GridView> mGridViews = new ArrayList<>();
    /**
     * Keyed by the divider's resource id and handed to every GridView.updateSize call, together
     * with the view size and border width.
     */
    private HashMap<Integer, ShaftView> mShaftViewMap = new HashMap<>();
    /**
     * Filled in onDragStart with the cells on each side of the divider being dragged, and relaid
     * out on every divider move.
     */
    private ArrayList<PuzzleState> mLeftOrTopViews = new ArrayList<>();
    private ArrayList<PuzzleState> mRightOrBottomViews = new ArrayList<>();
    /**
     * Starts at Integer.MAX_VALUE so the first Math.min takes the first cell's size; it bounds how
     * far a divider may move toward that side.
     */
    private int mLeftOrTopMinSize = Integer.MAX_VALUE;
    private int mRightOrBottomMinSize = Integer.MAX_VALUE;

    /**
     * Holds the tapped cell while mIsShowEditBorder is true, but during a cell drag it holds the
     * cell under the finger, the drop target.
     */
    private GridView mCurEditGridView;
    private BorderSize mBorderSize = BorderSize.MIDDLE_BORDER;
    /**
     * True only while a cell is selected by a tap; flip, rotate and replace act only then.
     */
    private boolean mIsShowEditBorder = false;
    /**
     * 0 until the first init; init skips re-inflating when given the same template id again.
     */
    private int mTemplateId = 0;
    private Paint mPaint;
    /**
     * Looked up in init and read without a null check in dispatchDraw and the gesture handlers,
     * which reach it only after init has inflated a layout.
     */
    private ImageView mIvDragCopy;
    private EditStateListener mOnEditStateChangeCallback;
    /**
     * The divider that owns the current drag; null when no divider drag is running.
     */
    private ShaftView mCurShaftView;
    /**
     * Centre of mCurShaftView when its drag started, the base that each move offset is added to.
     */
    private int mCurShaftViewLeft;
    private int mCurShaftViewTop;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        // Stroke style so drawRect draws an outline instead of filling the cell.
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Uses strict comparisons, so a point on an edge counts as outside: with left 0 and right 100,
     * x = 100 is outside.
     */
    private boolean checkInRect(RectF rect, float x, float y) {
        return x > rect.left && x < rect.right && y > rect.top && y < rect.bottom;
    }

    /**
     * The row field gets the grid width and the column field the grid height; onDragStart reads
     * row for vertical drags and column otherwise.
     */
    private PuzzleState getDragBean(int id) {
        PuzzleState puzzleState = new PuzzleState();
        GridView gridView = findViewById(id);
        puzzleState.setGrid(gridView);
        puzzleState.setRow(gridView.getGridWidth());
        puzzleState.setColumn(gridView.getGridHeight());
        return puzzleState;
    }

    /**
     * Relays out every cell with the new border width at this view's current size.
     */
    public void changeBorder(BorderSize borderSize) {
        mBorderSize = borderSize;
        for (GridView gridView : mGridViews) {
            gridView.updateSize(mShaftViewMap, getWidth(), getHeight(), mBorderSize.borderWidth);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Calls super first so the outline is painted over the child cells.
        super.dispatchDraw(canvas);
        // Draws when a cell is selected or while a drag copy is visible, when mCurEditGridView is
        // the drop target; the two cases use different colours.
        if (mCurEditGridView != null && (mIsShowEditBorder || mIvDragCopy.getVisibility() == VISIBLE)) {
            if (mIvDragCopy.getVisibility() != VISIBLE) {
                mPaint.setColor(Color.parseColor("#88E727"));
            } else {
                mPaint.setColor(Color.parseColor("#DC256B"));
            }
            mPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.grid_border_size));
            int left = mCurEditGridView.getLeft();
            int top = mCurEditGridView.getTop();
            int right = left + mCurEditGridView.getWidth();
            int bottom = top + mCurEditGridView.getHeight();
            canvas.drawRect(new Rect(left, top, right, bottom), mPaint);

            // Thicker handles cover the middle third of each edge: for a 300 px wide cell,
            // offWidth is 100, so the top handle runs from left + 100 to right - 100. Drop targets
            // get no handles.
            mPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.grid_border_bold_size));
            if (mIvDragCopy.getVisibility() != VISIBLE) {
                int offWidth = mCurEditGridView.getWidth() / 3;
                int offHeight = mCurEditGridView.getHeight() / 3;
                canvas.drawLine(left + offWidth, top, right - offWidth, top, mPaint);
                canvas.drawLine(left + offWidth, bottom, right - offWidth, bottom, mPaint);
                canvas.drawLine(left, top + offHeight, left, bottom - offHeight, mPaint);
                canvas.drawLine(right, top + offHeight, right, bottom - offHeight, mPaint);
            }
        }
    }

    public void flipHorizontal() {
        // Acts only on a tap selection, not on a drop target picked during a drag.
        if (mIsShowEditBorder && mCurEditGridView != null) {
            mCurEditGridView.flipHorizontal();
        }
    }

    public void flipVertical() {
        if (mIsShowEditBorder && mCurEditGridView != null) {
            mCurEditGridView.flipVertical();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void init(int templateId, ArrayList<String> picPaths, BorderSize borderSize, int width, int height) {
        // An empty list returns before any state changes; the fallback to picPaths.get(0) below
        // relies on at least one path.
        if (picPaths == null || picPaths.size() == 0) {
            return;
        }
        // The same template id returns early even if the paths or border size differ.
        if (mTemplateId == templateId) {
            return;
        }
        // Clears the previous template's children before inflating the new one into this view.
        removeAllViews();
        // 加载布局
        LayoutInflater.from(getContext()).inflate(templateId, this, true);
        mBorderSize = borderSize;
        mTemplateId = templateId;
        // Old cells and dividers are gone, so selection and drag state pointing at them are reset.
        mCurEditGridView = null;
        mIsShowEditBorder = false;
        mGridViews.clear();
        mShaftViewMap.clear();
        mCurShaftView = null;
        // Must run after inflate, since the copy view belongs to the template layout.
        mIvDragCopy = findViewById(R.id.iv_drag_copy);
        // 初始化分割线
        for (int shaftId : SHAFT_IDS) {
            ShaftView shaftView = findViewById(shaftId);
            if (shaftView != null) {
                shaftView.init(width, height);
                mShaftViewMap.put(shaftId, shaftView);
                shaftView.setOnDragListener(mOnShaftDragListener);
            }
        }
        // 初始化图片
        for (int gridId : GRID_IDS) {
            GridView gridView = findViewById(gridId);
            if (gridView != null) {
                mGridViews.add(gridView);
                // index is the position among the cells found; extra cells reuse the first path,
                // so with 3 paths a fourth cell (index 3) gets picPaths.get(0).
                int index = mGridViews.size() - 1;
                String picPath;
                if (index < picPaths.size()) {
                    picPath = picPaths.get(index);
                } else {
                    picPath = picPaths.get(0);
                }
                Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                gridView.setImageBitmap(bitmap);
                gridView.setPicPath(picPath);
                gridView.setRotateEnabled(false);
                gridView.setOnGestureListener(mOnGestureListener);
                // Uses the width and height passed in rather than this view's measured size.
                gridView.updateSize(mShaftViewMap, width, height, mBorderSize.borderWidth);
            }
        }
    }

    /**
     * 移除编辑状态
     */
    public void removeEditState() {
        // Clears the selection without calling mOnEditStateChangeCallback.
        mIsShowEditBorder = false;
        mCurEditGridView = null;
        invalidate();
    }

    /**
     * 替换当前图片
     */
    public int replaceCurPic(String picPath) {
        // Returns -1 for an empty path, no current cell, the same path as the current one, or no
        // tap selection; otherwise it returns the cell's index in mGridViews, even when decoding
        // failed and nothing changed.
        if (!TextUtils.isEmpty(picPath) && mCurEditGridView != null) {
            if (picPath.equals(mCurEditGridView.getPicPath())) {
                return -1;
            }
            if (mIsShowEditBorder) {
                Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                if (bitmap != null) {
                    mCurEditGridView.setPicPath(picPath);
                    mCurEditGridView.changeBmpAndKeepState(bitmap);
                }
                int index = mGridViews.indexOf(mCurEditGridView);
                return index;
            }
        }
        return -1;
    }

    /**
     * 旋转图片
     */
    public void rotateImage() {
        if (mIsShowEditBorder && mCurEditGridView != null) {
            // Each call adds a further 90 degrees to the cell's current rotation.
            mCurEditGridView.postRotate(90f);
        }
    }

    /**
     * 保存图片
     */
    public void save(SaveCallback callback) {
        // With no callback there is nothing to deliver, so no work is queued.
        if (callback == null) {
            return;
        }
        // The callback is called at the end of this Runnable, on whatever thread the pool runs it
        // on.
        ThreadPoolUtil.executeSingleThreadPool(new Runnable() {
            @Override
            public void run() {
                // Output has this view's current size; white shows wherever no cell covers the
                // canvas, such as borders.
                Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                canvas.drawColor(Color.WHITE);
                for (GridView gridView : mGridViews) {
                    ImageState imageState = gridView.getImageState();
                    RectF cropRect = imageState.getCropRect();
                    RectF currentImageRect = imageState.getCurrentImageRect();
                    Bitmap bitmap = gridView.getViewBitmap();
                    Matrix matrix = new Matrix();
                    // Rotation and scale bring the cell bitmap to its on-screen size, then the
                    // crop offset picks the visible part: with cropRect.left 120 and image rect
                    // left 100, offsetX is 20.
                    matrix.postRotate(imageState.getCurrentAngle());
                    matrix.postScale(imageState.getCurrentScale(), imageState.getCurrentScale());
                    try {
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                bitmap.getHeight(), matrix, true);
                        int offsetX = (int) (cropRect.left - currentImageRect.left);
                        int offsetY = (int) (cropRect.top - currentImageRect.top);
                        Log.d(TAG, "save() called cropRect: " + cropRect);
                        Log.d(TAG, "save() called imageRect: " + currentImageRect);
                        bitmap = Bitmap.createBitmap(bitmap, offsetX, offsetY,
                                (int) cropRect.width(), (int) cropRect.height());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Each cell is drawn at its own position inside this view, so the result
                    // mirrors the layout.
                    canvas.drawBitmap(bitmap, gridView.getLeft(), gridView.getTop(), mPaint);
                }
                callback.onBitmapSaved(result);
            }
        });
    }

    public void setOnEditStateChangeCallback(EditStateListener onEditStateChangeCallback) {
        mOnEditStateChangeCallback = onEditStateChangeCallback;
    }

    /**
     * One listener is shared by all cells; the callbacks tell cells apart by the View argument.
     */
    private MyGestureCropImageView.GestureListener mOnGestureListener = new MyGestureCropImageView.GestureListener() {

        // Whether the previous move was inside the dragged cell; only an inside-to-outside change
        // starts a copy drag.
        private boolean wasInRect = false;

        @Override
        public boolean onSingleTap(View v, MotionEvent e) {
            // Tapping the selected cell deselects it, tapping another selects that one, and the
            // listener gets the new state either way.
            if (v instanceof GridView) {
                if (v == mCurEditGridView) {
                    mIsShowEditBorder = false;
                    mCurEditGridView = null;
                } else {
                    mIsShowEditBorder = true;
                    mCurEditGridView = (GridView) v;
                }
                invalidate();
                if (mOnEditStateChangeCallback != null) {
                    mOnEditStateChangeCallback.onEditStateChanged(mIsShowEditBorder);
                }
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDragMove(View v, MotionEvent startEvent, MotionEvent targetEvent, float distanceX, float distanceY) {
            if (v instanceof GridView) {
                GridView curGridView = (GridView) v;
                RectF posRect = curGridView.getPosRect();
                // Event coordinates are relative to the cell, so adding its left and top gives
                // this view's coordinates, the space used for getPosRect checks.
                float touchX = targetEvent.getX() + curGridView.getLeft();
                float touchY = targetEvent.getY() + curGridView.getTop();
                boolean isInRect = checkInRect(posRect, touchX, touchY);
                if (wasInRect && (!isInRect)) {
                    // Creates the copy once: cell-sized, centred on the finger and half
                    // transparent, while the cell is hidden. A 200x100 cell touched at (300, 250)
                    // gets margins 200 and 200.
                    if (mIvDragCopy.getVisibility() != VISIBLE) {
                        Bitmap bitmap = curGridView.getViewBitmap();
                        FrameLayout.MarginLayoutParams marginParam = (FrameLayout.MarginLayoutParams) mIvDragCopy.getLayoutParams();
                        marginParam.width = v.getWidth();
                        marginParam.height = v.getHeight();
                        marginParam.leftMargin = (int) (touchX - marginParam.width / 2);
                        marginParam.topMargin = (int) (touchY - marginParam.height / 2);
                        mIvDragCopy.setLayoutParams(marginParam);
                        mIvDragCopy.setImageBitmap(bitmap);
                        mIvDragCopy.setAlpha(0.5f);
                        mIvDragCopy.setVisibility(VISIBLE);
                        curGridView.setVisibility(GONE);
                    }
                } else {
                    // While the finger stays inside its cell, the drag pans the image; the
                    // distances are negated before postTranslate.
                    if (isInRect && curGridView.getVisibility() == VISIBLE) {
                        curGridView.postTranslate(-distanceX, -distanceY);
                    }
                    if (mIvDragCopy.getVisibility() == VISIBLE) {
                        // Keeps the copy centred under the finger for the rest of the drag.
                        mIvDragCopy.setX(touchX - mIvDragCopy.getWidth() / 2);
                        mIvDragCopy.setY(touchY - mIvDragCopy.getHeight() / 2);
                    }
                }
                // The first other cell under the finger becomes mCurEditGridView, or null over
                // none; the view redraws only when that changes.
                GridView tempGridView = null;
                for (GridView gridView : mGridViews) {
                    if (gridView != v) {
                        if (checkInRect(gridView.getPosRect(), touchX, touchY)) {
                            tempGridView = gridView;
                            break;
                        }
                    }
                }
                if (tempGridView != mCurEditGridView) {
                    mCurEditGridView = tempGridView;
                    invalidate();
                }
                wasInRect = isInRect;
            }
            return false;
        }

        @Override
        public void onDragEnd(View v, MotionEvent event) {
            // Only a drag that produced a copy ends in a swap; plain pans need nothing here.
            if (mIvDragCopy.getVisibility() == VISIBLE) {
                mIvDragCopy.setVisibility(GONE);
                v.setVisibility(VISIBLE);
                // A swap needs a drop target that is not the dragged cell.
                if (v instanceof GridView && mCurEditGridView != null && mCurEditGridView != v) {
                    GridView targetGridView = (GridView) v;
                    Bitmap targetBitmap = targetGridView.getViewBitmap();
                    Bitmap curBitmap = mCurEditGridView.getViewBitmap();
                    if (targetBitmap != null && curBitmap != null) {
                        // Each bitmap is baked with its own cell's current image matrix before
                        // going to the other cell, which keeps its own state through
                        // changeBmpAndKeepState.
                        Matrix targetMatrix = targetGridView.getCurrentImageMatrix();
                        Matrix curMatrix = mCurEditGridView.getCurrentImageMatrix();
                        Bitmap resultTargetBitmap = Bitmap.createBitmap(targetBitmap, 0, 0, targetBitmap.getWidth(),
                                targetBitmap.getHeight(), targetMatrix, false);
                        Bitmap resultCurBitmap = Bitmap.createBitmap(curBitmap, 0, 0, curBitmap.getWidth(),
                                curBitmap.getHeight(), curMatrix, false);
                        mCurEditGridView.changeBmpAndKeepState(resultTargetBitmap);
                        targetGridView.changeBmpAndKeepState(resultCurBitmap);
                        mCurEditGridView.setVisibility(GONE);
                        mCurEditGridView.setVisibility(VISIBLE);
                        targetGridView.setVisibility(GONE);
                        targetGridView.setVisibility(VISIBLE);
                    }
                }
            }
        }
    };

    private ShaftView.DragListener mOnShaftDragListener = new ShaftView.DragListener() {

        @Override
        public void onDragStart(ArrayList<Integer> verticalLeftIds, ArrayList<Integer> verticalRightIds,
                                ArrayList<Integer> horizontalLeftIds, ArrayList<Integer> horizontalRightIds, ShaftView selfView) {
            // The first divider to start owns the drag; others are ignored until onDragEnd clears
            // mCurShaftView.
            if (mCurShaftView == null) {
                mCurShaftView = selfView;
            } else {
                // 只能同时拖动一个
                if (mCurShaftView != selfView) {
                    return;
                }
            }
            mLeftOrTopViews.clear();
            mRightOrBottomViews.clear();
            mLeftOrTopMinSize = Integer.MAX_VALUE;
            mRightOrBottomMinSize = Integer.MAX_VALUE;
            // Stores the divider's centre: left 100 with width 10 gives 105.
            mCurShaftViewLeft = (int) (mCurShaftView.getShaftLeft() + mCurShaftView.getShaftWidth() / 2f);
            mCurShaftViewTop = (int) (mCurShaftView.getShaftTop() + mCurShaftView.getShaftHeight() / 2f);
            // Vertical drags collect the cells on each side and their row value; horizontal drags
            // use the other lists and column.
            if (selfView.getDragType() == ShaftView.DragDirection.VERTICAL) {
                for (int id : verticalLeftIds) {
                    PuzzleState puzzleState = getDragBean(id);
                    mLeftOrTopViews.add(puzzleState);
                    mLeftOrTopMinSize = Math.min(mLeftOrTopMinSize, puzzleState.getRow());
                }
                for (int id : verticalRightIds) {
                    PuzzleState puzzleState = getDragBean(id);
                    mRightOrBottomViews.add(puzzleState);
                    mRightOrBottomMinSize = Math.min(mRightOrBottomMinSize, puzzleState.getRow());
                }
            } else {
                for (int id : horizontalLeftIds) {
                    PuzzleState puzzleState = getDragBean(id);
                    mLeftOrTopViews.add(puzzleState);
                    mLeftOrTopMinSize = Math.min(mLeftOrTopMinSize, puzzleState.getColumn());
                }
                for (int id : horizontalRightIds) {
                    PuzzleState puzzleState = getDragBean(id);
                    mRightOrBottomViews.add(puzzleState);
                    mRightOrBottomMinSize = Math.min(mRightOrBottomMinSize, puzzleState.getColumn());
                }
            }
        }

        @Override
        public void onDragMove(float moveX, float moveY, float velocityX, float velocityY, ShaftView selfView) {
            // Moves from any divider other than the one that owns the drag are ignored.
            if (mCurShaftView != selfView) {
                return;
            }
            if (selfView.getDragType() == ShaftView.DragDirection.VERTICAL) {
                // moveX is the offset from the start, so min + moveX is the smallest left cell's
                // new size. With min 150, velocityX 50 and moveX -120, 30 < 50, so moveX becomes
                // -100; if min is already no more than velocityX, the move is dropped.
                if (moveX < 0) {
                    if (mLeftOrTopMinSize <= velocityX) {
                        return;
                    }
                    if (mLeftOrTopMinSize + moveX < velocityX) {
                        moveX = velocityX - mLeftOrTopMinSize;
                    }
                } else {
                    if (mRightOrBottomMinSize <= velocityX) {
                        return;
                    }
                    // Mirror case: right min 80, velocityX 50, moveX 40 gives 40 < 50, so moveX
                    // becomes 30.
                    if (mRightOrBottomMinSize - moveX < velocityX) {
                        moveX = mRightOrBottomMinSize - velocityX;
                    }
                }
                // The divider is placed from its start centre plus the clamped offset, then only
                // cells on both sides are relaid out.
                mCurShaftView.changeX(mCurShaftViewLeft + moveX);
                mShaftViewMap.put(mCurShaftView.getId(), mCurShaftView);
                for (PuzzleState puzzleState : mLeftOrTopViews) {
                    puzzleState.getGrid().updateSize(mShaftViewMap, getWidth(), getHeight(), mBorderSize.borderWidth);
                }
                for (PuzzleState puzzleState : mRightOrBottomViews) {
                    puzzleState.getGrid().updateSize(mShaftViewMap, getWidth(), getHeight(), mBorderSize.borderWidth);
                }
            } else {
                if (moveY < 0) {
                    if (mLeftOrTopMinSize <= velocityY) {
                        return;
                    }
                    // Same clamp as the vertical case, applied to moveY against the top and bottom
                    // cells.
                    if (mLeftOrTopMinSize + moveY < velocityY) {
                        moveY = velocityY - mLeftOrTopMinSize;
                    }
                } else {
                    if (mRightOrBottomMinSize <= velocityY) {
                        return;
                    }
                    if (mRightOrBottomMinSize - moveY < velocityY) {
                        moveY = mRightOrBottomMinSize - velocityY;
                    }
                }
                mCurShaftView.changeY(mCurShaftViewTop + moveY);
                mShaftViewMap.put(mCurShaftView.getId(), mCurShaftView);
                for (PuzzleState puzzleState : mLeftOrTopViews) {
                    puzzleState.getGrid().updateSize(mShaftViewMap, getWidth(), getHeight(), mBorderSize.borderWidth);
                }
                for (PuzzleState puzzleState : mRightOrBottomViews) {
                    puzzleState.getGrid().updateSize(mShaftViewMap, getWidth(), getHeight(), mBorderSize.borderWidth);
                }
            }
        }

        @Override
        public void onDragEnd() {
            // Releases the drag lock, then realigns every divider, not only the one that moved.
            mCurShaftView = null;
            Iterator<Map.Entry<Integer, ShaftView>> iterator = mShaftViewMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, ShaftView> entry = iterator.next();
                ShaftView shaftView = entry.getValue();
                if(shaftView.getDragType() == ShaftView.DragDirection.VERTICAL){
                    // A vertical divider moves to the first cell in getRightDragIds, and its
                    // height becomes their summed heights: cells 200 and 300 tall give 500. An
                    // empty list leaves it at 0, 0 with size 0.
                    ArrayList<Integer> rightDragIds = shaftView.getRightDragIds();
                    int size = 0;
                    int startX = 0;
                    int startY = 0;
                    for (int i = 0; i < rightDragIds.size(); i++) {
                        GridView gridView = findViewById(rightDragIds.get(i));
                        if(i == 0){
                            startX = gridView.getGridLeft();
                            startY = gridView.getGridTop();
                        }
                        size += gridView.getGridHeight();
                    }
                    shaftView.changeX(startX);
                    shaftView.changeY(startY);
                    shaftView.changeHeight(size);
                }else{
                    // Horizontal dividers take the first cell in getDownDragIds, and their width
                    // becomes the summed widths of those cells.
                    ArrayList<Integer> downDragIds = shaftView.getDownDragIds();
                    int startX = 0;
                    int startY = 0;
                    int size = 0;
                    for (int i = 0; i < downDragIds.size(); i++) {
                        GridView gridView = findViewById(downDragIds.get(i));
                        if(i == 0){
                            startX = gridView.getGridLeft();
                            startY = gridView.getGridTop();
                        }
                        size += gridView.getGridWidth();
                    }
                    shaftView.changeX(startX);
                    shaftView.changeY(startY);
                    shaftView.changeWidth(size);
                }
                mShaftViewMap.put(shaftView.getId(), shaftView);
            }
        }
    };

    /**
     * Notified after each tap on a cell, with whether a cell is now selected.
     */
    public interface EditStateListener {

        void onEditStateChanged(boolean isShowEditBorder);
    }

    /**
     * Receives the composed bitmap from the save Runnable.
     */
    public interface SaveCallback {

        void onBitmapSaved(Bitmap bitmap);
    }
}
