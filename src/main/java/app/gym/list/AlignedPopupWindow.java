/*
 * Shows a PopupWindow placed against an anchor view, using a vertical alignment code, a horizontal
 * alignment code and pixel offsets. showAligned measures the content view against the visible
 * display frame, turning the popup's own width and height settings into measure specs with the
 * three static helpers, and then works out an offset. With clipping on, the offset is relative to
 * the anchor's bottom-left: the vertical position is clamped into the frame and the result goes to
 * showAsDropDown. With clipping off, the anchor's window position is added and showAtLocation is
 * used. The content view must be set before showing.
 */
package app.gym.list;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;

/**
 * 对齐 PopupWindow.
 */
public class AlignedPopupWindow extends PopupWindow {

    public AlignedPopupWindow(Context context) {
        super(context);
    }

    /**
     * Maps a popup size setting to a measure mode. -2, the platform's WRAP_CONTENT value, measures
     * without limit; -1 (MATCH_PARENT) and any explicit pixel size measure exactly.
     */
    private static int toMeasureSpecMode(int layoutParamSize) {
        switch (layoutParamSize) {
            case -2:
                return View.MeasureSpec.UNSPECIFIED;
            case -1:
            default:
                return View.MeasureSpec.EXACTLY;
        }
    }

    /**
     * MATCH_PARENT takes the full parent size. Otherwise getSize masks off the two mode bits, so a
     * plain width such as 300 stays 300.
     */
    private static int resolveSize(int layoutParamSize, int parentSize) {
        return layoutParamSize == -1 ? parentSize : View.MeasureSpec.getSize(layoutParamSize);
    }

    private static int makeMeasureSpec(int layoutParamSize, int parentSize) {
        final int measureSpecMode = toMeasureSpecMode(layoutParamSize);
        final int measureSpecSize = resolveSize(layoutParamSize, parentSize);
        return View.MeasureSpec.makeMeasureSpec(measureSpecSize, measureSpecMode);
    }

    /**
     * 对齐方式.
     *
     * @param anchorView       锚点控件.
     * @param vAlign           垂直对齐方式.
     * @param hAlign           水平对齐方式.
     * @param xOff             x的偏移数值.
     * @param yOff             y方向的偏移数值.
     * @param clipToScreenEdge 是否将窗口限制在屏幕内部.
     */
    public void showAligned(View anchorView, int vAlign, int hAlign, int xOff, int yOff, boolean clipToScreenEdge) {

        // 当前activity中的窗口大小.
        setClippingEnabled(clipToScreenEdge);
        // The content view must already be set; its visible display frame gives the space the
        // popup is measured and clamped against.
        View content = getContentView();
        Rect windowRect = new Rect();
        content.getWindowVisibleDisplayFrame(windowRect);
        int windowWidth = windowRect.width();
        int windowHeight = windowRect.height();

        // 获取弹出框的宽高.
        content.measure(
                makeMeasureSpec(getWidth(), windowWidth),
                makeMeasureSpec(getHeight(), windowHeight)
        );
        // Every alignment case below uses this measured size, so it must be taken before any
        // offset is computed.
        int popupWidth = content.getMeasuredWidth();
        int popupHeight = content.getMeasuredHeight();

        // 获取锚点的大小和位置.
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        int anchorX = location[0];
        // 锚点底部在窗口中的y坐标.
        int anchorBottom = location[1] + anchorView.getHeight();

        // 窗口弹出的基点, 限制在窗口内时为相对锚点底部的偏移.
        int baseX = xOff;
        int baseY = yOff;
        if (!clipToScreenEdge) {
            // 允许超出窗口的情况下使用窗口坐标, 需要加上锚点位置.
            baseX += anchorX;
            baseY += anchorBottom;
        }

        // 针对y轴的偏移, 默认显示在锚点下方.
        switch (vAlign) {
            // Example: with anchor height 40 and popup height 100, baseY drops by 50 + 20 = 70, so
            // the popup's center lands 20 above the anchor bottom, which is the anchor's own
            // center. Any code not listed here, such as 2, leaves the popup below the anchor.
            case 0:
                // 与锚点垂直居中.
                baseY -= (popupHeight / 2 + anchorView.getHeight() / 2);
                break;
            case 1:
                // 显示在锚点上方.
                baseY -= popupHeight + anchorView.getHeight();
                break;
            case 3:
                // 与锚点顶部对齐.
                baseY -= anchorView.getHeight();
                break;
            case 4:
                // 与锚点底部对齐.
                baseY -= popupHeight;
                break;
        }

        // 针对x轴的偏移, 默认与锚点左边对齐.
        switch (hAlign) {
            // Example: with anchor width 80 and popup width 200, baseX moves by 40 - 100 = -60.
            // Codes not listed, such as 3, keep the left edges aligned.
            case 0:
                // 与锚点水平居中.
                baseX += anchorView.getWidth() / 2 - popupWidth / 2;
                break;
            case 1:
                // 显示在锚点左侧.
                baseX -= popupWidth;
                break;
            case 2:
                // 显示在锚点右侧.
                baseX += anchorView.getWidth();
                break;
            // Example: with popup width 200 and anchor width 80, baseX drops by 120, so the
            // popup's right edge ends at 80, the anchor's right edge.
            case 4:
                // 与锚点右边对齐.
                baseX -= popupWidth - anchorView.getWidth();
                break;
        }

        // Only the vertical position is clamped here; horizontal overflow is left to the clipping
        // flag set above. baseY + anchorBottom is the popup's top in window coordinates, so the
        // two branches pin the top to 0 or the bottom to windowHeight.
        if (clipToScreenEdge) {
            // 限制在窗口之内.
            if (baseY + anchorBottom < 0) {
                baseY = -anchorBottom;
            } else if (baseY + anchorBottom + popupHeight > windowHeight) {
                baseY = windowHeight - anchorBottom - popupHeight;
            }
            PopupWindowCompat.showAsDropDown(
                    this,
                    anchorView,
                    baseX,
                    baseY, 0
            );
        } else {
            // 允许超出限制，则允许弹出框超出窗口.
            showAtLocation(anchorView, Gravity.NO_GRAVITY, baseX, baseY);
        }
    }

    /**
     * 对齐方式.
     *
     * @param anchorView       锚点控件.
     * @param vAlign           垂直对齐方式.
     * @param hAlign           水平对齐方式.
     * @param clipToScreenEdge 是否将窗口限制在屏幕内部.
     */
    public void showAtAnchor(View anchorView, int vAlign, int hAlign, boolean clipToScreenEdge) {
        // Shortcut with zero offsets. For example, the city picker passes vAlign 2 and hAlign 0,
        // which put the popup below the anchor and center it horizontally.
        showAligned(anchorView, vAlign, hAlign, 0, 0, clipToScreenEdge);
    }
}
