// Stand-in for LRecyclerView's default load-more footer (com.github.jdsjlzx): a row with a
// spinner and a hint that shows the loading, no-more and network-error states.
package com.github.jdsjlzx.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ui.refresh.LoadMoreFooter;

/**
 * Switches a footer row between four states: Loading shows the spinner and loading hint, NoMore
 * and NetWorkError show only their hint, and Normal hides both. Changing a hint reapplies the
 * current state, so the new text shows at once.
 */
public class LoadingFooter extends LinearLayout implements LoadMoreFooter {

    public enum State {
        Normal, NoMore, Loading, NetWorkError
    }

    protected final ProgressBar progressView;
    protected final TextView hintView;
    private State state = State.Normal;
    private String loadingHint = "正在加载中";
    private String noMoreHint = "已经没有更多啦~";
    private String noNetWorkHint = "网络异常";

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setMinimumHeight(height);
        progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressView);
        hintView = new TextView(context);
        hintView.setPadding(height / 4, 0, 0, 0);
        addView(hintView);
        setState(State.Normal);
    }

    public void setState(State state) {
        this.state = state;
        progressView.setVisibility(state == State.Loading ? VISIBLE : GONE);
        hintView.setVisibility(state == State.Normal ? GONE : VISIBLE);
        if (state == State.Loading) {
            hintView.setText(loadingHint);
        } else if (state == State.NoMore) {
            hintView.setText(noMoreHint);
        } else if (state == State.NetWorkError) {
            hintView.setText(noNetWorkHint);
        }
    }

    public void setLoadingHint(String hint) {
        loadingHint = hint;
        setState(state);
    }

    public void setNoMoreHint(String hint) {
        noMoreHint = hint;
        setState(state);
    }

    public void setNoNetWorkHint(String hint) {
        noNetWorkHint = hint;
        setState(state);
    }

    public void setIndicatorColor(int colorRes) {
        progressView.setIndeterminateTintList(
                ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorRes)));
    }

    public void setHintTextColor(int colorRes) {
        hintView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setViewBackgroundColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    @Override
    public void onLoading() {
        setState(State.Loading);
    }

    @Override
    public void onComplete() {
        setState(State.Normal);
    }

    @Override
    public void onNoMore() {
        setState(State.NoMore);
    }

    @Override
    public View getFootView() {
        return this;
    }
}
