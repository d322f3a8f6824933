// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): holds one content view, shows
// the app-wide header above it and calls the refresh listener when pulled down at the top (or on
// autoRefresh), and shows the footer below it and calls the load-more listener when pulled up at
// the end, until finishRefresh / finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import refresh.RefreshEvent;
import refresh.RefreshFooterView;
import refresh.RefreshHeaderView;
import state.LoadMoreRefreshListener;

/**
 * Unlike the library, the header and footer do not follow the finger here; they only appear or
 * hide once a pull has ended.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshEvent {

    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private RefreshHeaderView header;
    private RefreshFooterView footer;
    private View content;
    private OnRefreshListener refreshListener;
    private LoadMoreRefreshListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean loadMoreSet;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        if (headerCreator != null) {
            header = headerCreator.createRefreshHeader(getContext(), this);
            header.getView().setVisibility(GONE);
            addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footerCreator != null) {
            footer = footerCreator.createRefreshFooter(getContext(), this);
            footer.getView().setVisibility(GONE);
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(LoadMoreRefreshListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        if (!loadMoreSet) {
            enableLoadMore = true;
        }
    }

    @Override
    public RefreshEvent setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshEvent setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        loadMoreSet = true;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) {
            return false;
        }
        refreshing = true;
        if (header != null) {
            header.getView().setVisibility(VISIBLE);
        }
        if (refreshListener != null) {
            // The listener runs at once in this stub, while the library first animates the header
            // open and then calls it.
            refreshListener.onRefresh(this);
        }
        return true;
    }

    private void startLoadMore() {
        loading = true;
        if (footer != null) {
            footer.setLoading(true);
            footer.getView().setVisibility(VISIBLE);
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public RefreshEvent finishRefresh() {
        refreshing = false;
        if (header != null) {
            // The header is hidden at once here, without the closing animation the library plays.
            header.getView().setVisibility(GONE);
        }
        return this;
    }

    @Override
    public RefreshEvent finishLoadMore() {
        loading = false;
        if (footer != null) {
            footer.setLoading(false);
            footer.getView().setVisibility(noMoreData ? VISIBLE : GONE);
        }
        return this;
    }

    @Override
    public RefreshEvent setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        return finishLoadMore();
    }

    private boolean canPullDown() {
        return enableRefresh && !refreshing && !loading && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return enableLoadMore && !noMoreData && !refreshing && !loading
                && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return (dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            float threshold = 60 * getResources().getDisplayMetrics().density;
            if (dy > threshold && canPullDown()) {
                autoRefresh();
            } else if (dy < -threshold && canPullUp()) {
                startLoadMore();
            }
        }
        return true;
    }
}
