/*
 * Shows the points-mall goods as a row of tabs over swipeable pages. The tabs are built from a
 * page-layout request keyed by a column code. onCreate reads the intent extras, finds the views,
 * wires the listeners and then starts the request. When the request succeeds, the callback builds
 * one fragment and one tab per material in the first group of the first page. Tab clicks and page
 * swipes each drive the other, and both record the position in selectedIndex. After the tabs are
 * built, the tab whose title equals the requested type is preselected.
 */
package com.torrono.mobile.health.mine.integral_mall.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.PageRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GroupBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.bean.response.PageDataBean;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.component.tablayout.CommonTabLayout;
import com.torrono.mobile.health.component.tablayout.bean.TabEntity;
import com.torrono.mobile.health.component.tablayout.listener.CustomTabEntity;
import com.torrono.mobile.health.component.tablayout.listener.OnTabSelectListener;
import com.torrono.mobile.health.mine.integral_mall.fragment.TabFragmentFactory;

import java.util.ArrayList;
import java.util.List;

public class IntegralCommodityClassifyListActivity extends BaseActivity {

    private ViewPager viewPager;
    private CommonTabLayout tabLayout;
    /**
     * This is the tab title to preselect. It keeps its initial value unless the
     * "default_fragment_type" extra is present, and findSelectedTabIndex compares it against each
     * tab title.
     */
    private String fragmentType = "";
    private int selectedIndex;
    /**
     * The setupTabs loop appends to this list in step with the fragments list, so index i in both
     * refers to the same material.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private Toolbar toolbar;

    /**
     * Only the type extra is set here, so onCreate keeps the default column code when the activity
     * is opened this way.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, IntegralCommodityClassifyListActivity.class);
        intent.putExtra("default_fragment_type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_tab);
        // columnCode is assigned its default before the extras are read, so a "column_code" extra
        // overrides it.
        columnCode = "mb_all_gifts_column";
        if (getIntent() != null) {
            if (getIntent().getStringExtra("default_fragment_type") != null) {
                fragmentType = getIntent().getStringExtra("default_fragment_type");
            }
            if (getIntent().getStringExtra("column_code") != null) {
                columnCode = getIntent().getStringExtra("column_code");
            }
        }
        // The views must be looked up before the listeners attach to them and before the request's
        // callback reaches setupTabs, which uses viewPager and tabLayout.
        initViews();
        initListeners();
        loadData();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.txt_title)).setText("积分商品");
        tabLayout = findViewById(R.id.tl_tab);
        viewPager = findViewById(R.id.vp_content);
    }

    private void initListeners() {
        // A tab click moves the pager to the same position, and the page listener below moves the
        // tab strip back. Together they keep both widgets on one index.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectedIndex = position;
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedIndex = position;
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void loadData() {
        requestPageData();
    }

    /**
     * The request sends the app code and the current column code. The response is handled in the
     * anonymous callback.
     */
    private void requestPageData() {
        PageRequestBean requestBean = new PageRequestBean();
        requestBean.setAppCode(AppConstants.APP_CODE);
        requestBean.setCode(columnCode);
        ApiClient.getInstance().getPageDetailList(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object object) {
                handleResponse((BaseResponseBean<List<PageDataBean>>) object);
            }

            public void handleResponse(BaseResponseBean<List<PageDataBean>> object) {
                // Data is used only when code is 0 and the list is non-empty. Any other response
                // leaves the screen without tabs and shows no message, unlike the failure path,
                // which shows a toast.
                if (object.getCode() == 0 && object.getData() != null && !object.getData().isEmpty()) {
                    List<PageDataBean> pageData = object.getData();
                    // Only the groups of the first page entry are read, and setupTabs further
                    // narrows this to the first group.
                    List<GroupBean> groups = pageData.get(0).getGroups();
                    if (groups != null && groups.size() > 0) {
                        setupTabs(groups);
                    }
                }
            }

            @Override
            public void failure(String errorMessage) {
                showToast("数据获取失败！");
            }
        });
    }

    private void setupTabs(List<GroupBean> groups) {
        // Each material yields one page and one tab. Its text picks the fragment through the
        // factory, and its name becomes the tab title. For example, materials named "A" and "B"
        // give two tabs and two fragments in that order.
        List<MaterialBean> groupBeans = groups.get(0).getMaterials();
        List<Fragment> fragments = new ArrayList<>();
        for (MaterialBean groupBean : groupBeans) {
            fragments.add(TabFragmentFactory.createFragment(groupBean.getText()));
            tabEntities.add(new TabEntity(groupBean.getName(), 0, 0));
        }
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setTabData(tabEntities);
        // For example, with fragmentType "B" and tabs ["A","B"], the index is 1 and both widgets
        // move to it. With no match the index is -1, and the pager stays on its first item.
        int index = findSelectedTabIndex();
        if (index >= 0) {
            selectedIndex = index;
            viewPager.setCurrentItem(index);
            tabLayout.setCurrentTab(index);
        }
    }

    /**
     * The search is linear over the tab titles, so with duplicate titles the first match wins. It
     * returns -1 when nothing equals fragmentType.
     */
    private int findSelectedTabIndex() {
        for (int i = 0; i < tabEntities.size(); i++) {
            if (fragmentType.equals(tabEntities.get(i).getTabTitle())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * This adapter serves a fixed list of fragments that were built in advance.
     * FragmentPagerAdapter calls getItem only for positions whose fragment is not already held by
     * the fragment manager.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

}
