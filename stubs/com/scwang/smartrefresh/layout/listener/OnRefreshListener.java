// Stand-in for SmartRefreshLayout 1.x's refresh callback (com.scwang.smartrefresh).
package com.scwang.smartrefresh.layout.listener;

import refresh.RefreshEvent;

public interface OnRefreshListener {
    void onRefresh(RefreshEvent refreshLayout);
}
