/*
 * Callback for a click or a long click on an item, given its view and position.
 */
package com.torrono.mobile.health.tool;

import android.view.View;

public interface ItemEventListener {
    void onItemClick2(View view, int position);

    void onItemLongClick2(View view, int position);
}
