/*
 * Binds ChatActivity's three annotated views to their layout ids and gives the text input, emoji
 * and photo views debounced click listeners that forward to ChatActivity.onClick. The constructor
 * fills the activity's fields, and unbind later clears those fields and listeners.
 */
package com.torrono.mobile.health.module.mine.message.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.view.widget.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Keeps the activity and the three clicked views, so unbind can detach the listeners it set.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View clickedViewOne;

  private View clickedViewTwo;

  private View clickedViewThree;

  /**
   * findRequiredView and findRequiredViewAsType are given the field or method name, which they use
   * to report a missing or mistyped view.
   */
  public ChatActivity_ViewBinding(ChatActivity activity, View view) {
    this.target = activity;

    View view1 ;
    activity.mTitleBarView = Utils.findRequiredViewAsType(view, R.id.titlebarview, "field 'mTitleBarView'", TitleBarView.class);
    activity.mRvMessage = Utils.findRequiredViewAsType(view, R.id.rv_message, "field 'mRvMessage'", RecyclerView.class);
    activity.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view1 = Utils.findRequiredView(view, R.id.tv_chat_input, "method 'onClick'");
    this.clickedViewOne = view1;
    // DebouncingOnClickListener calls doClick, which forwards the clicked view so onClick can
    // switch on its id.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View param1) {
        activity.onClick(param1);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.iv_chat_input_emoji, "method 'onClick'");
    this.clickedViewTwo = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View param1) {
        activity.onClick(param1);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.iv_chat_input_photo, "method 'onClick'");
    this.clickedViewThree = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View param1) {
        activity.onClick(param1);
      }
    });
  }

  /**
   * Each binding can be cleared only once: target is nulled first, and a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitleBarView = null;
    target.mRvMessage = null;
    target.mRefreshLayout = null;

    // Removes the listeners so the views no longer hold references back to the activity.
    this.clickedViewOne.setOnClickListener(null);
    this.clickedViewOne = null;
    this.clickedViewTwo.setOnClickListener(null);
    this.clickedViewTwo = null;
    this.clickedViewThree.setOnClickListener(null);
    this.clickedViewThree = null;
  }
}
