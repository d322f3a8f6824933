/*
 * Hosts three tabs, following, community and local, in a ViewPager with a sliding tab strip and a
 * publish button. initData builds the three child fragments once and opens the tab at
 * currentIndex, which starts at 1, the community tab. onPageSelected logs the move from the
 * previous tab's page tag to the new one, then updates currentIndex, which getColumnId and
 * refreshCurrentFragment both read. onResume applies status bar settings and loads the emotion
 * resources if they are not yet loaded.
 */
package dynamic;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseFragment;
import app.editor.adapter.FragmentListPagerAdapter;
import com.torrono.mobile.health.component.tablayout.SlidingTabLayout;
import com.torrono.mobile.health.dynamic.fragment.FollowingListFragment;
import com.torrono.mobile.health.dynamic2.activity.PostDynamicActivity2;
import com.torrono.mobile.health.tool.TrackingLogger;
import ui.emotion.EmotionCache;

import java.util.ArrayList;
import java.util.List;

public class MoodHomeFragment extends BaseFragment {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private ImageView publishButton;

    private List<Fragment> fragments;
    private FollowingListFragment followingFragment;
    private RecommendDynamicFragment communityFragment;
    private LocalDynamicFragment localFragment;

    private String [] titles;

    /** 记录当前选中的tab index **/
    private int currentIndex = 1;


    public static MoodHomeFragment newInstance() {
        return new MoodHomeFragment();
    }


    /**
     * 获取当前栏目id
     */
    public String getColumnId() {
        // Index 0 falls back to a fixed tag when the following fragment is missing. Indexes 1 and
        // 2 return null in that case, and so does any other index.
        if (currentIndex == 0) {
            if (followingFragment != null) {
                return followingFragment.getPageTag();
            } else {
                return "mb_mood_recommend_home_column";
            }
        }
        if (currentIndex == 1) {
            if (communityFragment != null) {
                return communityFragment.getPageTag();
            }
        }
        if (currentIndex == 2) {
            if (localFragment != null) {
                return localFragment.getPageTag();
            }
        }
        return null;
    }

    /**
     * 刷新当前页面
     */
    public void refreshCurrentFragment() {
        // Index 0 reloads the following tab, 1 resets the community tab and any other index the
        // local tab.
        if (currentIndex == 0) {
            // 关注
            if (followingFragment != null && followingFragment.isAdded()) {
                followingFragment.refreshList();
            }
        } else if (currentIndex == 1) {
            // 广场
            if (communityFragment != null && communityFragment.isAdded()) {
                communityFragment.resetAdapter();
            }
        } else {
            // 同城
            if (localFragment != null && localFragment.isAdded()) {
                localFragment.resetRecyclerAdapter();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mood_home_mb;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.view_page);
        publishButton = rootView.findViewById(R.id.iv_publish);
    }

    @Override
    protected void initData() {
        // The title order must match the order in which fragments are added below, because the tab
        // strip pairs them by position.
        titles = new String[3];
        titles[0] = getString(R.string.mood_home_tab_following);
        titles[1] = getString(R.string.mood_home_tab_community);
        titles[2] = getString(R.string.mood_home_tab_local);

        // On a rebuilt view the existing fragment list and instances are reused, while the titles
        // and pager adapter are created again.
        if (fragments == null) {
            fragments = new ArrayList<>();
            // 关注
            followingFragment = FollowingListFragment.newInstance();
            fragments.add(followingFragment);

            // 广场
            communityFragment = RecommendDynamicFragment.newInstance();
            fragments.add(communityFragment);

            // 同城
            localFragment = LocalDynamicFragment.newInstance();
            fragments.add(localFragment);
        }

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, titles);

        // 设置预加载
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    protected void initEvent() {
        // 发表
        publishButton.setOnClickListener(v -> PostDynamicActivity2.start(activity));

        // 滑动切换
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Read before currentIndex changes, so previousTag names the tab being left; for
                // example, moving from 1 to 2 logs the community tag to the local tag.
                String previousTag = getColumnId();
                currentIndex = position;
                // Any position other than 0 or 1 is treated as the local tab.
                if (position == 0) {
                    // 关注
                    TrackingLogger.getInstance().uploadPageLog(getActivity(),previousTag, followingFragment.getPageTag());
                    TrackingLogger.getInstance().setCurrentPage(followingFragment.getPageTag());
                } else if (position == 1) {
                    // 广场
                    TrackingLogger.getInstance().uploadPageLog(getActivity(),previousTag, communityFragment.getPageTag());
                    TrackingLogger.getInstance().setCurrentPage(communityFragment.getPageTag());
                } else {
                    // 同城
                    TrackingLogger.getInstance().uploadPageLog(getActivity(),previousTag, localFragment.getPageTag());
                    TrackingLogger.getInstance().setCurrentPage(localFragment.getPageTag());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).statusBarView(R.id.top_view).statusBarDarkFont(true).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        // 表情资源未加载时加载
        if(!EmotionCache.getInstance(getActivity()).isLoaded()) {
            EmotionCache.getInstance(getActivity()).loadEmotions();
        }
    }
}
