/*
 * Hosts two tabs in a ViewPager: a page from app.discover2.DiscoverFragment at index 0 and a
 * MallColumnFragment at index 1, with titles shown by a SlidingTabLayout. initView builds the page
 * list, and initEvent follows page changes to set each child's visibility and log the switch.
 * currentPage, set on each page change, decides the page code and which child
 * refreshCurrentFragment reloads. A JumpEvent carrying the mall code moves the pager to the mall
 * tab, and onResume reapplies the status-bar setup.
 */
package app.discover;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseFragment;
import com.torrono.mobile.health.bean.event.JumpEvent;
import app.editor.adapter.FragmentListPagerAdapter;
import com.torrono.mobile.health.component.tablayout.SlidingTabLayout;
import com.torrono.mobile.health.tool.TrackingLogger;

import java.util.ArrayList;
import java.util.List;

import discover.mall.fragment.MallColumnFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现fragment
 */
public class DiscoverFragment extends BaseFragment {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * List order is pager order: index 0 is the chosen column and index 1 is the mall. The null
     * checks in initView keep it from growing when initView runs again.
     */
    private List<Fragment> fragments;
    private app.discover2.DiscoverFragment carefullyChosenFragment;
    private MallColumnFragment mallFragment;
    /**
     * Starts at 0 and changes only in onPageSelected, so getPageCode reports the chosen column
     * until the first page change.
     */
    private int currentPage;    // 当前页面的索引位置
    private String[] tabTitles;

    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);

        // Title order must match the order in which the fragments are added below.
        tabTitles = new String[]{getString(R.string.discover_tab_carefully_chosen), getString(R.string.discover_tab_mall)};
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        // On a first initView both children are created and the list has size 2. On a later call
        // on the same instance both already exist, so none are added.
        if (carefullyChosenFragment == null) {
            carefullyChosenFragment = app.discover2.DiscoverFragment.newInstance();
            fragments.add(carefullyChosenFragment);
        }

        if (mallFragment == null) {
            mallFragment = MallColumnFragment.newInstance();
            fragments.add(mallFragment);
        }

        viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));
        tabLayout.setViewPager(viewPager, tabTitles);

        tabLayout.setCurrentTab(1);
        // The pager opens on index 0, which matches currentPage's initial value of 0.
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initEvent() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;

                // Any position other than 0 is treated as the mall page.
                if (position == 0) {
                    carefullyChosenFragment.setVisibleToUser(true);
                    mallFragment.setVisibleToUser(false);

                    // The log takes the tag of the page being left, then the tag of the page
                    // shown. With only two pages, the page being left is always the other tab.
                    TrackingLogger.getInstance().uploadPageLog(getActivity(), mallFragment.getPageTag(), carefullyChosenFragment.getPageTag());
                    TrackingLogger.getInstance().setCurrentPage(carefullyChosenFragment.getPageTag());

                } else {
                    carefullyChosenFragment.setVisibleToUser(false);
                    mallFragment.setVisibleToUser(true);

                    TrackingLogger.getInstance().uploadPageLog(getActivity(), carefullyChosenFragment.getPageTag(), mallFragment.getPageTag());
                    TrackingLogger.getInstance().setCurrentPage(mallFragment.getPageTag());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Returns the chosen-column code for index 0 and the mall code for any other index. The mall
     * code is the same one onJumpEvent listens for.
     */
    public String getPageCode() {
        if (currentPage == 0)
            return "mb_discover_carefully_chosen_column";
        else
            return "mb_discover_mall_column";
    }

    /**
     * Reloads only the child for currentPage, and only when it is attached, so a detached child is
     * skipped without error.
     */
    public void refreshCurrentFragment() {
        if (currentPage == 0) {
            if (carefullyChosenFragment != null && carefullyChosenFragment.isAdded()) {
                carefullyChosenFragment.initData();
            }
        } else {
            if (mallFragment != null && mallFragment.isAdded()) {
                mallFragment.initData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpEvent(JumpEvent event) {
        // Runs on the main thread, and any other page code is ignored.
        if (TextUtils.equals("mb_discover_mall_column", event.pageCode)) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume: the status bar is laid out around title_bar, uses dark icons,
        // and the navigation bar is hidden.
        ImmersionBar.with(this)
                .statusBarView(R.id.title_bar)
                .statusBarDarkFont(true)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }
}
