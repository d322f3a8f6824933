/*
 * Immutable width and height pair, ordered by pixel area, with equality and hashing on both
 * dimensions.
 */
package app.camera;

/**
 * 照相机大小  
 * CameraSize.java
 */
public class CameraSize implements Comparable<CameraSize> {

    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int compareTo(CameraSize another) {
        // Compares by area difference: 1280x720 against 1920x1080 gives 921600 - 2073600, a
        // negative result, so the smaller size sorts first.
        return width * height - another.width * another.height;
    }

    private final int height;
    private final int width;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof CameraSize) {
            CameraSize size = (CameraSize) o;
            return width == size.width && height == size.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Rotates width by 16 bits before the XOR, so 720x1280 and 1280x720 hash differently while
        // equal sizes always hash alike.
        return height ^ ((width >>> 16) | (width << 16));
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
