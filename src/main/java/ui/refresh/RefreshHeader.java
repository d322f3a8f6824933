package ui.refresh;

import android.view.View;

/**
 * Contract for a pull-to-refresh header that supplies its view and type, follows drag offsets,
 * handles release, and shows refreshing and completed states.
 */
public interface RefreshHeader {
    int getType();

    View getHeaderView();

    void onMove(float offSet, float sumOffSet);

    boolean onRelease();

    void refreshComplete();

    void onRefreshing();

    int getVisibleHeight();
}
