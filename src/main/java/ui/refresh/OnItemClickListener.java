/*
 * Callback that receives a tapped item's view and its position.
 */
package ui.refresh;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
