// Stand-in for the views module's BannerLayout: a horizontal list of pages that snaps to one
// page, scrolls to a page on request and reports the page that settles.
package com.torrono.mobile.module.views.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.module.views.banner.layoutmanager.BannerLayoutManager;

public class BannerLayout extends FrameLayout {

    private final RecyclerView recyclerView;
    private final BannerLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private BannerLayoutManager.OnPageChangeListener listener;
    private boolean infinite = true;
    private int currentPosition = -1;

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new BannerLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(recyclerView);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(newState);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapped = snapHelper.findSnapView(layoutManager);
                    if (snapped != null) {
                        select(layoutManager.getPosition(snapped));
                    }
                }
            }
        });
    }

    private void select(int position) {
        if (position != currentPosition) {
            currentPosition = position;
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        currentPosition = -1;
    }

    /** Whether scrolling past the last page comes back to the first. */
    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public void smoothToPosition(int position) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int count = adapter != null ? adapter.getItemCount() : 0;
        if (count == 0) {
            return;
        }
        int target = infinite ? ((position % count) + count) % count : Math.max(0, Math.min(count - 1, position));
        recyclerView.smoothScrollToPosition(target);
        select(target);
    }

    public void setOnPageChangeListener(BannerLayoutManager.OnPageChangeListener listener) {
        this.listener = listener;
    }
}
