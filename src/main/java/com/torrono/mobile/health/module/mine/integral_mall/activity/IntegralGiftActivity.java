/*
 * Shows the user's gift vouchers in three tabs, with one ViewPager page per tab. onCreate looks up
 * the views, shows the offline layout when there is no network, links the tabs and the pager, and
 * then asks the server how many gifts the user has exchanged. When the response code is 0,
 * setupPages builds three fragments for the waiting, used and expired states, telling each whether
 * the count was zero, and sets up the tab titles. The tab listener and the page listener each move
 * the other control and record the index in currentPosition.
 */
package com.torrono.mobile.health.module.mine.integral_mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.GetIntegralRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import app.editor.adapter.FragmentListPagerAdapter;
import com.torrono.mobile.health.component.tablayout.CommonTabLayout;
import com.torrono.mobile.health.component.tablayout.bean.TabEntity;
import com.torrono.mobile.health.component.tablayout.listener.CustomTabEntity;
import com.torrono.mobile.health.component.tablayout.listener.OnTabSelectListener;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.TrackingLogger;

import java.util.ArrayList;
import java.util.List;

import account.AccountHelper;
import integral.mall.IntegralGiftFragment;

/*
 * 我的礼券
 */
public class IntegralGiftActivity extends BaseActivity {
    private ViewPager viewPager;
    private CommonTabLayout tabLayout;

    private LinearLayout offlineLayout;
    /**
     * The title order matches the fragment order in setupPages, because tab i and page i are kept
     * in sync by index.
     */
    private final String[] tabTitles = new String[]{"未使用", "已使用", "已过期"};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private int currentPosition = 0; // 保存当前的导航标题索引
    /**
     * Read from TrackingLogger's current page when initView runs, so isMallColumn reports the page
     * that was current while this screen was being set up.
     */
    private String columnCode;

    private void loadGiftStatus() {
        // Each loading indicator shown here is hidden on both success and failure.
        showDefaultLoading();
        GetIntegralRequestBean request = new GetIntegralRequestBean();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        HealthApi2.getInstance().getExchangedGiftCount(request, new HealthApi2.ResultCallback<BaseResponseBean<Integer>>() {
            @Override
            public void success(BaseResponseBean<Integer> responseBean) {
                hideLoading();
                if (responseBean.getCode() == 0) {
                    // A count of 0 passes true to every fragment; a non-zero response code builds
                    // no pages, so the pager stays empty.
                    setupPages(responseBean.getData() == 0);
                }
            }

            @Override
            public void failure(String message) {
                hideLoading();
            }
        });

    }

    private void bindTabListeners() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager here also fires onPageSelected below, which sets the same tab,
                // so both paths end on the same index.
                currentPosition = position;
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, IntegralGiftActivity.class);
        context.startActivity(starter);
    }

    private void setupPages(boolean isGiftEmpty) {
        tabEntities = new ArrayList<>(tabTitles.length);
        List<Fragment> fragments = new ArrayList<>(tabTitles.length);
        fragments.add(IntegralGiftFragment.newInstance("waiting", isGiftEmpty));
        fragments.add(IntegralGiftFragment.newInstance("used", isGiftEmpty));
        fragments.add(IntegralGiftFragment.newInstance("expired", isGiftEmpty));
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 keeps all three pages alive, since no page is more than two positions from
        // another.
        viewPager.setOffscreenPageLimit(2);
        if (tabEntities.size() == 0) {
            for (int i = 0; i < tabTitles.length; i++) {
                tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
            }
        }
        tabLayout.setTabData(tabEntities);
        // Every build starts on the first tab, "未使用".
        viewPager.setCurrentItem(0);
    }

    private void initView() {
        columnCode = TrackingLogger.getInstance().getCurrentPage();
        setTitle2("我的礼券");
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        offlineLayout = findViewById(R.id.offline_layout);
        // Only visibility is changed here; onCreate still calls loadGiftStatus afterwards.
        if (!networkAvailable) {
            offlineLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
    }

    public boolean isMallColumn() {
        return "mb_score_mall_column".equals(columnCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_gift_v2);
        pageName = "mb_my_voucher_column";
        initView();
        bindTabListeners();
        loadGiftStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
