/*
 * Feeds a list of fragments to a ViewPager through FragmentStatePagerAdapter, returning the list's
 * own instance for each position; a null list reports zero pages.
 */
package app.editor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Implementation of PagerAdapter class.
 * <p>
 * 动态fragment集合适配器
 */
public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Fragment 集合
     */
    private List<? extends Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Position comes from the pager and stays below getCount(), the list size.
        return fragments != null ? fragments.get(position) : null;
    }

}
