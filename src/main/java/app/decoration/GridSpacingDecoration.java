/*
 * Gives every grid item 12dp of spacing below and to its right, leaving the top and left at the
 * default offsets.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 表格间隔修饰  
 * GridSpacingDecoration.java
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // dp2px converts at call time, so the spacing follows the screen density.
        outRect.bottom = SizeUtils.dp2px(12.0F);
        outRect.right = SizeUtils.dp2px(12.0F);
    }

}
