/*
 * Passes the gestures DoodleTouchDetector reports on to a DoodleView: the four stroke callbacks
 * call the matching stroke methods one to one, and a pinch or two-finger drag becomes zoomBy
 * unless scaling has been switched off.
 */
package com.torrono.mobile.lib.piccutout.doodle;

import com.torrono.mobile.lib.piccutout.core.IDoodle;
import com.torrono.mobile.lib.piccutout.core.IDoodleSelectableItem;

/**
 * Turns the gestures found by DoodleTouchDetector into doodle work: one finger paints a stroke,
 * two fingers zoom and move the picture (when scaling is supported).
 */
public class DoodleOnTouchGestureListener {

    public interface ISelectionListener {
        void onCreateSelectableItem(IDoodle doodle, float x, float y);

        void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected);
    }

    private final DoodleView doodleView;
    private final ISelectionListener selectionListener;
    private boolean supportScaleItem = true;

    public DoodleOnTouchGestureListener(DoodleView doodleView, ISelectionListener selectionListener) {
        this.doodleView = doodleView;
        this.selectionListener = selectionListener;
    }

    public void setSupportScaleItem(boolean supportScaleItem) {
        this.supportScaleItem = supportScaleItem;
    }

    void onStrokeStart(float x, float y) {
        doodleView.startStroke(x, y);
    }

    void onStrokeMove(float x, float y) {
        doodleView.moveStroke(x, y);
    }

    void onStrokeEnd() {
        doodleView.endStroke();
    }

    void onStrokeCancel() {
        doodleView.cancelStroke();
    }

    void onScale(float factor, float focusX, float focusY, float dx, float dy) {
        // With scaling off, a two-finger gesture does nothing: the detector has already cancelled
        // the stroke, and the pan (dx, dy) is dropped too because it only travels with zoomBy.
        if (supportScaleItem) {
            doodleView.zoomBy(factor, focusX, focusY, dx, dy);
        }
    }
}
