/*
 * Wires the detail screen's layout into the DynamicDetailActivity2 fields and hooks the clickable
 * views up to the activity. The constructor looks up each view by resource id in the given root
 * view and assigns it to the matching activity field, failing if a view is absent or of the wrong
 * class. Seven of the views also get a click listener that forwards to the activity's single
 * onViewClick method, and those views are kept in this object's own fields. unbind() clears the
 * activity fields and detaches those listeners, and it may succeed only once per binding.
 */
package com.torrono.mobile.health.dynamic2.activity;

import com.torrono.mobile.health.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.view.EmojiAndTopicTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicDetailActivity2_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; set to null by unbind(), which is how a second unbind()
     * call is detected.
     */
    private DynamicDetailActivity2 target;
    /**
     * Each view* field keeps a view that received a click listener, so that unbind() can remove
     * that listener again after the activity's own field is cleared.
     */
    private View viewIvHeader;
    private View viewTxtName;
    private View viewBtnFollow;
    private View viewTvComment;
    private View viewTxtLike;
    private View viewTxtCollect;
    private View viewTxtComment;

    /**
     * Must run after the activity's layout is inflated, since every lookup is a required one and
     * throws if the id is not found under the view passed in.
     */
    public DynamicDetailActivity2_ViewBinding(final DynamicDetailActivity2 dynamicDetailActivity2, View view) {
        this.target = dynamicDetailActivity2;
        dynamicDetailActivity2.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Lookup and cast are split here, unlike the plain fields, because the uncast View is also
        // needed to attach the listener and to be stored for unbind(). The description string only
        // feeds the error message when the view is missing.
        View ivHeaderView = Utils.findRequiredView(view, R.id.iv_header, "field 'ivHeader' and method 'onViewClick'");
        dynamicDetailActivity2.ivHeader = Utils.castView(ivHeaderView, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        this.viewIvHeader = ivHeaderView;
        // The debouncing base class drops rapid repeat clicks before doClick runs, so a quick
        // double tap does not invoke onViewClick twice.
        ivHeaderView.setOnClickListener(new DebouncingOnClickListener() { 
            @Override 
            public void doClick(View view) {
                // All seven clickable views call the same handler, which therefore has to tell
                // them apart by the view it receives, such as by its id.
                dynamicDetailActivity2.onViewClick(view);
            }
        });
        View txtNameView = Utils.findRequiredView(view, R.id.txt_name, "field 'txtName' and method 'onViewClick'");
        dynamicDetailActivity2.txtName = Utils.castView(txtNameView, R.id.txt_name, "field 'txtName'", TextView.class);
        this.viewTxtName = txtNameView;
        txtNameView.setOnClickListener(new DebouncingOnClickListener() { 
            @Override 
            public void doClick(View view) {
                dynamicDetailActivity2.onViewClick(view);
            }
        });
        View btnFollowView = Utils.findRequiredView(view, R.id.btnFollow, "field 'btnFollow' and method 'onViewClick'");
        dynamicDetailActivity2.btnFollow = Utils.castView(btnFollowView, R.id.btnFollow, "field 'btnFollow'", TextView.class);
        this.viewBtnFollow = btnFollowView;
        btnFollowView.setOnClickListener(new DebouncingOnClickListener() { 
            @Override 
            public void doClick(View view) {
                dynamicDetailActivity2.onViewClick(view);
            }
        });
        // Views without a click handler use the combined find-and-cast helper, and no reference to
        // them is kept here because there is nothing to detach later.
        dynamicDetailActivity2.ivShare = Utils.findRequiredViewAsType(view, R.id.mIvShare, "field 'ivShare'", ImageView.class);
        dynamicDetailActivity2.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        dynamicDetailActivity2.scrollView = Utils.findRequiredViewAsType(view, R.id.mScrollView, "field 'scrollView'", NestedScrollView.class);
        dynamicDetailActivity2.pagerImage = Utils.findRequiredViewAsType(view, R.id.pager_image, "field 'pagerImage'", ViewPager2.class);
        dynamicDetailActivity2.txtTitle = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'txtTitle'", TextView.class);
        // The cast is checked against the custom text view class, so the layout must declare that
        // exact type (or a subclass) for this id, or binding throws.
        dynamicDetailActivity2.txtContent = Utils.findRequiredViewAsType(view, R.id.txtContent, "field 'txtContent'", EmojiAndTopicTextView.class);
        dynamicDetailActivity2.txtTime = Utils.findRequiredViewAsType(view, R.id.txtTime, "field 'txtTime'", TextView.class);
        dynamicDetailActivity2.txtCommentCount = Utils.findRequiredViewAsType(view, R.id.txt_comment_count, "field 'txtCommentCount'", TextView.class);
        dynamicDetailActivity2.rvCommentList = Utils.findRequiredViewAsType(view, R.id.rv_comment_list, "field 'rvCommentList'", RecyclerView.class);
        View tvCommentView = Utils.findRequiredView(view, R.id.tv_comment, "field 'tvComment' and method 'onViewClick'");
        dynamicDetailActivity2.tvComment = Utils.castView(tvCommentView, R.id.tv_comment, "field 'tvComment'", TextView.class);
        this.viewTvComment = tvCommentView;
        tvCommentView.setOnClickListener(new DebouncingOnClickListener() { 
            @Override 
            public void doClick(View view) {
                dynamicDetailActivity2.onViewClick(view);
            }
        });
        View txtLikeView = Utils.findRequiredView(view, R.id.txt_like, "field 'txtLike' and method 'onViewClick'");
        dynamicDetailActivity2.txtLike = Utils.castView(txtLikeView, R.id.txt_like, "field 'txtLike'", TextView.class);
        this.viewTxtLike = txtLikeView;
        txtLikeView.setOnClickListener(new DebouncingOnClickListener() { 
            @Override 
            public void doClick(View view) {
                dynamicDetailActivity2.onViewClick(view);
            }
        });
        View txtCollectView = Utils.findRequiredView(view, R.id.txt_collect, "field 'txtCollect' and method 'onViewClick'");
        dynamicDetailActivity2.txtCollect = Utils.castView(txtCollectView, R.id.txt_collect, "field 'txtCollect'", TextView.class);
        this.viewTxtCollect = txtCollectView;
        txtCollectView.setOnClickListener(new DebouncingOnClickListener() { 
            @Override 
            public void doClick(View view) {
                dynamicDetailActivity2.onViewClick(view);
            }
        });
        View txtCommentView = Utils.findRequiredView(view, R.id.txt_comment, "field 'txtComment' and method 'onViewClick'");
        dynamicDetailActivity2.txtComment = Utils.castView(txtCommentView, R.id.txt_comment, "field 'txtComment'", TextView.class);
        this.viewTxtComment = txtCommentView;
        txtCommentView.setOnClickListener(new DebouncingOnClickListener() { 
            @Override 
            public void doClick(View view) {
                dynamicDetailActivity2.onViewClick(view);
            }
        });
        // These last views are only looked up and stored, so the activity can show or hide the
        // deleted state through them.
        dynamicDetailActivity2.txtCounter = Utils.findRequiredViewAsType(view, R.id.txt_counter, "field 'txtCounter'", TextView.class);
        dynamicDetailActivity2.groupDeleted = Utils.findRequiredViewAsType(view, R.id.group_deleted, "field 'groupDeleted'", Group.class);
        dynamicDetailActivity2.txtDeleted = Utils.findRequiredViewAsType(view, R.id.txt_deleted, "field 'txtDeleted'", TextView.class);
    }

    @Override 
    public void unbind() {
        DynamicDetailActivity2 dynamicDetailActivity2 = this.target;
        // A null target means unbind() already ran, which leads to the exception below rather than
        // a silent second pass.
        if (dynamicDetailActivity2 != null) {
            // Clearing target first makes any later unbind() call fail fast.
            this.target = null;
            dynamicDetailActivity2.ivBack = null;
            dynamicDetailActivity2.ivHeader = null;
            dynamicDetailActivity2.txtName = null;
            dynamicDetailActivity2.btnFollow = null;
            dynamicDetailActivity2.ivShare = null;
            dynamicDetailActivity2.refreshLayout = null;
            dynamicDetailActivity2.scrollView = null;
            dynamicDetailActivity2.pagerImage = null;
            dynamicDetailActivity2.txtTitle = null;
            dynamicDetailActivity2.txtContent = null;
            dynamicDetailActivity2.txtTime = null;
            dynamicDetailActivity2.txtCommentCount = null;
            dynamicDetailActivity2.rvCommentList = null;
            dynamicDetailActivity2.tvComment = null;
            dynamicDetailActivity2.txtLike = null;
            dynamicDetailActivity2.txtCollect = null;
            dynamicDetailActivity2.txtComment = null;
            dynamicDetailActivity2.txtCounter = null;
            dynamicDetailActivity2.groupDeleted = null;
            dynamicDetailActivity2.txtDeleted = null;
            // Listeners are removed from the stored views, not through the activity fields,
            // because those fields were nulled just above.
            this.viewIvHeader.setOnClickListener(null);
            this.viewIvHeader = null;
            this.viewTxtName.setOnClickListener(null);
            this.viewTxtName = null;
            this.viewBtnFollow.setOnClickListener(null);
            this.viewBtnFollow = null;
            this.viewTvComment.setOnClickListener(null);
            this.viewTvComment = null;
            this.viewTxtLike.setOnClickListener(null);
            this.viewTxtLike = null;
            this.viewTxtCollect.setOnClickListener(null);
            this.viewTxtCollect = null;
            this.viewTxtComment.setOnClickListener(null);
            this.viewTxtComment = null;
            return;
        }
        // Reached only on a repeated unbind() call.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
