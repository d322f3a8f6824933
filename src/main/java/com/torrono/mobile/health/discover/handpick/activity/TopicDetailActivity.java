/*
 * Shows one topic as a collapsing header above two TopicCommunityFragment pages for the best and
 * newest posts. The header holds the image, name, participant and view counts, description and an
 * official mark. initView reads the name, code and isTopicCode extras; initData then sends them in
 * a detail request. The shared callback fills the header, completes topicCode from the response
 * and builds the pages once. An app bar offset listener switches the toolbar between its expanded
 * and collapsed looks, and the post button opens PostDynamicActivity2 with the current topic name.
 */
package com.torrono.mobile.health.discover.handpick.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.AbsBaseNormalActivity;
import com.torrono.mobile.health.bean.TopicBean;
import com.torrono.mobile.health.bean.request.GetTopicDetailRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.TopicDescriptionDialog;
import com.torrono.mobile.health.component.tablayout.SlidingTabLayout;
import com.torrono.mobile.health.dynamic2.activity.PostDynamicActivity2;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.net.ApiClient.ResponseCallback;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.view.ExpandableTextView;

import app.topic.TopicCommunityFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情
 *
 * @see app.topic.TopicCommunityFragment
 */
public class TopicDetailActivity extends AbsBaseNormalActivity {
    /**
     * Comes from the intent and is replaced by the server's name when the response has one, so
     * later posts use that name.
     */
    private String topicName;
    /**
     * Blank when the screen was opened by name only; it is then filled from the response before
     * the fragments are created with it.
     */
    private String topicCode;
    private boolean isTopicCode;
    private TopicBean topic;
    /**
     * The last toolbar state applied. Each offset change is compared against it, so the status bar
     * and icons are reset only when the state flips.
     */
    private boolean collapsed;
    private String[] tabTitles;
    private TopicCommunityFragment bestFragment;
    private TopicCommunityFragment newestFragment;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_toolbar)
    TextView mTvToolbar;
    @BindView(R.id.iv_topic_detail)
    ImageView mImage;
    @BindView(R.id.tv_topic)
    TextView mTvTopic;
    @BindView(R.id.tv_join_amount)
    TextView mTvJoinAmount;
    @BindView(R.id.tv_view_amount)
    TextView mTvViewAmount;
    @BindView(R.id.cl_host)
    ConstraintLayout mClHost;
    @BindView(R.id.tv_host)
    TextView mTvHost;
    @BindView(R.id.tv_official)
    TextView mTvOfficial;
    @BindView(R.id.tv_description)
    ExpandableTextView tvDescription;
    @BindView(R.id.mask_view)
    View maskView;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private ResponseCallback<BaseResponseBean<TopicBean>> topicCallback;
    private List<Fragment> fragments;

    // 获取话题详情
    private void loadTopicDetail() {
        GetTopicDetailRequest mGetTopicDetailRequest = new GetTopicDetailRequest();
        mGetTopicDetailRequest.setAppCode(AppConfig.appCode);
        mGetTopicDetailRequest.setUserId(AppConfig.userId);
        // Code and name are each sent only when non-empty, so a screen opened by name alone
        // queries by name.
        if (!TextUtils.isEmpty(topicCode)) {
            mGetTopicDetailRequest.setCode(topicCode);
        }
        if (!TextUtils.isEmpty(topicName)) {
            mGetTopicDetailRequest.setName(topicName);
        }
        topicCallback = new ResponseCallback<BaseResponseBean<TopicBean>>() {
            // The callback treats this response code as content taken offline: it shows a dialog
            // and closes the screen.
            static final int NO_CONTENT = 27101;

            @Override
            public void success(BaseResponseBean<TopicBean> response) {
                int code = response.getCode();
                if (code == 0 && response.getData() != null) {
                    TopicBean data = response.getData();
                    topic = data;
                    // Only official topics reveal the official label and the host row; for other
                    // topics their visibility stays as the layout sets it.
                    if (topic.isOfficial()) {
                        mTvOfficial.setVisibility(View.VISIBLE);
                        mClHost.setVisibility(View.VISIBLE);
                    }
                    String description = topic.getDescription();
                    if (StringUtil.isNullString(description)) {
                        tvDescription.setVisibility(View.GONE);
                    } else {
                        tvDescription.setVisibility(View.VISIBLE);
                        tvDescription.setText(description);
                    }
                    loadHeaderImage();
                    if (!TextUtils.isEmpty(data.getName())) {
                        topicName = data.getName();
                        mTvTopic.setText(topicName);
                        mTvToolbar.setText(topicName);
                    }
                    // Both counts pass through formatCountWan before the suffix text is added.
                    mTvJoinAmount.setText(String.format("%s人参与", StringUtil.formatCountWan(data.getJoinCount())));
                    mTvViewAmount.setText(String.format("%s次浏览", StringUtil.formatCountWan(data.getViewCount())));
                    if (!TextUtils.isEmpty(data.getDescription())) {
                        tvDescription.setText(data.getDescription());
                    }

                    if (TextUtils.isEmpty(topicCode)) {
                        topicCode = topic.getCode();
                    }

                    // The null check builds the pages only on the first successful response, so a
                    // repeat call updates the header without adding fragments.
                    if (fragments == null) {
                        fragments = new ArrayList<>();
                        // Both fragments take topicCode, which by now holds either the intent code
                        // or the one from the response.
                        bestFragment = TopicCommunityFragment.newInstance(topicCode, "best");
                        fragments.add(bestFragment);
                        newestFragment = TopicCommunityFragment.newInstance(topicCode, "newest");
                        fragments.add(newestFragment);

                        mViewPager.setAdapter(new TopicPagerAdapter(getSupportFragmentManager(), fragments));
                        // tabTitles lists best and then newest, the same order in which the
                        // fragments were added.
                        mTabLayout.setViewPager(mViewPager, tabTitles);
                        // The limit equals the page count, so both pages stay alive once created.
                        mViewPager.setOffscreenPageLimit(fragments.size());

                        mTabLayout.setCurrentTab(1);
                        mViewPager.setCurrentItem(0);
                    }
                } else if (code == NO_CONTENT) {
                    // Here topicName is still the intent value. The tab strip is hidden and the
                    // app bar collapsed before the dialog opens, and the dialog's button closes
                    // the activity.
                    mTvTopic.setText(topicName);
                    mTvToolbar.setText(topicName);
                    mTabLayout.setVisibility(View.GONE);
                    mAppBarLayout.setExpanded(false);
                    showDialog("呀哈,该内容已下线了。", "好的", () -> finishActivity());
                }
            }

            @Override
            public void failure(String error) {
                showToastMessage("数据获取失败！");
            }

            private void finishActivity() {
                finish();
            }

        };

        // isTopicCode picks which of two endpoints receives the same request and callback. start()
        // never sets this flag, so screens opened through it use getTopicInfo.
        if (isTopicCode) {
            ApiClient.getInstance().getTopicDetail(mGetTopicDetailRequest, topicCallback);
        } else {
            ApiClient.getInstance().getTopicInfo(mGetTopicDetailRequest, topicCallback);
        }
    }

    //   加载话题图片
    private void loadHeaderImage() {
        // Falls back to the bundled header drawable when there is no topic or no URL. With a URL,
        // the same drawable stands in while loading and on error.
        if (topic != null && !TextUtils.isEmpty(topic.getRealImageUrl())) {
            Glide.with(activity).load(topic.getRealImageUrl())
                    .transform(new CenterCrop())
                    .error(R.drawable.bg_topic_detail_top)
                    .placeholder(R.drawable.bg_topic_detail_top)
                    .into(mImage);
        } else {
            Glide.with(activity).load(R.drawable.bg_topic_detail_top)
                    .transform(new CenterCrop()).into(mImage);
        }
    }

    //  toolbar动画
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offset) {
        //offset值变化。
        final float heightChange = Math.abs(offset * 1.0F) / appBarLayout.getTotalScrollRange();

        // heightChange is the share of the scroll range used up. The offset runs from 0 down to
        // minus the total range, so a range of 600 and an offset of -570 give 0.95, which is above
        // 0.9 and collapses the toolbar.
        boolean toolbarShouldCollapse = false;
        if (heightChange > 0.9f) {
            toolbarShouldCollapse = true;
        }
        // Work happens only when the state changes. The collapsed state uses dark status bar text,
        // shows the toolbar title and uses the black back icon; the expanded state reverses all
        // three.
        if (toolbarShouldCollapse != collapsed) {
            collapsed = toolbarShouldCollapse;
            if (collapsed) {
                ImmersionBar.with(activity).statusBarDarkFont(true).titleBar(com.torrono.tv.lib.utils.R.id.toolbar).init();
            } else {
                ImmersionBar.with(activity).statusBarDarkFont(false).titleBar(com.torrono.tv.lib.utils.R.id.toolbar).init();
            }
            mTvToolbar.setVisibility(collapsed ? View.VISIBLE : View.GONE);
            mIvBack.setImageDrawable(getResources().getDrawable(collapsed ? R.drawable.ic_back_black : R.drawable.btn_back));
        }
        // The mask is updated on every call. It is hidden when the header is fully expanded;
        // otherwise its alpha follows heightChange, for example 0.5 at half the range.
        maskView.setVisibility(offset == 0 ? View.GONE : View.VISIBLE);
        maskView.setAlpha(heightChange);
    }


    private void onDescriptionClick(View view) {
        showDescriptionDialog();
    }

    /**
     * Sends only the name extra, so the opened screen loads by name and learns its code from the
     * response.
     */
    public static void start(Context context, String topicName) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("name", topicName);
        context.startActivity(intent);
    }

    private void showDescriptionDialog() {
        // Reads topic, which is set only after a successful detail response.
        TopicDescriptionDialog td = new TopicDescriptionDialog(topic.getDescription());
        td.show(getSupportFragmentManager(), "");
    }


    @OnClick(R.id.btn_post)
    public void onClick() {
        // Returns early when the base class debounce check refuses the click.
        if (!isDebounceAllowed()) {
            return;
        }
        PostDynamicActivity2.startWithTopic(this, getTopicName());
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void initData() {
        loadTopicDetail();
    }

    @Override
    protected void initEvent() {
        // Offset changes drive onAppBarOffsetChanged, and tapping the description opens the full
        // description dialog.
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) ->
                onAppBarOffsetChanged(appBarLayout, offset));
        tvDescription.setOnClickListener(view -> onDescriptionClick(view));
    }

    public String getTopicName() {
        return topicName;
    }

    @Override
    protected void initView() {
        // Sets up transparent system bars with the toolbar as the title bar. onAppBarOffsetChanged
        // re-applies the font colour whenever the collapse state flips.
        ImmersionBar.with(this).fitsSystemWindows(false)
                .transparentBar().titleBar(R.id.toolbar).statusBarDarkFont(true).init();

        mIvBack.setOnClickListener(view -> onBackClick(view));
        Intent intent = getIntent();
        // These fields must be set here before initData runs loadTopicDetail, which reads them.
        if (intent != null) {
            topicName = intent.getStringExtra("name");
            topicCode = intent.getStringExtra("code");//话题code
            isTopicCode = intent.getBooleanExtra("isTopicCode", false);
        }
        pageName = "mb_topic_inside_pages_column";

        tabTitles = new String[]{"精选", "最新"};
        // Hides the base class toolbar through setToolbarVisible; the back icon and title come
        // from this layout's own views.
        setToolbarVisible(false);

    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * A static adapter over a fixed fragment list; getItem returns the prebuilt instance for each
     * position.
     */
    static public class TopicPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;

        public TopicPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
