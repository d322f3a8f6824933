/*
 * Callback for edits to a picture list; only the three abstract methods must be implemented, since
 * the add tap and whole-list change default to doing nothing.
 */
package listener;

import model.MediaBean;

/**
 * 图片列表的变化：选中、移动、删除，以及点击添加。
 */
public interface OnPictureChangeListener {
    void onPictureSelected(MediaBean media, int position);

    void onPictureMoved(int fromPosition, int toPosition);

    void onPictureRemoved(int position);

    default void onAddClick() {
    }

    default void onPictureListChanged() {
    }
}
