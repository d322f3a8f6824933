/*
 * A sticker with a resource id and index fixed at construction; path has a getter but no setter
 * here, so it reads null.
 */
package model;

public class StickerItem {
    private int resId;
    private int index;
    private String path;

    public StickerItem(int resId, int index) {
        this.resId = resId;
        this.index = index;
    }

    public int getResId() {
        return resId;
    }

    public int getIndex() {
        return index;
    }

    public String getPath() {
        return path;
    }
}
