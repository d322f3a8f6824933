/*
 * Sorts the raw touches of a DoodleView into stroke and pinch calls on
 * DoodleOnTouchGestureListener. Each event goes to a ScaleGestureDetector first, then a switch on
 * the action drives two flags: stroking while one finger paints, and multiTouch once a second
 * finger has landed. A second finger cancels the stroke in progress, so a pinch never leaves a
 * committed mark.
 */
package com.torrono.mobile.lib.piccutout.doodle;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Reads the touches on a DoodleView: a single finger is a stroke; a second finger cancels the
 * stroke and the two fingers then pinch and drag.
 */
public class DoodleTouchDetector {
    private final DoodleOnTouchGestureListener listener;
    private final ScaleGestureDetector scaleDetector;
    private boolean stroking;
    private boolean multiTouch;
    private float lastFocusX, lastFocusY;

    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        this.listener = listener;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                lastFocusX = detector.getFocusX();
                lastFocusY = detector.getFocusY();
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // dx and dy are how far the focus point moved since the last callback, so two
                // fingers moving together pan: a focus going from x 100 to 110 gives dx 10.
                DoodleTouchDetector.this.listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(),
                        detector.getFocusX() - lastFocusX, detector.getFocusY() - lastFocusY);
                lastFocusX = detector.getFocusX();
                lastFocusY = detector.getFocusY();
                return true;
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                multiTouch = false;
                stroking = true;
                listener.onStrokeStart(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // multiTouch stays set until the next ACTION_DOWN, so lifting one of two fingers
                // does not resume painting with the other.
                multiTouch = true;
                if (stroking) {
                    stroking = false;
                    listener.onStrokeCancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (stroking && !multiTouch) {
                    listener.onStrokeMove(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (stroking) {
                    stroking = false;
                    listener.onStrokeEnd();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (stroking) {
                    stroking = false;
                    listener.onStrokeCancel();
                }
                break;
            default:
                break;
        }
        // Always true, so the view keeps receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }
}
