/*
 * Pages through media paths and builds a MediaPreviewFragment for each page, all with the same
 * zoomable and savable flags. FragmentStatePagerAdapter creates and destroys those fragments as
 * pages move. setPrimaryItem records whichever fragment is now shown, so callers can reach it
 * through getCurrentFragment.
 */
package app.dynamic.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torrono.mobile.health.dynamic2.fragment.MediaPreviewFragment;

import java.util.ArrayList;

public class MediaPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<String> mediaPaths;

    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private MediaPreviewFragment currentFragment;
    private final boolean zoomable;
    private final boolean savable;


    public MediaPagerAdapter(FragmentManager fm, ArrayList<String> mediaPaths,
            boolean zoomable, boolean savable) {
        super(fm);
        this.mediaPaths = mediaPaths;
        this.zoomable = zoomable;
        this.savable = savable;
    }

    public MediaPreviewFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        return mediaPaths != null ? mediaPaths.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions past the end of the list give no fragment.
        if (position < mediaPaths.size()) {
            String path = mediaPaths.get(position);
            return MediaPreviewFragment.newInstance(path, zoomable, savable);
        }
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because getItem only creates MediaPreviewFragment pages; the fragment is
        // recorded before the superclass call.
        currentFragment = (MediaPreviewFragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
