/*
 * Click callback that passes the clicked view and its list position.
 */
package app.callback;

import android.view.View;

/**
 * 定位监听  
 * ViewPositionListener.java
 */
public interface ViewPositionListener {
    void onItemClick(View v, int position);
}
