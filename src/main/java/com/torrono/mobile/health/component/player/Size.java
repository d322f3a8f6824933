package com.torrono.mobile.health.component.player;

/** Immutable class for describing width and height dimensions in pixels. */
public class Size implements Comparable<Size> {
    /** Create a new immutable Size instance.
     *
     * @param width  The width of the size, in pixels
     * @param height The height of the size, in pixels
     */
    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof Size) {
            Size size = (Size) o;
            return mWidth == size.mWidth && mHeight == size.mHeight;
        }
        return false;
    }

    /**
     * Get the height of this size.
     *
     * @return The height of the size (in pixels).
     */
    public int getHeight() {
        return mHeight;
    }

    /**
     * Get the width of this size.
     *
     * @return The width of the size (in pixels).
     */
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int hashCode() {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return mHeight ^ ((mWidth << (Integer.SIZE / 2)) | (mWidth >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }

    /**
     * Orders by area only, so 2x8 and 4x4 compare equal while equals says they differ.
     */
    @Override
    public int compareTo(Size another) {
        return mWidth * mHeight - another.mWidth * another.mHeight;
    }

    private final int mWidth;
    private final int mHeight;
}
