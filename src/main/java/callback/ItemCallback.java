/*
 * Generic over T, so each list hands over its own item type.
 */
package callback;

import android.view.View;

/**
 * 列表项点击：传回该项的数据、被点击的视图和位置。
 */
public interface ItemCallback<T> {
    void onItemClick(T item, View view, int position);
}
