/*
 * Four fixed inset widths, in unstated units, stepping from 0 to 45 by 15.
 */
package puzzle.layout;

/**
 * template里面的格子距离屏幕边界的距离定义
 */
public enum BorderSize {
    NO_BORDER(0), SMALL_BORDER(15), MIDDLE_BORDER(30), BIG_BORDER(45);

    public int borderWidth;

    BorderSize(int width) {
        borderWidth = width;
    }
}
