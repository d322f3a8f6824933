/*
 * Feeds ViewPager2 from a fragment list the caller supplies. Position i returns the list's i-th
 * fragment, and the count is the list's size. The list is held by reference, so later changes to
 * it show through. The two constructors bind the adapter to a host fragment or activity.
 */
package com.torrono.mobile.health.component;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class CustomFragmentStateAdapter extends FragmentStateAdapter {
    private final List<Fragment> listFragments;

    public CustomFragmentStateAdapter(Fragment fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        listFragments = fragments;
    }

    public CustomFragmentStateAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        listFragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        return listFragments.get(position);
    }

    @Override
    public int getItemCount() {
        //注册Fragment的数量
        return listFragments.size();
    }
}
