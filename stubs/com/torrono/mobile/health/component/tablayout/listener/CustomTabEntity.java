// Stand-in for the tab layout widget's tab contract (kept by the code in this package).
package com.torrono.mobile.health.component.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
