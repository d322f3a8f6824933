package app.widget.corner;

/**
 * A view whose stroke colour follows its drawable state.
 */
public interface StrokeTarget {
    void setStrokeColor(int strokeColor);
}
