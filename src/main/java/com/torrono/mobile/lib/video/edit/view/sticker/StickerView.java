/*
 * Canvas that keeps stickers in a list, draws them after its child views in list order, and turns
 * touches into sticker edits. On a down, the topmost sticker under the finger becomes current. One
 * finger drags it once the touch slop is passed, and a second finger scales and rotates it about
 * its box centre. The up reports a release, a click or an empty-area tap to the listener.
 * currentSticker, the gesture fields and each sticker's matrix are the shared state. createBitmap
 * redraws everything without borders and icons.
 */
package com.torrono.mobile.lib.video.edit.view.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸画布：单指拖动贴纸，双指缩放旋转，点角上的删除按钮删除；当前贴纸在最上层并画出边框
 */
public class StickerView extends FrameLayout {

    /**
     * 各页面关心的贴纸事件，按需实现
     */
    public interface OnStickerOperationListener {
        /**
         * Called from addSticker after the sticker is placed, focused and listed.
         */
        default void onStickerAdded(Sticker sticker) {
        }

        /**
         * Called by remove only for a sticker that was in the list; removeAllStickers does not
         * call it.
         */
        default void onStickerDeleted(Sticker sticker) {
        }

        /** 手指按下贴纸 */
        default void onStickerTouchedDown(Sticker sticker) {
        }

        /**
         * On a down, onStickerTouchedDown, this, onStickerSelected and onStickerFocused fire in
         * that order with the same sticker.
         */
        default void onStickerPressed(Sticker sticker) {
        }

        default void onStickerSelected(Sticker sticker) {
        }

        default void onStickerFocused(Sticker sticker) {
        }

        /** 点击贴纸（按下后未拖动即抬起） */
        default void onStickerClicked(Sticker sticker) {
        }

        /**
         * Fires on a click between onStickerClicked and onStickerFocusToggled.
         */
        default void onStickerEdited(Sticker sticker) {
        }

        default void onStickerFocusToggled(Sticker sticker) {
        }

        /** 拖动或缩放后松手 */
        default void onStickerReleased(Sticker sticker) {
        }

        /** 点击空白处 */
        default void onCanvasTapped() {
        }

        /**
         * Fires right after onCanvasTapped when the gesture began on no sticker.
         */
        default void onEmptyAreaClicked() {
        }
    }

    /**
     * Flags for addSticker; only the TOP bit is tested, and any value without it centres the
     * sticker vertically.
     */
    public static final int POSITION_CENTER = 1;
    public static final int POSITION_TOP = 2;

    /**
     * Later entries draw on top and are found first by findSticker.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius in pixels of the delete button drawn at the current sticker's top-left corner;
     * touches count within 1.5 times this.
     */
    private final float iconRadius;
    /**
     * A single finger must move this many pixels before a drag starts; shorter moves still end as
     * a click.
     */
    private final int touchSlop;
    private OnStickerOperationListener listener;
    private Sticker currentSticker;
    private boolean showIcons;
    private boolean constrained;
    /**
     * On by default, so stickers follow canvas size changes unless this is turned off.
     */
    private boolean autoSizeChange = true;
    /**
     * While set, every touch goes to FrameLayout and stickers cannot be moved.
     */
    private boolean locked;
    private boolean narrow;
    /**
     * True only inside createBitmap, so dispatchDraw leaves out borders and icons.
     */
    private boolean drawingForExport;
    private int backgroundColor = Color.TRANSPARENT;
    private String localBackgroundPath = "";
    /**
     * Width over height, taken once from the first laid-out size seen by changeSurfaceSize; e.g.
     * 1080x1920 gives 0.5625.
     */
    private float originProportion;

