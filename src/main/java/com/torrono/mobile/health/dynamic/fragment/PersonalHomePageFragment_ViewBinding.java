/*
 * Connects the page's view fields and click handling to its inflated layout, and undoes that
 * again. The constructor looks up each id under the given root, assigns the field and, for
 * clickable ids, attaches a DebouncingOnClickListener. That listener forwards to onViewClicked.
 * Each clickable view is also kept here, so unbind can remove its listener after nulling every
 * view field. A second unbind throws.
 */
package com.torrono.mobile.health.dynamic.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.component.tablayout.SlidingTabLayout;

/**
 * Holds the fragment from construction until unbind. Nothing else keeps the link between them.
 */
public class PersonalHomePageFragment_ViewBinding implements Unbinder {
    /**
     * Nulled on the first unbind, which is how a repeated call is detected.
     */
    private PersonalHomePageFragment target;

    /**
     * Each view field here is a clickable view kept only so unbind can remove its listener.
     */
    private View viewBtnEdit;

    private View viewImgMainPost;

    private View viewIvAvatar;

    private View viewTvFollowLabel;

    private View viewIvMore;

    private View viewIvChat;

    private View viewTvFan;

    private View viewTvFansCount;

    private View viewTvFollowCount;

    /**
     * source must be the inflated root holding every id used below. A missing id or a view of
     * another type stops binding with an exception whose message names the field or method.
     */
    public PersonalHomePageFragment_ViewBinding(PersonalHomePageFragment target, View source) {
        this.target = target;

        View view;
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mIvAvatarSmall = Utils.findRequiredViewAsType(source, R.id.iv_avatar_small, "field 'mIvAvatarSmall'", ImageView.class);
        target.mTvNickNameSmall = Utils.findRequiredViewAsType(source, R.id.tv_nick_name_small, "field 'mTvNickNameSmall'", TextView.class);
        target.mBtnFollowSmall = Utils.findRequiredViewAsType(source, R.id.btn_follow_small, "field 'mBtnFollowSmall'", TextView.class);
        // A clickable view is found untyped first, so the same view can both fill the field and
        // receive the listener. The message names both uses.
        view = Utils.findRequiredView(source, R.id.iv_chat, "field 'mIvChat' and method 'onViewClicked'");
        target.mIvChat = Utils.castView(view, R.id.iv_chat, "field 'mIvChat'", ImageView.class);
        viewIvChat = view;
        // The debouncing listener drops taps that come right after one it has handled. Like the
        // other listeners, it passes the tapped view to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
        target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        viewIvAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
        target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
        target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
        target.mClUserInfo = Utils.findRequiredViewAsType(source, R.id.cl_user_info, "field 'mClUserInfo'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_follow_count, "field 'mTvFollowCount' and method 'onViewClicked'");
        target.mTvFollowCount = Utils.castView(view, R.id.tv_follow_count, "field 'mTvFollowCount'", TextView.class);
        viewTvFollowCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fans_count, "field 'mTvFansCount' and method 'onViewClicked'");
        target.mTvFansCount = Utils.castView(view, R.id.tv_fans_count, "field 'mTvFansCount'", TextView.class);
        viewTvFansCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mTvLikeCount'", TextView.class);
        target.mBtnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'mBtnFollow'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'onViewClicked'");
        target.mBtnEdit = Utils.castView(view, R.id.btn_edit, "field 'mBtnEdit'", TextView.class);
        viewBtnEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onViewClicked'");
        target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
        viewIvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The mask is used as a plain View, so no cast is needed.
        target.mMaskView = Utils.findRequiredView(source, R.id.mask_view, "field 'mMaskView'");
        view = Utils.findRequiredView(source, R.id.img_main_post, "field 'mImgMainPost' and method 'onViewClicked'");
        target.mImgMainPost = Utils.castView(view, R.id.img_main_post, "field 'mImgMainPost'", ImageView.class);
        viewImgMainPost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two labels have no field. They are looked up only to take the tap, so the message
        // names just the method.
        view = Utils.findRequiredView(source, R.id.tv_follow_label, "method 'onViewClicked'");
        viewTvFollowLabel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fan, "method 'onViewClicked'");
        viewTvFan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * May run only once per binding. target is nulled before anything else, so a second call
     * throws instead of clearing twice.
     */
    @Override
    public void unbind() {
        PersonalHomePageFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are all null, so any later access to them fails
        // until a new binding is made.
        target.mAppBarLayout = null;
        target.mToolbarLayout = null;
        target.mToolbar = null;
        target.mIvAvatarSmall = null;
        target.mTvNickNameSmall = null;
        target.mBtnFollowSmall = null;
        target.mIvChat = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mIvAvatar = null;
        target.mIvGender = null;
        target.mTvNickName = null;
        target.mTvAccount = null;
        target.mClUserInfo = null;
        target.mTvFollowCount = null;
        target.mTvFansCount = null;
        target.mTvLikeCount = null;
        target.mBtnFollow = null;
        target.mBtnEdit = null;
        target.mIvMore = null;
        target.mMaskView = null;
        target.mImgMainPost = null;

        // Each listener is removed before its view is dropped, so the old views no longer call
        // back into the fragment.
        viewIvChat.setOnClickListener(null);
        viewIvChat = null;
        viewIvAvatar.setOnClickListener(null);
        viewIvAvatar = null;
        viewTvFollowCount.setOnClickListener(null);
        viewTvFollowCount = null;
        viewTvFansCount.setOnClickListener(null);
        viewTvFansCount = null;
        viewBtnEdit.setOnClickListener(null);
        viewBtnEdit = null;
        viewIvMore.setOnClickListener(null);
        viewIvMore = null;
        viewImgMainPost.setOnClickListener(null);
        viewImgMainPost = null;
        viewTvFollowLabel.setOnClickListener(null);
        viewTvFollowLabel = null;
        viewTvFan.setOnClickListener(null);
        viewTvFan = null;
    }
}
