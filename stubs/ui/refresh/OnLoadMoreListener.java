// Stand-in for LRecyclerView's load-more callback (com.github.jdsjlzx), beside the list's other
// callbacks in this package.
package ui.refresh;

public interface OnLoadMoreListener {
    void onLoadMore();
}
