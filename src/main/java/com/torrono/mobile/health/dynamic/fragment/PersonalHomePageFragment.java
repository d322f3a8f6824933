/*
 * Shows one community user's home page. A collapsing header holds the avatar, names, counts and
 * follow or edit buttons, and above a tabbed pager of that user's posts, likes and comments. The
 * target id comes from the arguments, and comparing it with the signed-in id decides which
 * controls show. initData starts the header load and, for another user, a block check whose answer
 * cuts the pager to one tab. Follow taps send follow or unfollow requests, post a
 * FollowStatusChangeEvent and reload the header, as does a return from the edit screen. Replies
 * can arrive after the page is gone, so binding and pager setup check isAdded first.
 */
package com.torrono.mobile.health.dynamic.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewNoToolbarActivity;

import account.AccountHelper;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeFragment;
import com.torrono.mobile.health.bean.UserCommunityHomeBean;
import com.torrono.mobile.health.bean.event.CollectStatusChangeEvent;
import com.torrono.mobile.health.bean.event.FollowStatusChangeEvent;
import com.torrono.mobile.health.bean.request.CollectArticleRequestBean;
import com.torrono.mobile.health.bean.request.CommunityFollowRequestBean;
import com.torrono.mobile.health.bean.request.GetCommunityHomeRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.CheckResultResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import app.editor.adapter.FragmentListPagerAdapter;
import com.torrono.mobile.health.component.tablayout.SlidingTabLayout;
import com.torrono.mobile.health.dynamic.activity.ContentReportActivity;
import com.torrono.mobile.health.dynamic.activity.FollowAndFansListActivity;
import com.torrono.mobile.health.dynamic.dialog.ReportUserDialog;
import com.torrono.mobile.health.dynamic2.activity.PostDynamicActivity2;
import com.torrono.mobile.health.module.mine.info.UserInfoActivity;
import com.torrono.mobile.health.module.mine.message.activity.ChatActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.UserInfoHelper;
import com.torrono.mobile.health.component.player.SizeUtil;

import dynamic.UserDynamicFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

/**
 * 个人主页
 */
