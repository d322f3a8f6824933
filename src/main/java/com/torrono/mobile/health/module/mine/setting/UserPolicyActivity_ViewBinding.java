/*
 * Wires the views of the policy screen for Butter Knife: the constructor looks up each annotated
 * field of UserPolicyActivity by id under the given root view and assigns it, and unbind clears
 * those fields again. findRequiredView throws if an id is absent from the layout, naming the field
 * in its message.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class UserPolicyActivity_ViewBinding implements Unbinder {
  private UserPolicyActivity target;

  public UserPolicyActivity_ViewBinding(UserPolicyActivity target, View source) {
    this.target = target;

    target.layoutProtocol = Utils.findRequiredView(source, R.id.layout_protocol, "field 'layoutProtocol'");
    target.layoutPolicy = Utils.findRequiredView(source, R.id.layout_policy, "field 'layoutPolicy'");
    target.layoutVipService = Utils.findRequiredView(source, R.id.layout_vip_service, "field 'layoutVipService'");
    target.layoutBuyInfo = Utils.findRequiredView(source, R.id.layout_buy_info, "field 'layoutBuyInfo'");
    target.layoutCommunityConvention = Utils.findRequiredView(source, R.id.layout_community_convention, "field 'layoutCommunityConvention'");
    // The typed lookup also checks the view is a TextView, matching the field's declared type.
    target.mTvRecordNumber = Utils.findRequiredViewAsType(source, R.id.tv_record_number, "field 'mTvRecordNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    UserPolicyActivity target = this.target;
    // A second unbind call throws instead of silently passing, since target is cleared on the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutProtocol = null;
    target.layoutPolicy = null;
    target.layoutVipService = null;
    target.layoutBuyInfo = null;
    target.layoutCommunityConvention = null;
    target.mTvRecordNumber = null;
  }
}
