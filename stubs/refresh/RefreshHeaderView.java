// Stand-in for SmartRefreshLayout 1.x's RefreshHeader contract, under the name the code uses:
// the view shown above the content while refreshing.
package refresh;

import android.view.View;

public interface RefreshHeaderView {
    View getView();
}
