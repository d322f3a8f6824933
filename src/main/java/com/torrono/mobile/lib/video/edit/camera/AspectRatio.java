/*
 * Represents a width:height ratio reduced to lowest terms, with one shared instance per reduced
 * pair handed out by of and kept in a two-level sparse-array cache keyed by width and then height.
 * Because of reduces before the lookup, 16:9 and 1920:1080 return the same object. Equality,
 * hashing and toString all work on the reduced pair. Parceling writes that pair, so the reader
 * goes back through of and gets the cached instance.
 */
package com.torrono.mobile.lib.video.edit.camera;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;

public class AspectRatio implements Comparable<AspectRatio>, Parcelable {

    private final int width;
    private final int height;

    private AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Euclid's algorithm: for 1920 and 1080 the pairs run 1920,1080 then 1080,840 then 840,240
     * then 240,120 then 120,0, returning 120.
     */
    private static int gcd(int width, int height) {
        while (height != 0) {
            int t = width;
            width = height;
            height = t % height;
        }
        return width;
    }

    public static AspectRatio of(int width, int height) {
        final int gcd = gcd(width, height);
        width /= gcd;
        height /= gcd;
        SparseArrayCompat<SparseArrayCompat<AspectRatio>> cache = AspectRatio.cache;
        SparseArrayCompat<AspectRatio> ratios = cache.get(width);
        if (ratios == null) {
            AspectRatio ratio = new AspectRatio(width, height);
            ratios = new SparseArrayCompat<>();
            ratios.put(height, ratio);
            cache.put(width, ratios);
            return ratio;
        } else {
            AspectRatio ratio = ratios.get(height);
            if (ratio == null) {
                ratio = new AspectRatio(width, height);
                ratios.put(height, ratio);
            }
            return ratio;
        }
    }

    /**
     * Filled only by of and never cleared, so each distinct reduced ratio stays cached for the
     * life of the process.
     */
    private static final SparseArrayCompat<SparseArrayCompat<AspectRatio>> cache = new SparseArrayCompat<>(16);

    @Override
    public int compareTo(@NonNull AspectRatio another) {
        // Equal ratios return 0; otherwise the sign comes from the float quotients, so 16:9 (about
        // 1.78) compares greater than 4:3 (about 1.33).
        if (equals(another)) {
            return 0;
        } else if (getRatio() - another.getRatio() > 0) {
            return 1;
        } else {
            return -1;
        }
    }

    public float getRatio() {
        return (float) width / height;
    }

    // Parcelable

    public static final Creator<AspectRatio> CREATOR = new Creator<AspectRatio>() {

        @Override
        public AspectRatio createFromParcel(Parcel in) {
            // Reads width and then height, the order in which writeToParcel writes them.
            return AspectRatio.of(in.readInt(), in.readInt());
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(width);
        out.writeInt(height);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (this == o) {
            return true;
        } else if (o instanceof AspectRatio) {
            AspectRatio ratio = (AspectRatio) o;
            return width == ratio.width && height == ratio.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return width + ":" + height;
    }

}
