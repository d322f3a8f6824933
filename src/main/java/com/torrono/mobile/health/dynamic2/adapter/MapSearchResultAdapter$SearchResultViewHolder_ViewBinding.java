/*
 * ButterKnife binder for the search-result row holder. The constructor finds the row's root layout
 * and its two text views by id and assigns them to the holder's fields, and unbind() sets those
 * fields back to null. Each lookup throws if the id is missing or the view is of another type.
 */
package com.torrono.mobile.health.dynamic2.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class MapSearchResultAdapter$SearchResultViewHolder_ViewBinding implements Unbinder {
  private MapSearchResultAdapter.SearchResultViewHolder target;

  public MapSearchResultAdapter$SearchResultViewHolder_ViewBinding(
      MapSearchResultAdapter.SearchResultViewHolder target, View source) {
    this.target = target;

    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    MapSearchResultAdapter.SearchResultViewHolder target = this.target;
    // A second unbind() fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRoot = null;
    target.mTvName = null;
    target.mTvAddress = null;
  }
}
