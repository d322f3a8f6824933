/*
 * Builds a tabbed article screen from server configuration. onCreate sets pageName and calls
 * requestColumns, which sends the app code and that page code to getPageDetailList. On a code-0
 * response it takes the first page and passes that page's groups to setupTabs. setupTabs builds
 * one ArticleListFragment per material of the first group, serves them through the nested pager
 * adapter, and labels each tab with a custom view that holds the material name. An empty page or
 * group list leaves the screen without tabs, and a failed request shows a toast.
 */
package com.torrono.mobile.health.discover.handpick.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.PageRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GroupBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.bean.response.PageDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.ApiClient;

import app.topic.ArticleListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 精选文章
 */
public class ArticleListActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<TabLayout.Tab> tabs;

    private void requestColumns() {
        PageRequestBean pageRequestBean = new PageRequestBean();
        pageRequestBean.setAppCode(AppConfig.appCode);
        pageRequestBean.setCode(pageName);
        ApiClient.getInstance().getPageDetailList(pageRequestBean, new ApiClient.ResponseCallback<BaseResponseBean<List<PageDataBean>>>() {
            @Override
            public void success(BaseResponseBean<List<PageDataBean>> response) {
                // Only code 0 is handled; any other code leaves the screen without tabs and shows
                // no message.
                if (response.getCode() == 0) {
                    List<PageDataBean> pageDataBeans = response.getData();
                    if (pageDataBeans == null || pageDataBeans.isEmpty()) {
                        return;
                    }
                    PageDataBean pageDataBean = pageDataBeans.get(0);
                    List<GroupBean> groups = pageDataBean.getGroups();
                    if (groups == null || groups.size() <= 0) {
                        return;
                    }

                    setupTabs(groups);
                }
            }

            @Override
            public void failure(String error) {
                showToastMessage("数据获取失败！");
            }
        });
    }

    private void loadData() {
        requestColumns();
    }

    private void setupListeners() {
    }

    private void setupTabs(List<GroupBean> groups) {
        // Only the first group is used. Each material gives both the fragment argument (its text)
        // and the tab title (its name), added in the same order so that tab i labels fragment i.
        GroupBean type = groups.get(0);
        List<MaterialBean> materials = type.getMaterials();
        List<Fragment> fragments = new ArrayList<>();
        tabs = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (MaterialBean material : materials) {
            fragments.add(ArticleListFragment.newInstance(material.getText()));
            titles.add(material.getName());
        }

        ArticlePagerAdapter adapter = new ArticlePagerAdapter(getSupportFragmentManager(), fragments);
        // initView already linked the TabLayout to this pager, so setting the adapter makes the
        // TabLayout build one tab per fragment. That is why getTabAt(i) below returns a tab for
        // every title.
        viewPager.setAdapter(adapter);
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // The adapter supplies no page titles, so each tab shows its title through this
            // inflated custom view instead.
            ViewGroup tabLayoutBottom = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.tab_layout_bottom, tabLayout, false);
            final TextView tabContent = tabLayoutBottom.findViewById(R.id.tab_content);
            tabContent.setText(titles.get(i));
            tab.setCustomView(tabLayoutBottom);
            tabs.add(tab);
        }

        // More than four tabs switch the strip to scrolling. For example, 5 materials give a
        // scrollable strip, while 4 stay fixed and share the width.
        if (tabs.size() > 4) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // A limit equal to the tab count keeps every fragment alive once it is created, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(tabs.size());
    }

    private void initView() {
        setTitle2("精选文章");
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewPager);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);

        // pageName must be set before loadData, because requestColumns sends it as the request
        // code.
        pageName = "mb_carefully_article_column";

        initView();
        setupListeners();
        loadData();
    }

    /**
     * Serves the prebuilt fragment list by position; the count follows the list, so it matches the
     * tabs built from that list.
     */
    public class ArticlePagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;

        public ArticlePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
