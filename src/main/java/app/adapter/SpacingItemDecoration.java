/*
 * Adds fixed right and bottom gaps after every item in a RecyclerView, with sizes given in dp and
 * converted to pixels on each call.
 */
package app.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int rightSpacing;
    private final int bottomSpacing;

    public SpacingItemDecoration(int rightSpacing, int bottomSpacing) {
        this.rightSpacing = rightSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // For example, 10dp becomes 30px on a 3x-density screen. Left and top stay zero from the
        // superclass call.
        outRect.bottom = SizeUtils.dp2px(bottomSpacing);
        outRect.right = SizeUtils.dp2px(rightSpacing);
    }
}
