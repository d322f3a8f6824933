// Stand-in for SmartRefreshLayout 1.x's RefreshLayout contract (the layout handed to refresh and
// load-more callbacks), under the name the code uses.
package refresh;

public interface RefreshEvent {
    RefreshEvent finishRefresh();

    RefreshEvent finishLoadMore();

    RefreshEvent setEnableRefresh(boolean enabled);

    RefreshEvent setEnableLoadMore(boolean enabled);

    RefreshEvent setNoMoreData(boolean noMoreData);

    boolean autoRefresh();
}
