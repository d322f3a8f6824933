/*
 * Feeds a list of fragments to a ViewPager2 and uses each fragment's hashCode as its item id.
 * setFragments rebuilds itemIds alongside the list so that containsItem and getItemId agree, which
 * lets FragmentStateAdapter check whether a saved id still belongs to a page.
 */
package app.editor.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of FragmentStateAdapter class.
 * <p>
 * 动态fragment集合适配器
 */
public class FragmentListStateAdapter extends FragmentStateAdapter {
    /**
     * Fragment 集合
     */
    private List<? extends Fragment> fragments;

    private List<Long> itemIds;

    public FragmentListStateAdapter(FragmentActivity fragmentActivity, List<? extends Fragment> fragments) {
        super(fragmentActivity);
        setFragments(fragments);
    }

    public void setFragments(List<? extends Fragment> fragments) {
        this.fragments = fragments;
        // The list must not be null, since its size is read here.
        this.itemIds = new ArrayList<>(fragments.size());
        for (Fragment f : fragments) {
            // The int hash is widened to long, the same value getItemId returns for that fragment.
            itemIds.add((long) f.hashCode());
        }
    }


    @Override
    public boolean containsItem(long itemId) {
        return itemIds.contains(itemId);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments != null ? fragments.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Must match the ids stored by setFragments, or containsItem would not find this page.
        return fragments.get(position).hashCode();
    }


}
