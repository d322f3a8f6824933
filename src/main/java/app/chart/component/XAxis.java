package app.chart.component;

import com.github.mikephil.charting.utils.Utils;

/**
 * Class representing the x-axis labels settings.
 */
public class XAxis extends AxisBase {

    /**
     * width of the x-axis labels
     */
    public int labelWidth = 1;

    /**
     * height of the x-axis labels
     */
    public int labelHeight = 1;

    /**
     * width of the (rotated) x-axis labels
     */
    public int labelRotatedWidth = 1;

    /**
     * height of the (rotated) x-axis labels
     */
    public int labelRotatedHeight = 1;

    /**
     * This is the angle for drawing the X axis labels
     */
    protected float labelRotationAngle = 0f;

    private boolean avoidFirstLast = false;

    /**
     * the position of the x-labels relative to the chart
     */
    private XAxisPosition position = XAxisPosition.TOP;

    /**
     * enum for the position of the x-labels relative to the chart
     */
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    /**
     * Defaults are labels at TOP with no rotation; yOffset starts at 4dp converted to pixels, so
     * it scales with screen density.
     */
    public XAxis() {
        super();
        // default y offset of 4dp
        yOffset = Utils.convertDpToPixel(4f);
    }

    public boolean isAvoidFirstLast() {
        return avoidFirstLast;
    }

    /**
     * sets the position of the x-labels relative to the chart
     */
    public void setPosition(XAxisPosition xAxisPosition) {
        // Not null-checked: whatever is passed, null included, is stored and returned by
        // getPosition.
        position = xAxisPosition;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /**
     * returns the angle for drawing the X axis labels
     */
    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }
}
