/*
 * Connects StepRankingDetailActivity's view fields to the views of its layout through Butter
 * Knife. The constructor looks up each view by id and checks its type, storing it in the activity.
 * unbind clears the same fields so the activity no longer holds the views. The binding may be
 * released only once.
 */
package com.torrono.mobile.health.data.ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.view.widget.DrawableCenterTextView;

public class StepRankingDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards, and a second unbind checks for this.
     */
    private StepRankingDetailActivity target;

    public StepRankingDetailActivity_ViewBinding(StepRankingDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once when an id is missing from the layout or the view
        // has another type; the field name string appears in that error message.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
        target.txtRanking = Utils.findRequiredViewAsType(source, R.id.txt_ranking, "field 'txtRanking'", TextView.class);
        target.txtRankingRatio = Utils.findRequiredViewAsType(source, R.id.txt_ranking_ratio, "field 'txtRankingRatio'", TextView.class);
        target.txtStepTypeTips = Utils.findRequiredViewAsType(source, R.id.txt_step_type_tips, "field 'txtStepTypeTips'", TextView.class);
        target.txtStepCount = Utils.findRequiredViewAsType(source, R.id.txt_step_count, "field 'txtStepCount'", TextView.class);
        target.txtLikeCount = Utils.findRequiredViewAsType(source, R.id.txt_like_count, "field 'txtLikeCount'", TextView.class);
        target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", DrawableCenterTextView.class);
        target.btnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btnLike'", DrawableCenterTextView.class);
    }

    @Override
    public void unbind() {
        StepRankingDetailActivity target = this.target;
        // Calling unbind a second time throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference to the activity is dropped first, then every bound field set in the
        // constructor is nulled.
        this.target = null;

        target.ivAvatar = null;
        target.txtUserName = null;
        target.txtRanking = null;
        target.txtRankingRatio = null;
        target.txtStepTypeTips = null;
        target.txtStepCount = null;
        target.txtLikeCount = null;
        target.btnShare = null;
        target.btnLike = null;
    }
}
