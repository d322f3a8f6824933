/*
 * ButterKnife-style binder for ContentReportActivity. The constructor looks up each view by id in
 * the given root, assigns it to the matching activity field, and keeps the evidence and submit
 * views. It then gives both of those views a debouncing click listener that forwards to
 * onViewClicked. unbind reverses all of this: it nulls the fields, removes both listeners and
 * drops the target. It may be called only once per binding.
 */
package com.torrono.mobile.health.dynamic.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class ContentReportActivity_ViewBinding implements Unbinder {
    private ContentReportActivity target;

    /**
     * Kept only so unbind can remove the click listeners it set.
     */
    private View evidenceViewClick;
    private View submitViewClick;

    public ContentReportActivity_ViewBinding(ContentReportActivity target, View view) {
        this.target = target;

        // findRequiredViewAsType fails when the layout lacks the id or the view has a different
        // type. The description string names the field in that error.
        target.mTvTitleReason = Utils.findRequiredViewAsType(view, R.id.tv_title_reason, "field 'mTvTitleReason'", TextView.class);
        target.mRvReason = Utils.findRequiredViewAsType(view, R.id.rv_reason, "field 'mRvReason'", RecyclerView.class);
        target.mTvTitleDesc = Utils.findRequiredViewAsType(view, R.id.tv_title_desc, "field 'mTvTitleDesc'", TextView.class);
        target.mEtDesc = Utils.findRequiredViewAsType(view, R.id.et_desc, "field 'mEtDesc'", EditText.class);
        target.mTvTitleEvidence = Utils.findRequiredViewAsType(view, R.id.tv_title_evidence, "field 'mTvTitleEvidence'", TextView.class);

        View view1 = Utils.findRequiredView(view, R.id.iv_evidence, "field 'mIvEvidence' and method 'onViewClicked'");
        target.mIvEvidence = Utils.castView(view1, R.id.iv_evidence, "field 'mIvEvidence'", ImageView.class);
        evidenceViewClick = view1;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so
        // a double tap cannot run onViewClicked twice at once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View view2 = Utils.findRequiredView(view, R.id.base_title_right_action_text, "field 'mBtnSubmit' and method 'onViewClicked'");
        target.mBtnSubmit = Utils.castView(view2, R.id.base_title_right_action_text, "field 'mBtnSubmit'", Button.class);
        submitViewClick = view2;
        // Submit shares the evidence view's handler. onViewClicked tells the two apart by view id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mTvTel = Utils.findRequiredViewAsType(view, R.id.tv_tel, "field 'mTvTel'", TextView.class);
        target.mTvWordCount = Utils.findRequiredViewAsType(view, R.id.tv_word_count, "field 'mTvWordCount'", TextView.class);
    }

    @Override
    public void unbind() {
        ContentReportActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields are, so that a nested or repeated call hits the
        // check above.
        this.target = null;

        target.mTvTitleReason = null;
        target.mRvReason = null;
        target.mTvTitleDesc = null;
        target.mEtDesc = null;
        target.mTvTitleEvidence = null;
        target.mIvEvidence = null;
        target.mBtnSubmit = null;
        target.mTvTel = null;
        target.mTvWordCount = null;

        // Removing the listeners stops the views from keeping a reference to the activity through
        // the forwarding listeners.
        evidenceViewClick.setOnClickListener(null);
        evidenceViewClick = null;
        submitViewClick.setOnClickListener(null);
        submitViewClick = null;
    }
}
