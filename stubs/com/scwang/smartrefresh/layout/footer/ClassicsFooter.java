// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (com.scwang.smartrefresh): a spinner and
// a title that reads loading, or REFRESH_FOOTER_NOTHING once there is no more data.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import refresh.RefreshFooterView;

public class ClassicsFooter extends LinearLayout implements RefreshFooterView {

    public static String REFRESH_FOOTER_LOADING = "正在加载中";
    public static String REFRESH_FOOTER_NOTHING = "已经没有更多啦~";

    private final ProgressBar progressView;
    private final TextView titleView;
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressView);
        titleView = new TextView(context);
        titleView.setPadding(padding, 0, 0, 0);
        titleView.setText(REFRESH_FOOTER_LOADING);
        addView(titleView);
    }

    /** Size of the spinner in dp. */
    public ClassicsFooter setDrawableSize(float dp) {
        int size = (int) (dp * getResources().getDisplayMetrics().density);
        progressView.setLayoutParams(new LayoutParams(size, size));
        return this;
    }

    /** Size of the title in sp. */
    public ClassicsFooter setTextSizeTitle(float sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setLoading(boolean loading) {
        progressView.setVisibility(loading && !noMoreData ? VISIBLE : GONE);
        // This stub has only two titles, loading and no more data, and no arrow. The library's
        // footer also has pull, release, finished and failed texts and an arrow image.
        titleView.setText(noMoreData ? REFRESH_FOOTER_NOTHING : REFRESH_FOOTER_LOADING);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        setLoading(false);
        return true;
    }
}
