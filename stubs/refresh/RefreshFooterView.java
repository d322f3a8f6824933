// Stand-in for SmartRefreshLayout 1.x's RefreshFooter contract, under the name the code uses:
// the view shown below the content while loading more, or when there is no more data.
package refresh;

import android.view.View;

public interface RefreshFooterView {
    View getView();

    void setLoading(boolean loading);

    boolean setNoMoreData(boolean noMoreData);
}
