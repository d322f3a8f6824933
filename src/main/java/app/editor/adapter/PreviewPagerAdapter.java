/*
 * Pages through a list of media and creates a VideoPreviewFragment for each page on demand. The
 * list is held by reference, so its size sets the page count whenever getCount is asked.
 */
package app.editor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.talrolia.ui.VideoPreviewFragment;
import model.MediaBean;

import java.util.ArrayList;

public class PreviewPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<MediaBean> items;

    public PreviewPagerAdapter(FragmentManager fm, ArrayList<MediaBean> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A position past the list yields a null fragment.
        if (position < items.size()) {
            fragment = VideoPreviewFragment.newInstance(items.get(position));
        }
        return fragment;
    }
}
