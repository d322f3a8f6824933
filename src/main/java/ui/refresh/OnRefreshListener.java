/*
 * Callback invoked when a refresh is requested.
 */
package ui.refresh;

public interface OnRefreshListener {
    void onRefresh();
}
