// Stand-in for SmartRefreshLayout 1.x's app-wide header factory (com.scwang.smartrefresh).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import refresh.RefreshEvent;
import refresh.RefreshHeaderView;

public interface DefaultRefreshHeaderCreator {
    RefreshHeaderView createRefreshHeader(Context context, RefreshEvent layout);
}
