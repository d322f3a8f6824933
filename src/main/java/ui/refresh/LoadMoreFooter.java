/*
 * Contract for a list footer view that shows loading, no-more-data and completed states.
 */
package ui.refresh;

import android.view.View;

public interface LoadMoreFooter {
 
    View getFootView();

    void onLoading();

    void onNoMore();

    void onComplete();

}