    private final PointF downPoint = new PointF();
    /**
     * Position at the previous applied step; each drag moves by the delta from here.
     */
    private final PointF lastPoint = new PointF();
    /**
     * Two-finger distance and angle at the previous step; scale is their ratio and rotation their
     * difference.
     */
    private float lastDistance;
    private float lastAngle;
    /**
     * Set once the gesture drags, scales or rotates; on the up it separates a release from a
     * click.
     */
    private boolean moved;
    /**
     * Set when a second finger lands on a current sticker; until the next down the gesture no
     * longer drags, even after a finger lifts.
     */
    private boolean multiTouch;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        iconRadius = 10 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.WHITE);
        iconPaint.setColor(Color.parseColor("#FD572C"));
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** 当前贴纸角上显示删除按钮 */
    public void setDefaultIcons() {
        showIcons = true;
    }

    /** 抠图页的贴纸同样带删除按钮 */
    public void setCutoutIcon() {
        showIcons = true;
    }

    /** 拖动时贴纸中心不出画布 */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /** 画布大小变化时贴纸按比例跟随 */
    public void setAutoSizeChange(boolean autoSizeChange) {
        this.autoSizeChange = autoSizeChange;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isNarrow() {
        return narrow;
    }

    /**
     * 与视频画面同步大小：底部留出 topHeight，按最初的宽高比计算宽度
     */
    public void changeSurfaceSize(int topHeight, boolean portrait) {
        // The flag is stored even when the resize below is skipped.
        narrow = portrait;
        if (originProportion == 0 && getHeight() > 0) {
            originProportion = getWidth() * 1.0f / getHeight();
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Nothing is resized until the view has been laid out and has margin layout params.
        if (params == null || originProportion == 0) {
            return;
        }
        // E.g. a 1920-pixel screen and topHeight 320 give a height of 1600 and, at ratio 0.5625, a
        // width of 900.
        int height = getResources().getDisplayMetrics().heightPixels - topHeight;
        params.height = height;
        params.width = (int) (height * originProportion);
        params.bottomMargin = topHeight;
        setLayoutParams(params);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Stored so getBackgroundColor can report it; setting an image background later does not
        // change this field.
        backgroundColor = color;
        super.setBackgroundColor(color);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * 以本地图片为背景；空路径只清除记录的路径
     */
    public void setLocalBackgroundPath(String path) {
        localBackgroundPath = path == null ? "" : path;
        // A file that fails to decode leaves the old background but still records the path.
        if (!TextUtils.isEmpty(localBackgroundPath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(localBackgroundPath);
            if (bitmap != null) {
                setBackground(new BitmapDrawable(getResources(), bitmap));
            }
        }
    }

    /** 画布改为 width x height 后重新铺背景 */
    public void updateBackground(int width, int height) {
        if (getBackground() != null) {
            getBackground().setBounds(0, 0, width, height);
        }
        invalidate();
    }

    public void addSticker(Sticker sticker, int position) {
        // Before layout the size is 0, so the call is posted again and runs after layout, when
        // scale and offsets can be computed.
        if (getWidth() == 0 || getHeight() == 0) {
            post(() -> addSticker(sticker, position));
            return;
        }
        // Attached first so drawable stickers have content and a size before scaling.
        sticker.attach(getContext());
        float scale = 1f;
        if (sticker.getWidth() > 0 && sticker.getHeight() > 0) {
            // Shrinks to fit 60% of the canvas both ways but never enlarges; e.g. a 2000x1000
            // sticker on a 1000x1000 canvas gets min(0.3, 0.6) = 0.3, i.e. 600x300.
            scale = Math.min(1f, Math.min(getWidth() * 0.6f / sticker.getWidth(), getHeight() * 0.6f / sticker.getHeight()));
        }
        float width = sticker.getWidth() * scale;
        float height = sticker.getHeight() * scale;
        float dx = (getWidth() - width) / 2;
        // With the TOP bit the top edge sits at 10% of the height, otherwise the sticker is
        // centred; horizontally it is always centred.
        float dy = (position & POSITION_TOP) != 0 ? getHeight() * 0.1f : (getHeight() - height) / 2;
        // Any earlier placement is dropped; scaling about the origin before translating keeps the
        // offsets in view pixels.
        sticker.getMatrix().reset();
        sticker.getMatrix().postScale(scale, scale);
        sticker.getMatrix().postTranslate(dx, dy);
        // Only the new sticker ends up focused; all others lose focus and selection.
        clearStickerFocus();
        sticker.setFocused(true);
        stickers.add(sticker);
        currentSticker = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    public List<Sticker> getStickerList() {
        // The live list: changes made through it affect drawing and hit tests directly.
        return stickers;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public void setCurrentSticker(Sticker sticker) {
        currentSticker = sticker;
        invalidate();
    }

    public boolean containsTextSticker() {
        for (Sticker sticker : stickers) {
            if (sticker instanceof TextSticker) {
                return true;
            }
        }
        return false;
    }

    public boolean containsDrawableSticker() {
        for (Sticker sticker : stickers) {
            if (sticker instanceof DrawableSticker) {
                return true;
            }
        }
        return false;
    }

    /** 内容变了的贴纸（如改了文字）重新绘制 */
    public void replace(Sticker sticker) {
        invalidate();
    }

    public void remove(Sticker sticker) {
        // Only a sticker found in the list is reported and redrawn, so a second remove of the same
        // sticker does nothing.
        if (stickers.remove(sticker)) {
            if (currentSticker == sticker) {
                currentSticker = null;
            }
            if (listener != null) {
                listener.onStickerDeleted(sticker);
            }
            invalidate();
        }
    }

    public void removeCurrentSticker() {
        if (currentSticker != null) {
            remove(currentSticker);
        }
    }

    public void removeAllStickers() {
        stickers.clear();
        currentSticker = null;
        invalidate();
    }

    public void clearStickerFocus() {
        for (Sticker sticker : stickers) {
            sticker.setFocused(false);
            sticker.setSelected(false);
        }
    }

    /**
     * 把背景和贴纸（不含边框和按钮）画成一张画布大小的图
     */
    public Bitmap createBitmap() {
        // At least 1x1, since a bitmap cannot have a zero size; draw includes the background and
        // child views as well as the stickers.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        drawingForExport = true;
        draw(new Canvas(bitmap));
        drawingForExport = false;
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skipped on the first layout, when the old size is 0; later each matrix is scaled about
        // the origin, so halving the width halves every sticker's x position and width.
        if (autoSizeChange && oldw > 0 && oldh > 0) {
            for (Sticker sticker : stickers) {
                sticker.getMatrix().postScale(w * 1f / oldw, h * 1f / oldh);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children first, so stickers draw above child views.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
            if (!drawingForExport && (sticker.isFocused() || sticker.isSelected())) {
                RectF bound = sticker.getMappedBound();
                canvas.drawRect(bound, borderPaint);
                // The delete button shows only on the current sticker while it is focused, the
                // same checks onDeleteIcon makes.
                if (showIcons && sticker == currentSticker && sticker.isFocused()) {
                    canvas.drawCircle(bound.left, bound.top, iconRadius, iconPaint);
                }
            }
        }
    }

    private Sticker findSticker(float x, float y) {
        // Searched from the end so the sticker drawn on top wins where stickers overlap.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private boolean onDeleteIcon(float x, float y) {
        if (!showIcons || currentSticker == null || !currentSticker.isFocused()) {
            return false;
        }
        RectF bound = currentSticker.getMappedBound();
        return Math.hypot(x - bound.left, y - bound.top) <= iconRadius * 1.5f;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // Sticker gestures are off while locked; FrameLayout handles the event.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downPoint.set(event.getX(), event.getY());
                lastPoint.set(event.getX(), event.getY());
                moved = false;
                multiTouch = false;
                // Checked before the hit test, so a touch on the button removes the current
                // sticker even where another sticker lies beneath.
                if (onDeleteIcon(event.getX(), event.getY())) {
                    removeCurrentSticker();
                    // Returning false on the down declines the gesture, so no moves or up follow
                    // for it.
                    return false;
                }
                Sticker touched = findSticker(event.getX(), event.getY());
                // A hit makes the sticker current but does not change its focused flag.
                if (touched != null) {
                    currentSticker = touched;
                    if (listener != null) {
                        listener.onStickerTouchedDown(touched);
                        listener.onStickerPressed(touched);
                        listener.onStickerSelected(touched);
                        listener.onStickerFocused(touched);
                    }
                } else {
                    // Missing every sticker clears the current one, so the up reports an
                    // empty-area tap.
                    currentSticker = null;
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // Scale and rotate start only when the second finger lands on a current sticker;
                // the baseline distance and angle are measured now.
                if (currentSticker != null && event.getPointerCount() == 2) {
                    multiTouch = true;
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentSticker == null) {
                    return true;
                }
                if (multiTouch && event.getPointerCount() >= 2) {
                    RectF bound = currentSticker.getMappedBound();
                    float newDistance = distance(event);
                    float newAngle = angle(event);
                    // Two fingers at the same point give distance 0, which would make the ratio
                    // infinite.
                    if (lastDistance > 0) {
                        // Scale and rotation use the box centre from before this step, so the
                        // sticker grows and turns about its middle.
                        currentSticker.getMatrix().postScale(newDistance / lastDistance, newDistance / lastDistance, bound.centerX(), bound.centerY());
                    }
                    currentSticker.getMatrix().postRotate(newAngle - lastAngle, bound.centerX(), bound.centerY());
                    lastDistance = newDistance;
                    lastAngle = newAngle;
                    moved = true;
                } else if (!multiTouch) {
                    // Until the finger is touchSlop away from the down point nothing moves; once
                    // past, every later move counts.
                    if (!moved && Math.hypot(event.getX() - downPoint.x, event.getY() - downPoint.y) < touchSlop) {
                        return true;
                    }
                    moved = true;
                    // lastPoint still holds the down point on the first step, so that step
                    // includes the distance covered inside the slop.
                    currentSticker.getMatrix().postTranslate(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
                    if (constrained) {
                        keepInside(currentSticker);
                    }
                }
                lastPoint.set(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // moved separates a drag or pinch from a click; each branch's callbacks fire in
                // the order shown.
                if (listener != null) {
                    if (currentSticker == null) {
                        listener.onCanvasTapped();
                        listener.onEmptyAreaClicked();
                    } else if (moved) {
                        listener.onStickerReleased(currentSticker);
                    } else {
                        listener.onStickerClicked(currentSticker);
                        listener.onStickerEdited(currentSticker);
                        listener.onStickerFocusToggled(currentSticker);
                    }
                }
                invalidate();
                return true;
            // Other actions, including a cancel or a finger lifting mid-pinch, are consumed
            // without callbacks.
            default:
                return true;
        }
    }

    /** 贴纸中心拉回画布内 */
    private void keepInside(Sticker sticker) {
        RectF bound = sticker.getMappedBound();
        // Moves the box centre back to the nearest edge: centre x -30 gives dx 30, width + 20
        // gives -20, and a centre inside gives 0.
        float dx = Math.max(0, -bound.centerX()) - Math.max(0, bound.centerX() - getWidth());
        float dy = Math.max(0, -bound.centerY()) - Math.max(0, bound.centerY() - getHeight());
        sticker.getMatrix().postTranslate(dx, dy);
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        // Degrees of the line from pointer 0 to pointer 1 with y down, so the change between
        // events is the clockwise turn postRotate applies.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
