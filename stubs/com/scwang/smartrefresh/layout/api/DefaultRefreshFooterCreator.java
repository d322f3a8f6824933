// Stand-in for SmartRefreshLayout 1.x's app-wide footer factory (com.scwang.smartrefresh).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import refresh.RefreshEvent;
import refresh.RefreshFooterView;

public interface DefaultRefreshFooterCreator {
    RefreshFooterView createRefreshFooter(Context context, RefreshEvent layout);
}
