// Stand-in for SmartRefreshLayout 1.x's refresh-and-load-more callback, under the name the code
// uses.
package state;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import refresh.RefreshEvent;

public interface LoadMoreRefreshListener extends OnRefreshListener {
    void onLoadMore(RefreshEvent refreshLayout);
}
