/*
 * Connects ChooseMapAddressActivity to its layout. The constructor looks up each required view by
 * id, assigns it to the matching activity field, and routes clicks on the back and confirm buttons
 * to onViewClicked through a debouncing listener. unbind reverses this by nulling the fields and
 * detaching both listeners.
 */
package com.torrono.mobile.health.dynamic2.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.view.widget.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseMapAddressActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind and used there to detect a second call.
     */
    private ChooseMapAddressActivity target;

    /**
     * The two button views are kept so unbind can remove their click listeners.
     */
    private View view2131362035;
    private View view2131362728;

    public ChooseMapAddressActivity_ViewBinding(final ChooseMapAddressActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.mTvChoosedAddress = Utils.findRequiredViewAsType(source, R.id.tv_choosed_address, "field 'mTvChoosedAddress'", TextView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mRecyclerViewSearchResult = Utils.findRequiredViewAsType(source, R.id.recyclerView_search_result, "field 'mRecyclerViewSearchResult'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        // findRequiredView throws if the id is missing from the layout, so a layout change that
        // drops a button fails at bind time.
        view = Utils.findRequiredView(source, R.id.back_button, "method 'onViewClicked'");
        view2131362035 = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onViewClicked'");
        view2131362728 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChooseMapAddressActivity target = this.target;
        // A second call throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.webView = null;
        target.mTvChoosedAddress = null;
        target.mEtSearch = null;
        target.mRecyclerViewSearchResult = null;
        target.mRefreshLayout = null;

        view2131362035.setOnClickListener(null);
        view2131362035 = null;
        view2131362728.setOnClickListener(null);
        view2131362728 = null;
    }
}
