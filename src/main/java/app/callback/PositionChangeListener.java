/*
 * Callback for a changed start–end range and for a selected position.
 */
package app.callback;

/**
 * 持续监听器  
 * PositionChangeListener.java
 */
public interface PositionChangeListener {
    void onRangeChanged(int start, int end);
    void onPositionSelected(int pos);
}
