/*
 * Shows a tabbed list of either courses or coaches, chosen by the "isCoach" extra, and logs
 * page-to-page tracking as the user moves between tabs. onCreate reads the extras, builds the
 * views and then calls loadColumnData, which fetches the column definition and builds one
 * CourseListFragment per tab. The tab texts double as page names for TrackingLogger and as the
 * keys matched against the optional "code" extra to preselect a tab. currentPosition is shared by
 * the page listener and handleBackEvent, so each tracking call can name the page being left.
 */
package com.torrono.mobile.health.training.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.BackToCourseOrCoachListEventBean;
import com.torrono.mobile.health.bean.request.MBPageDetailRequest;
import com.torrono.mobile.health.bean.response.MBPageDetailResponse;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.tablayout.SlidingTabLayout;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.TrackingLogger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.training.adapter.FragmentListPagerAdapter;

import app.training.ui.CourseListFragment;

public class SystemCourseActivity extends BaseActivity {

    /**
     * Index of the last tab seen by onPageSelected. It stays -1 when the activity opens with a
     * course code, because onCreate has already logged that page. Otherwise onCreate sets it to 0
     * so the first tab is treated as current.
     */
    private int currentPosition = -1;

    /**
     * Per-tab keys from each material's text. They are passed to the fragments, used as tracking
     * page names and compared with courseCode.
     */
    private String[] tabTexts;
    private List<Fragment> fragments;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Per-tab labels from each material's name, handed to the tab layout.
     */
    private String[] tabTitles;
    private LinearLayout retryLayout;

    /**
     * Value of the "code" extra. When it is set, the tab whose text equals it is selected once the
     * tabs are built.
     */
    private String courseCode;
    private boolean isCoach;

    /**
     * Chooses the coach or course column code from isCoach and requests its page detail. Tabs are
     * built only when the response code is 0 and at least one data entry exists; a failure leaves
     * the view unchanged.
     */
    private void loadColumnData() {
        MBPageDetailRequest mbPageDetailRequest = new MBPageDetailRequest();
        mbPageDetailRequest.setAppCode(AppConfig.appCode);
        if (isCoach) {
            mbPageDetailRequest.setCode("mb_more_coach_column");
        } else {
            mbPageDetailRequest.setCode("mb_more_course_column");
        }
        HealthApi2.getInstance().getPageDetail(mbPageDetailRequest, new HealthApi2.ResultCallback<MBPageDetailResponse>() {
            @Override
            public void success(MBPageDetailResponse bean) {
                if (bean.getCode() == 0 && bean.getData().size() > 0) {
                    // Only the first group of the first data entry is read, and its materials
                    // count sets the number of tabs. For example, 3 materials give 3 titles, 3
                    // texts and 3 fragments.
                    int length = bean.getData().get(0).getGroups().get(0).getMaterials().size();
                    tabTitles = new String[length];
                    tabTexts = new String[length];
                    fragments = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        tabTitles[i] = bean.getData().get(0).getGroups().get(0).getMaterials().get(i).getName();
                        tabTexts[i] = bean.getData().get(0).getGroups().get(0).getMaterials().get(i).getText();
                        fragments.add(CourseListFragment.newInstance(tabTexts[i], isCoach));
                    }

                    // With no course code, nothing was logged in onCreate, so the first tab is
                    // logged here as the entry page and becomes the current page.
                    if (TextUtils.isEmpty(courseCode)){
                        if (tabTexts.length>0){
                            startPageStatistics(TrackingLogger.getInstance().getCurrentPage(), tabTexts[0]);
                            TrackingLogger.getInstance().setCurrentPage(tabTexts[0]);
                        }
                    }

                    viewPager.setAdapter(
                            new FragmentListPagerAdapter(
                                    getSupportFragmentManager(),
                                    fragments
                            )
                    );
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // When the activity opened with a course code, the first selection
                            // only records the position. The move into that page was already
                            // logged in onCreate.
                            if (currentPosition != -1) {
                                String fromPage = tabTexts[currentPosition];
                                String toPage = tabTexts[position];
                                startPageStatistics(fromPage, toPage);
                                TrackingLogger.getInstance().setCurrentPage(toPage);
                            }
                            currentPosition = position;
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    tabLayout.setViewPager(viewPager, tabTitles);
                    // Runs after setViewPager so the tab layout is bound before a tab is selected.
                    // The first tab whose text equals courseCode wins; if none matches, the first
                    // tab stays shown.
                    if (!TextUtils.isEmpty(courseCode)) {
                        for (int i = 0; i < tabTexts.length; i++) {
                            if (tabTexts[i].equals(courseCode)) {
                                tabLayout.setCurrentTab(i);
                                break;
                            }
                        }
                    }

                }
            }

            @Override
            public void failure(String msg) {

            }
        });
    }


    private void bindClickListeners() {
        retryLayout.setOnClickListener(this::onRetryClick);
    }

    private void initViews() {
        if (isCoach) {
            setTitle2("明星教练");
        } else {
            setTitle2("视频课程");
        }
        tabLayout = findViewById(R.id.page_tab_layout);
        viewPager = findViewById(R.id.page_view_pager);
        retryLayout = findViewById(R.id.item_retry);

        // With no network, the retry view replaces the tabs and pager. loadColumnData is still
        // called from onCreate.
        if (!networkAvailable) {
            retryLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the tabs and pager and reloads the columns only when the network is back. Otherwise
     * it only shows a toast.
     */
    private void onRetryClick(View v) {
        if (networkAvailable) {
            retryLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            loadColumnData();

        } else {
            showToastMessage("请先连接网络哦");
        }
    }

    /**
     * On a back event that carries a source code, logs the move from that source page to the tab
     * now showing and makes that tab the current page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBackEvent(BackToCourseOrCoachListEventBean bean){
        if(!TextUtils.isEmpty(bean.getSourceCode()))
        {
            // When currentPosition is still -1, no page selection has been recorded since opening
            // with a course code, so the pager's current item is used instead.
            int position = currentPosition == -1 ? viewPager.getCurrentItem() : currentPosition;
            startPageStatistics(bean.getSourceCode(),tabTexts[position]);
            TrackingLogger.getInstance().setCurrentPage(tabTexts[position]);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_course);
        // The extras are read before initViews and loadColumnData because both the title and the
        // column code depend on isCoach.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            courseCode = bundle.getString("code");
            isCoach = bundle.getBoolean("isCoach", false);
        }
        if(!TextUtils.isEmpty(courseCode)){
            startPageStatistics(TrackingLogger.getInstance().getCurrentPage(),courseCode);
        } else{
            currentPosition = 0;
        }
        initViews();
        bindClickListeners();
        loadColumnData();
    }
}
