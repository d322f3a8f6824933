/*
 * Wires the row views of FollowingListAdapter.Holder from an inflated row view and later releases
 * them. The constructor fills each Holder field from the source view in one pass, and unbind
 * reverses it by clearing the stored target and nulling the same fields. The stored target doubles
 * as the bound flag, so unbind may run once per binding. The Holder's view fields are usable only
 * between construction and unbind.
 */
package com.torrono.mobile.health.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.view.EmojiAndTopicTextView;
import com.torrono.mobile.health.view.widget.EmojiTextView;

public class FollowingListAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is set in the constructor and cleared by unbind, so
   * null means the fields were already released.
   */
  private FollowingListAdapter.Holder target;

  /**
   * Every lookup is required. A missing id, or a view of another type, throws here with the field
   * name in the message. The views are looked up through the same R ids as the Holder annotations.
   */
  @UiThread
  public FollowingListAdapter$Holder_ViewBinding(FollowingListAdapter.Holder target, View source) {
    this.target = target;

    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mIvHeader'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
    target.mTxtOrg = Utils.findRequiredViewAsType(source, R.id.txt_org, "field 'mTxtOrg'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTxtTime'", TextView.class);
    target.mPagerImage = Utils.findRequiredViewAsType(source, R.id.vg_image, "field 'mPagerImage'", ViewPager.class);
    target.mTxtCounter = Utils.findRequiredViewAsType(source, R.id.txt_counter, "field 'mTxtCounter'", TextView.class);
    target.mBarrier = Utils.findRequiredViewAsType(source, R.id.barrier, "field 'mBarrier'", Barrier.class);
    // Title and content must be EmojiAndTopicTextView and the two comment bodies EmojiTextView; a
    // plain TextView at these ids fails the type check instead of binding.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'mTxtTitle'", EmojiAndTopicTextView.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mTxtContent'", EmojiAndTopicTextView.class);
    target.mTxtExpand = Utils.findRequiredViewAsType(source, R.id.txt_expand, "field 'mTxtExpand'", TextView.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    target.mTxtLike = Utils.findRequiredViewAsType(source, R.id.txt_like, "field 'mTxtLike'", TextView.class);
    target.mTxtCollect = Utils.findRequiredViewAsType(source, R.id.txt_collect, "field 'mTxtCollect'", TextView.class);
    target.mTxtComment = Utils.findRequiredViewAsType(source, R.id.txt_comment, "field 'mTxtComment'", TextView.class);
    target.mTxtName1 = Utils.findRequiredViewAsType(source, R.id.txt_name1, "field 'mTxtName1'", TextView.class);
    target.mTxtComment1 = Utils.findRequiredViewAsType(source, R.id.txt_comment1, "field 'mTxtComment1'", EmojiTextView.class);
    target.mTxtName2 = Utils.findRequiredViewAsType(source, R.id.txt_name2, "field 'mTxtName2'", TextView.class);
    target.mTxtComment2 = Utils.findRequiredViewAsType(source, R.id.txt_comment2, "field 'mTxtComment2'", EmojiTextView.class);
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowingListAdapter.Holder target = this.target;
    // A second unbind finds target null and throws, so each binding must be paired with exactly
    // one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding drops its reference to the Holder, which is what
    // the null check above relies on.
    this.target = null;

    // Nulling every view field drops the Holder's references to the row views; Holder code that
    // touches them after this sees null.
    target.mIvHeader = null;
    target.mTxtName = null;
    target.mTxtOrg = null;
    target.mTxtTime = null;
    target.mPagerImage = null;
    target.mTxtCounter = null;
    target.mBarrier = null;
    target.mTxtTitle = null;
    target.mTxtContent = null;
    target.mTxtExpand = null;
    target.mIvShare = null;
    target.mTxtLike = null;
    target.mTxtCollect = null;
    target.mTxtComment = null;
    target.mTxtName1 = null;
    target.mTxtComment1 = null;
    target.mTxtName2 = null;
    target.mTxtComment2 = null;
    target.mLlComment = null;
  }
}
