/*
 * Single-method generic callback; T is the type of list item handed back on a long press.
 */
package listener;

import android.view.View;

/**
 * 列表项长按：传回该项的数据、被长按的视图和位置。
 */
public interface ItemLongClickListener<T> {
    void call(T item, View view, int position);
}
