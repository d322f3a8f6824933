/*
 * Shows a user's following and fans lists as two tabs over a ViewPager. initView reads the user
 * id, name and starting page from the intent built by start, and initData calls loadCommunityHome.
 * The two FansFollowFragment pages are built only after the community-home response arrives,
 * because each page needs the matching follow or fans switch from it.
 */
package com.torrono.mobile.health.dynamic.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.AbsBaseNormalActivity;
import com.torrono.mobile.health.bean.UserCommunityHomeBean;
import com.torrono.mobile.health.bean.request.GetCommunityHomeRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import app.editor.adapter.FragmentListPagerAdapter;
import com.torrono.mobile.health.component.tablayout.SlidingTabLayout;
import com.torrono.mobile.health.net.HealthApi2;

import java.util.ArrayList;

import account.AccountHelper;
import dynamic.FansFollowFragment;

public class FollowAndFansListActivity extends AbsBaseNormalActivity {

    /**
     * Filled by FollowAndFansListActivity_ViewBinding, which assigns these fields directly, so
     * they cannot be private.
     */
    @BindView(R.id.tl_tab)
    SlidingTabLayout mTlTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private String userId;
    private String userName;
    /**
     * Index of the page to show first: 0 for following and 1 for fans, matching the order in which
     * setupViewPager adds the fragments.
     */
    private int defaultPosition;
    private String[] titles;
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Copied from the community-home response; followSwitch goes to the following page and
     * fansSwitch to the fans page.
     */
    private boolean followSwitch;
    private boolean fansSwitch;

    private UserCommunityHomeBean homeBean;

    private void loadCommunityHome() {
        GetCommunityHomeRequestBean requestBean = new GetCommunityHomeRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(userId);
        requestBean.setCurrentUserId(AccountHelper.getInstance(activity).getUUID());
        HealthApi2.getInstance().getCommunityHome2(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<UserCommunityHomeBean>>() {
            @Override
            public void success(BaseResponseBean<UserCommunityHomeBean> responseBean) {
                // Only code 0 builds the pager; any other code, or a network failure, leaves the
                // tabs unset and shows a toast.
                if (responseBean.getCode() == 0) {
                    homeBean = responseBean.getData();
                    followSwitch = homeBean.getFollowSwitch();
                    fansSwitch = homeBean.getFansSwitch();
                    //设置了Adapter
                    setupViewPager();
                } else {
                    showToastMessage("数据请求失败！");
                }
            }

            @Override
            public void failure(String errorMessage) {
                showToastMessage("数据请求失败！");
            }
        });
    }

    /**
     * The extra keys written here must match the ones read in initView.
     */
    public static void start(Context context, String userId, String userName, int defaultPosition) {
        Intent intent = new Intent(context, FollowAndFansListActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_name", userName);
        intent.putExtra("default_position", defaultPosition);
        context.startActivity(intent);
    }

    private void setupViewPager() {
        // Clearing the titles and fragments first lets a repeated load rebuild the pager without
        // duplicating pages.
        titles = null;
        fragments.clear();
        titles = new String[]{"关注", "粉丝"};

        // The third argument differs per page: 1 for the following page and 2 for the fans page.
        FansFollowFragment followFragment = FansFollowFragment.newInstance(userId, followSwitch, 1);
        FansFollowFragment fansFragment = FansFollowFragment.newInstance(userId, fansSwitch, 2);
        fragments.add(followFragment);
        fragments.add(fansFragment);
        mViewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 with only two pages keeps both pages alive, so switching tabs does not
        // recreate them.
        mViewPager.setOffscreenPageLimit(2);
        mTlTab.setViewPager(mViewPager, titles);
        // setCurrentItem runs last, so defaultPosition decides the page finally shown.
        mTlTab.setCurrentTab(1);
        mViewPager.setCurrentItem(defaultPosition);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans_follow;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("user_id");
            userName = intent.getStringExtra("user_name");
            // If the extra is absent, the field's current value, 0 unless already set, is kept and
            // the following page opens.
            defaultPosition = intent.getIntExtra("default_position", defaultPosition);
            setTitle2(userName);
            // An empty id only shows a toast; the activity is not closed here.
            if (TextUtils.isEmpty(userId)) {
                showToastMessage("参数错误！");
            }
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        loadCommunityHome();
    }
}