public class PersonalHomePageFragment extends BaseButterKnifeFragment {

    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_avatar_small)
    ImageView mIvAvatarSmall;
    @BindView(R.id.tv_nick_name_small)
    TextView mTvNickNameSmall;
    @BindView(R.id.btn_follow_small)
    TextView mBtnFollowSmall;
    @BindView(R.id.iv_chat)
    ImageView mIvChat;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.iv_gender)
    ImageView mIvGender;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.cl_user_info)
    ConstraintLayout mClUserInfo;
    @BindView(R.id.tv_follow_count)
    TextView mTvFollowCount;
    @BindView(R.id.tv_fans_count)
    TextView mTvFansCount;
    @BindView(R.id.tv_like_count)
    TextView mTvLikeCount;
    @BindView(R.id.btn_follow)
    TextView mBtnFollow;
    @BindView(R.id.btn_edit)
    TextView mBtnEdit;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.mask_view)
    View mMaskView;
    @BindView(R.id.img_main_post)
    ImageView mImgMainPost;

    /**
     * Last block answer. It stays false until a check says the target is blocked, and a failed
     * check reuses whatever it already held.
     */
    private boolean isBlocked;
    /**
     * Id of the user whose page this is. Comparing it with AppConfig.userId tells the own page
     * from another's.
     */
    private String targetUserId;
    /**
     * Header data from the last successful load. It is null until then, so taps that need it check
     * for null first.
     */
    private UserCommunityHomeBean userHomeBean;
    /**
     * Pages handed to the pager adapter. It is cleared and refilled each time setupViewPager runs.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Registered in onCreate because AndroidX requires result launchers to be registered before
     * the fragment starts. The edit tap checks it for null before use.
     */
    private ActivityResultLauncher<Intent> editLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_home_page;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    /**
     * Sets the toolbar as the action bar with an up arrow, then wires collapse fading and the back
     * action. Follow, chat and more are shown for other users, and edit only for the own page.
     */
    @Override
    protected void initEvent() {
        activity.setSupportActionBar(mToolbar);
        ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        mAppBarLayout.addOnOffsetChangedListener(this::onAppBarOffsetChanged);
        mToolbar.setNavigationOnClickListener(this::onBackClicked);
        mBtnFollow.setVisibility(View.VISIBLE);
        if (getArguments() != null) {
            targetUserId = getArguments().getString("targetUserId");
        }
        mBtnFollow.setVisibility(isOwnProfile() ? View.GONE : View.VISIBLE);
        mBtnEdit.setVisibility(isOwnProfile() ? View.VISIBLE : View.GONE);
        mBtnFollowSmall.setVisibility(isOwnProfile() ? View.GONE : View.VISIBLE);
        mIvChat.setVisibility(isOwnProfile() ? View.GONE : View.VISIBLE);
        mIvMore.setVisibility(isOwnProfile() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initView() {
        // Lets the header draw under a transparent status bar, padding the toolbar below it, with
        // dark status icons. The post button appears only on the own page.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .titleBar(mToolbar)
                .statusBarDarkFont(true)
                .init();
        mImgMainPost.setVisibility(isOwnProfile() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page rebuilt from saved state has lost the field, and initView and initData use the
        // id before initEvent reads the arguments, so they are read here first.
        if (getArguments() != null) {
            targetUserId = getArguments().getString("targetUserId");
        }
        editLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onEditResult);
    }

    /**
     * Any collect status change reruns the block check, which rebuilds the pager tabs on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handMessage(CollectStatusChangeEvent event) {
        checkBlockStatus();
    }

    /**
     * The header load and the block check are two separate requests whose replies can come in
     * either order. The own page skips the check and builds all three tabs at once.
     */
    @Override
    protected void initData() {
        loadUserHome();
        if (isOwnProfile()) { //  本人不需要检测拉黑
            setupViewPager(false);
        } else {
            checkBlockStatus();
        }
    }

    /**
     * Reuses the collect endpoint with type blockDynamicUser to ask for the block state of
     * targetUserId. codes carries the target id, and the reply's result map is keyed by the same
     * id.
     */
    private void checkBlockStatus() {
        CollectArticleRequestBean data = new CollectArticleRequestBean();
        data.setAppCode(AppConfig.appCode);
        data.setUserId(AppConfig.userId);
        data.setRole(AppConfig.userType);
        data.setCodes(targetUserId);
        data.setType("blockDynamicUser");
        HealthApi2.getInstance().collectArticle(data, new HealthApi2.ResultCallback<BaseResponseBean<CheckResultResponseBean>>() {

            @Override
            public void success(BaseResponseBean<CheckResultResponseBean> bean) {
                // Reset before reading, so a non-zero code, a missing data object or a missing
                // entry all count as not blocked.
                isBlocked = false;
                if (bean.getCode() == 0) {
                    CheckResultResponseBean resultBean = bean.getData();
                    if (resultBean != null) {
                        // The map may lack the key or hold null. Boolean.TRUE.equals treats both
                        // of these as not blocked.
                        Boolean isBlock = resultBean.getResult().get(targetUserId);
                        if (Boolean.TRUE.equals(isBlock)) {
                            isBlocked = true;
                        }
                    }
                }
                setupViewPager(isBlocked);
            }

            @Override
            public void failure(String reason) {
                // On failure the pager is still built, from whatever isBlocked held before; that
                // is false on a first load.
                setupViewPager(isBlocked);

                showToast("获取拉黑信息失败！");
            }
        });
    }


    /**
     * A tap is dropped when allowClick returns false. These ids must match the ones wired in the
     * view binding, which forwards every tap here.
     */
    @OnClick({R.id.iv_chat, R.id.iv_avatar, R.id.tv_follow_count, R.id.tv_fans_count, R.id.btn_edit, R.id.iv_more, R.id.img_main_post, R.id.tv_follow_label, R.id.tv_fan})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        if (!allowClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_edit:
                // Opens the edit screen through the launcher, so onEditResult reloads the header
                // on return.
                if (editLauncher != null) {
                    Intent intent = new Intent(activity, UserInfoActivity.class);
                    editLauncher.launch(intent);
                }
                break;
            case R.id.iv_more:
                // The sheet is built from the header, so it opens only once that has loaded.
                if (userHomeBean != null) {
                    showReportDialog();
                }
                break;
            case R.id.img_main_post:
                PostDynamicActivity2.start(activity);
                break;
            // The preview opens only once the header has loaded with a non-empty avatar. The
            // stored avatar path is turned into a full URL first.
            case R.id.iv_avatar:
                if (userHomeBean != null) {
                    if (!TextUtils.isEmpty(userHomeBean.getAvatar())) {
                        startActivity(new BGAPhotoPreviewNoToolbarActivity.IntentBuilder(activity)
                                .saveImgDir(null)
                                .previewPhoto(UserInfoHelper.toFullUrl(userHomeBean.getAvatar()))
                                .build());
                    }
                }
                break;
            case R.id.iv_chat: //  聊天
                // Opens only once the header has loaded, as it gives the name and avatar.
                if (userHomeBean != null) {
                    ChatActivity.startChat(activity, targetUserId, userHomeBean.getRoleName(), userHomeBean.getAvatar());
                }
                break;
            // Label and count open the same list. The last argument picks fans (1) or follows (0).
            // The title is whatever the nickname view shows, which is the layout's text until the
            // header loads.
            case R.id.tv_fan:
            case R.id.tv_fans_count:  // 跳转到粉丝列表
                FollowAndFansListActivity.start(activity, targetUserId, mTvNickName.getText().toString(), 1);
                break;
            case R.id.tv_follow_label:
            case R.id.tv_follow_count:  // 跳转到关注列表
                FollowAndFansListActivity.start(activity, targetUserId,  mTvNickName.getText().toString(), 0);
                break;
            default:
                break;
        }

    }

    /**
     * True only when the arguments gave the signed-in user's id. A null targetUserId gives false.
     */
    private boolean isOwnProfile() {
        return AppConfig.userId.equals(targetUserId);
    }

    /**
     * bindUserInfo sets this as the avatar's click handler when the avatar is non-empty. It
     * replaces the listener the binding attached and shows the avatar full screen without the
     * allowClick gate.
     */
    private void previewAvatar(View view) {
        startActivity(new BGAPhotoPreviewNoToolbarActivity.IntentBuilder(activity)
                .saveImgDir(null)
                .previewPhoto(UserInfoHelper.toFullUrl(userHomeBean.getAvatar()))
                .build());
    }

    /**
     * Maps how far the header has collapsed onto 0..1. verticalOffset runs from 0 when expanded to
     * minus the total scroll range when fully collapsed. With a range of 400, an offset of -100
     * gives 0.25. The mask, small name, small avatar and, for other users, the small follow button
     * fade in with it. They are hidden only while the header is fully expanded.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        float alpha = Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange();
        mMaskView.setAlpha(alpha);
        mTvNickNameSmall.setVisibility(verticalOffset == 0 ? View.GONE : View.VISIBLE);
        mIvAvatarSmall.setVisibility(verticalOffset == 0 ? View.GONE : View.VISIBLE);
        mTvNickNameSmall.setAlpha(alpha);
        mIvAvatarSmall.setAlpha(alpha);
        if (!isOwnProfile()) {
            mBtnFollowSmall.setVisibility(verticalOffset == 0 ? View.GONE : View.VISIBLE);
            mBtnFollowSmall.setAlpha(alpha);
        }
    }

    private void onBackClicked(View view) {
        activity.onBackPressed();
    }

    @SuppressLint("SetTextI18n")
    private void bindUserInfo() {
        // The reply may come after the page was closed or rebuilt, when this one has no views.
        if (!isAdded()) {
            return;
        }
        if (!TextUtils.isEmpty(userHomeBean.getAvatar())) {
            // Both avatars are loaded with the same 1 dp and white settings, so the collapsed
            // toolbar matches the header.
            UserInfoHelper.loadTransformedImage(activity, mIvAvatar, userHomeBean.getAvatar(),
                    SizeUtil.dp2px(activity, 1f), Color.parseColor("#ffffff"));
            UserInfoHelper.loadTransformedImage(activity, mIvAvatarSmall, userHomeBean.getAvatar(),
                    SizeUtil.dp2px(activity, 1f), Color.parseColor("#ffffff"));
            mIvAvatar.setOnClickListener(this::previewAvatar);
        }
        // Only "M" shows the male icon. Any other value, null included, shows the female one.
        if("M".equals(userHomeBean.getGender())){
            mIvGender.setImageResource(R.mipmap.ic_male);
        }else{
            mIvGender.setImageResource(R.mipmap.ic_female);
        }

        // Falls back to the user id when the role name is empty. If both are empty, the name views
        // keep their previous text.
        String nickName = TextUtils.isEmpty(userHomeBean.getRoleName()) ? userHomeBean.getUserId() : userHomeBean.getRoleName();
        if (!TextUtils.isEmpty(nickName)) {
            mTvNickName.setText(nickName);
            mTvNickNameSmall.setText(nickName);
        }
        String account = userHomeBean.getUserId();
        if(!TextUtils.isEmpty(account)){
            mTvAccount.setText("账号id:"+ account);
        }

        mTvFollowCount.setText(StringUtil.formatCount(userHomeBean.getFollowCount()));
        mTvFansCount.setText(StringUtil.formatCount(userHomeBean.getFansCount()));
        mTvLikeCount.setText(StringUtil.formatCount(userHomeBean.getLikeAllCount()));
        // The follow buttons appear only when the reply names a user other than the signed-in one.
        // Otherwise the edit button shows, which includes the case where the reply's id is empty.
        if (!TextUtils.isEmpty(userHomeBean.getUserId()) && !isOwnProfile()) {
            mBtnFollow.setVisibility(View.VISIBLE);
            mBtnEdit.setVisibility(View.GONE);
            mBtnFollowSmall.setVisibility(View.VISIBLE);
            // Both buttons start from the same followed flag, but each later rebinds on its own
            // taps.
            bindFollowButton(userHomeBean.getUserId(), mBtnFollow, userHomeBean.getFollowed());
            bindFollowButton(userHomeBean.getUserId(), mBtnFollowSmall, userHomeBean.getFollowed());
        } else {
            mBtnFollow.setVisibility(View.GONE);
            mBtnEdit.setVisibility(View.VISIBLE);
            mBtnFollowSmall.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the target's home data and passes the viewer's id from AccountHelper along with the
     * target id. A non-zero code or a failure only shows a toast and leaves the current header as
     * it was.
     */
    private void loadUserHome() {
        GetCommunityHomeRequestBean request = new GetCommunityHomeRequestBean();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(targetUserId);
        request.setCurrentUserId(AccountHelper.getInstance(activity).getUUID());
        HealthApi2.getInstance().getCommunityHome2(request, new HealthApi2.ResultCallback<BaseResponseBean<UserCommunityHomeBean>>() {
            @Override
            public void success(BaseResponseBean<UserCommunityHomeBean> bean) {
                if (bean.getCode() == 0) {
                    userHomeBean = bean.getData();
                    bindUserInfo();
                } else {
                    showToast("数据请求失败！");
                }
            }

            @Override
            public void failure(String reason) {
                showToast("数据请求失败！");
            }
        });
    }

    /**
     * Reloads the header whatever the edit screen returned, including a cancel.
     */
    private void onEditResult(ActivityResult result) {
        loadUserHome();
    }

    /**
     * Stores the id in a field and in the arguments, from which onCreate reads it back when the
     * page is rebuilt from saved state.
     */
    public static PersonalHomePageFragment newInstance(String targetUserId) {
        PersonalHomePageFragment fragment = new PersonalHomePageFragment();
        fragment.targetUserId = targetUserId;
        Bundle bundle = new Bundle();
        bundle.putString("targetUserId", targetUserId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A blocked target gets only the posts tab; otherwise there are three tabs: posts, likes and
     * comments. Each page is a UserDynamicFragment for the target and is told whether this is the
     * own page. Pages are built on the child fragment manager so they belong to this fragment.
     */
    private void setupViewPager(boolean isBlocked) {
        // The reply may come after the page was closed or rebuilt, when this one has no views.
        if (!isAdded()) {
            return;
        }
        fragments.clear();
        String[] titles;
        if(isBlocked){
            titles = new String[]{"动态"};
            fragments.add(UserDynamicFragment.newInstance(targetUserId, "dynamic", false, isOwnProfile()));
        } else{
            titles = new String[]{"动态", "点赞", "评论"};
            fragments.add(UserDynamicFragment.newInstance(targetUserId, "dynamic", false, isOwnProfile()));
            fragments.add(UserDynamicFragment.newInstance(targetUserId, "like", false, isOwnProfile()));
            fragments.add(UserDynamicFragment.newInstance(targetUserId, "comment", false, isOwnProfile()));
        }
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // Keeps every tab alive: one page when blocked, three otherwise.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setViewPager(mViewPager, titles);
        mTabLayout.setCurrentTab(1);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Needs a loaded header, because the dialog shows the target's name, id and avatar. Completing
     * the dialog opens the report screen through reportUser.
     */
    private void showReportDialog() {
        ReportUserDialog dialog = new ReportUserDialog(
                userHomeBean.getRoleName(),
                userHomeBean.getUserId(),
                userHomeBean.getAvatar()
        );
        dialog.setCompleteListener(this::reportUser);
        dialog.show(getChildFragmentManager(), "ReportUserDialog");
    }

    private void reportUser() {
        ContentReportActivity.start(activity, targetUserId, "report_user", targetUserId);
    }
    /**
     * Draws one follow button from a known state. Its selected flag and text mirror followed, and
     * a tap asks setFollowState for the opposite state. Only a successful reply rebinds the button
     * with the new state.
     */
    private void bindFollowButton(final String user, final TextView button, final boolean followed) {
        button.setVisibility(View.VISIBLE);
        button.setSelected(followed);
        button.setText(followed ? "已关注" : "+关注");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFollowState(user, button, !followed);
            }
        });
    }

    /**
     * Sends a follow request when followed is true and an unfollow request otherwise. user is the
     * account being followed and the signed-in id is the fan. On code 0 only the tapped button is
     * rebound, and the other one catches up when the reloaded header is bound. Codes 27001 and
     * 27002 get their own toasts. Other codes show the server's text if there is any, else a
     * generic failure toast.
     */
    private void setFollowState(final String user, final TextView button, final boolean followed) {
        CommunityFollowRequestBean data = new CommunityFollowRequestBean();
        data.setAppCode(AppConfig.appCode);
        data.setUserId(user);
        data.setFansId(AppConfig.userId);

        if (followed) {
            HealthApi2.getInstance().followCommunityUser(data, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> response) {
                    if (response.getCode() == 0) {
                        bindFollowButton(user, button, true);
                        // The event tells other screens of the new state, and the reload refreshes
                        // counts and the second button.
                        EventBus.getDefault().post(new FollowStatusChangeEvent(user, true));
                        loadUserHome();
                    } else if(response.getCode() == 27001) {
                        showToast("你已关注过了！");
                    } else {
                        if(!TextUtils.isEmpty(response.getText())){
                            showToast(response.getText());
                        } else {
                            showToast("关注失败！");
                        }
                    }
                }

                @Override
                public void failure(String reason) {
                    showToast("关注失败！");
                }
            });
        } else {
            HealthApi2.getInstance().unfollowCommunityUser(data, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> response) {
                    if (response.getCode() == 0) {
                        bindFollowButton(user, button, false);
                        // Same steps as a successful follow, with the state set to false.
                        EventBus.getDefault().post(new FollowStatusChangeEvent(user, false));
                        loadUserHome();
                    } else if(response.getCode() == 27002){
                        showToast("你已取消关注过了！");
                    } else {
                        if(!TextUtils.isEmpty(response.getText())) {
                            showToast(response.getText());
                        } else {
                            showToast("取消关注失败！");
                        }
                    }
                }

                @Override
                public void failure(String reason) {
                    showToast("取消关注失败！");
                }
            });
        }
    }

}
