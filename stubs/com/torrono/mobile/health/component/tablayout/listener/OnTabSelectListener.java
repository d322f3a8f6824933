// Stand-in for the tab layout widget's selection callback (kept by the code in this package).
package com.torrono.mobile.health.component.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    default void onTabReselect(int position) {
    }
}
