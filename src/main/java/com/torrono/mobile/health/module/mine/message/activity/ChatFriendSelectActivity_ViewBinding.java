/*
 * ButterKnife binding that fills the activity's five view fields from the inflated layout and
 * clears them again. The constructor looks up each id with findRequiredViewAsType, which fails if
 * a view is missing or has the wrong type. unbind sets the fields to null and can be called only
 * once; a second call throws IllegalStateException because target has already been cleared.
 */
package com.torrono.mobile.health.module.mine.message.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.module.mine.view.FastIndexView;

public class ChatFriendSelectActivity_ViewBinding implements Unbinder {
  private ChatFriendSelectActivity target;

  public ChatFriendSelectActivity_ViewBinding(ChatFriendSelectActivity target, View source) {
    this.target = target;

    // The string argument names the field in the error raised when the view cannot be bound.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'mEtSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
        RecyclerView.class);
    target.mIndexSideView = Utils.findRequiredViewAsType(source, R.id.mIndexSideView, "field 'mIndexSideView'",
        FastIndexView.class);
    target.mTvIndexLetter = Utils.findRequiredViewAsType(source, R.id.tv_index_letter, "field 'mTvIndexLetter'",
        TextView.class);
    target.mTvSearchNoData = Utils.findRequiredViewAsType(source, R.id.tvSearchNoData, "field 'mTvSearchNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatFriendSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mRecyclerView = null;
    target.mIndexSideView = null;
    target.mTvIndexLetter = null;
    target.mTvSearchNoData = null;
  }
}
