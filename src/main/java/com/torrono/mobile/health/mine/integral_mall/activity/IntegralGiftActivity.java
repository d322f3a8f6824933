/*
 * Shows the user's gift vouchers in three tabs, unused, used and expired, each backed by a
 * fragment in a ViewPager. onCreate builds the views and links the tab strip and pager through
 * currentTab, then requests the exchanged-gift count. The pages are built only once that request
 * returns code 0, and a count of 0 tells every fragment to start with its empty layout. Without a
 * network the tabs and pager are hidden behind a no-network layout.
 */
package com.torrono.mobile.health.mine.integral_mall.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.GetIntegralRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.component.CustomFragmentPagerAdapter;
import com.torrono.mobile.health.component.tablayout.CommonTabLayout;
import com.torrono.mobile.health.component.tablayout.bean.TabEntity;
import com.torrono.mobile.health.component.tablayout.listener.CustomTabEntity;
import com.torrono.mobile.health.component.tablayout.listener.OnTabSelectListener;
import com.torrono.mobile.health.tool.AnalyticsManager;
import com.torrono.mobile.health.mine.integral_mall.fragment.FragmentFactory;

import java.util.ArrayList;
import java.util.List;

public class IntegralGiftActivity extends BaseActivity
{
    private Toolbar toolbar;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout noNetLayout;

    private String[] tabTitles = new String[]{"未使用", "已使用", "已过期"};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Analytics column captured once in initViews; isScoreMallColumn compares against it.
     */
    private String columnCode;

    /**
     * Index shared by both listeners, so selecting a tab moves the pager and swiping the pager
     * highlights the matching tab.
     */
    private int currentTab;

    public static void start(Context context)
    {
        context.startActivity(new Intent(context, IntegralGiftActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_tab);
        pageColumn = "mb_my_voucher_column";

        initViews();
        bindListeners();
        loadVoucherCount();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    private void initViews()
    {
        columnCode = AnalyticsManager.getInstance().getColumnCode();

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView titleText = findViewById(R.id.txt_title);
        titleText.setText("我的礼券");

        tabLayout = findViewById(R.id.tl_tab);
        viewPager = findViewById(R.id.vp_content);

        noNetLayout = findViewById(R.id.layout_no_net);

        // hasNetwork comes from BaseActivity. The count request in onCreate still runs in this
        // case.
        if (!hasNetwork)
        {
            noNetLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
    }

    private void bindListeners()
    {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener()
        {
            @Override
            public void onTabSelect(int position)
            {
                currentTab = position;
                viewPager.setCurrentItem(currentTab);
            }

            @Override
            public void onTabReselect(int position)
            {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int i, float v, int i1)
            {

            }

            @Override
            public void onPageSelected(int i)
            {
                currentTab = i;
                tabLayout.setCurrentTab(currentTab);
            }


            @Override
            public void onPageScrollStateChanged(int i)
            {

            }
        });
    }

    private void loadVoucherCount()
    {
        showLoading();
        GetIntegralRequestBean requestBean = new GetIntegralRequestBean();
        requestBean.setAppCode(AppConstants.APP_CODE);
        requestBean.setUserId(AccountManager.getInstance(IntegralGiftActivity.this).getUUID());
        ApiClient.getInstance().getExchangedGiftCount(requestBean, new ApiClient.ApiCallback()
        {
            @Override
            public void success(Object result)
            {
                handleVoucherCount((BaseResponseBean<Integer>) result);
            }

            public void handleVoucherCount(BaseResponseBean<Integer> baseResponseBean)
            {
                hideLoading();
                if (baseResponseBean.getCode() == 0)
                {
                    // Pages are only built on code 0; on failure or any other code the pager gets
                    // no adapter. A count of 0 makes all three fragments start with their empty
                    // layout.
                    setupPages(baseResponseBean.getData() == 0);
                }
            }

            @Override
            public void failure(String error)
            {
                hideLoading();
            }
        });
    }

    private void setupPages(boolean isShowEmptyLayout)
    {
        // tabEntities is replaced by a new empty list here, so the size check below always passes
        // and the titles are added once per call.
        tabEntities = new ArrayList<>(tabTitles.length);
        List<Fragment> fragmentList = new ArrayList<>(tabTitles.length);
        // Fragment order has to match tabTitles, because the listeners treat tab index and page
        // index as the same value.
        fragmentList.add(FragmentFactory.newInstance("waiting", isShowEmptyLayout));
        fragmentList.add(FragmentFactory.newInstance("used", isShowEmptyLayout));
        fragmentList.add(FragmentFactory.newInstance("expired", isShowEmptyLayout));
        viewPager.setAdapter(new CustomFragmentPagerAdapter(getFragmentManager(), fragmentList));

        // A limit of 2 with three pages keeps every page alive while any one of them is shown.
        viewPager.setOffscreenPageLimit(2);
        if (tabEntities.size() == 0)
        {
            for (int i = 0; i < tabTitles.length; i++)
                tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
        }
        tabLayout.setTabData(tabEntities);

        viewPager.setCurrentItem(0);
    }

    public boolean isScoreMallColumn()
    {
        // Putting the constant first makes this return false rather than throw when the column
        // code is null.
        return "mb_score_mall_column".equals(columnCode);
    }
}
