/*
 * Shows a paged media picker whose pages and tab row depend on the global StoragePaths.selectType,
 * and whose confirm area appears only while SelectionManager holds a selection. initViews looks up
 * the views first, then builds the page list, adapter and listeners, so every field is set before
 * any listener can fire. Tab taps move the ViewPager, and page changes come back through
 * onTabSelected, which marks the tabs, slides the underline and refreshes the confirm area. A
 * selection-change bus event and each resume re-run the same visibility check. Confirm opens an
 * edit activity or finishes the activity stack; back finishes this activity or, when it is the
 * only one, cancels and restores the confirmed selection.
 */
package app.talrolia.ui;

import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.lib.video.edit.activity.PictureEditActivity;
import com.torrono.mobile.lib.video.edit.activity.VideoEditActivity;
import com.torrono.mobile.lib.video.edit.util.ActivityStack;

import app.camera.SelectionManager;
import app.editor.adapter.FragmentListPagerAdapter;
import base.BaseFragment;
import base.TabFragment;
import config.StoragePaths;
import model.MediaSelectType;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumFragment extends BaseFragment {
    private View tabAll, tabPhoto, tabVideo;
    private View tabLine;
    private ViewPager viewPager;

    private TextView okText;
    private View okArea;

    /**
     * Pages shown by the pager, one or two; its size decides whether onTabSelected shifts the
     * position.
     */
    private List<TabFragment> tabFragments;
    private FragmentListPagerAdapter pagerAdapter;
    private ImageView backButton;

    /**
     * Kept so a new tab switch can cancel a running underline slide before starting another from
     * the line's current x.
     */
    private ObjectAnimator tabAnimator;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_photo_album;
    }

    /**
     * initView must run before initData, which hides tabs and binds listeners on the views it
     * looks up.
     */
    @Override
    protected void initViews() {
        initView();
        initData();
    }

    private void initData() {
        tabFragments = new ArrayList<>();
        // Photo-only modes get a single page and only the photo tab; the underline is hidden
        // because there is nothing to slide between.
        if (MediaSelectType.SELECT_PHOTO.equals(StoragePaths.selectType) || MediaSelectType.SELECT_AND_TAKE_PHOTO.equals(StoragePaths.selectType)) {
            tabFragments.add(new TextShadowRenderer());

            tabLine.setVisibility(View.GONE);

            tabAll.setVisibility(View.GONE);
            tabVideo.setVisibility(View.GONE);
        } else if (MediaSelectType.SELECT_VIDEO.equals(StoragePaths.selectType) || MediaSelectType.SELECT_AND_RECORD_VIDEO.equals(StoragePaths.selectType)) {
            // Video-only modes mirror the photo case, with one page and only the video tab left
            // visible.
            tabFragments.add(new TextOutlineRenderer());

            tabLine.setVisibility(View.GONE);

            tabAll.setVisibility(View.GONE);
            tabPhoto.setVisibility(View.GONE);
        } else {
            // No page lists photos and videos together, so the all tab is hidden.
            tabFragments.add(new TextShadowRenderer());
            tabFragments.add(new TextOutlineRenderer());

            tabAll.setVisibility(View.GONE);
        }

        // The confirm label depends only on whether selectType is ALL, not on how many pages were
        // built.
        if (!MediaSelectType.ALL.equals(StoragePaths.selectType)) {
            okText.setText("确定");
        } else {
            okText.setText("下一步");
        }

        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), tabFragments);
        viewPager.setAdapter(pagerAdapter);

        observeSelection();
        bindListeners();

        // Posted so it runs after layout, because startTabLineAnim reads view positions and
        // widths, which are still zero before the first layout pass.
        tabPhoto.post(new Runnable() {
            @Override
            public void run() {
                onTabSelected(0);
            }
        });
    }

    private void initView() {
        tabAll = rootView.findViewById(R.id.tv_all);
        tabPhoto = rootView.findViewById(R.id.tv_photo);
        tabVideo = rootView.findViewById(R.id.tv_video);
        tabLine = rootView.findViewById(R.id.v_tab_line);
        viewPager = rootView.findViewById(R.id.vp_media);
        okText = rootView.findViewById(R.id.tv_ok);
        okArea = rootView.findViewById(R.id.v_ok_area);
        backButton = rootView.findViewById(R.id.iv_back);
    }

    private void updateOkVisibility() {
        // Returns early while views are not yet looked up; okArea is expected to be set whenever
        // okText is.
        if (okText == null) {
            return;
        }

        if (SelectionManager.isSelectionEmpty()) {
            okText.setVisibility(View.GONE);
            okArea.setVisibility(View.GONE);
        } else {
            okText.setVisibility(View.VISIBLE);
            okArea.setVisibility(View.VISIBLE);
        }
    }

    private void startTabLineAnim(View view) {
        if (tabAnimator != null) {
            tabAnimator.cancel();
        }

        Log.d("pylps", "doTabLineAnim() " + tabLine.getX() + "   " + view.getX());
        // Targets the x that centres the line under the tab: a tab at x=100 that is 120 wide, with
        // a 40-wide line, gives 100 + (120-40)/2 = 140. The width difference uses integer
        // division, so odd differences round toward zero.
        tabAnimator = ObjectAnimator.ofFloat(tabLine, "x", tabLine.getX(), view.getX() + (view.getWidth() - tabLine.getWidth()) / 2);
        tabAnimator.setDuration(200);
        tabAnimator.start();
    }

    private void bindListeners() {
        tabAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getChildCount counts the page views the pager has attached, so a tap before the
                // pages are laid out does nothing; both the all and photo tabs go to page 0.
                if (viewPager.getChildCount() > 0) {
                    viewPager.setCurrentItem(0);
                }
            }
        });
        tabPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewPager.getChildCount() > 0) {
                    viewPager.setCurrentItem(0);
                }
            }
        });
        tabVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The video tab maps to page 1 only when both pages exist; with a single page the
                // check fails and the tap is ignored.
                if (viewPager.getChildCount() > 1) {
                    viewPager.setCurrentItem(1);
                }
            }
        });
        // A limit of 3 is above the page count, so every page stays created while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        okArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no selection does nothing, even if the area is still visible.
                if (SelectionManager.isSelectionEmpty()) {
                    return;
                }
                if (StoragePaths.openEditor) {
                    // Video editing is chosen when a video is selected or a VideoEditActivity is
                    // already on the stack; only this branch clears the selection after starting
                    // the editor.
                    if (SelectionManager.hasVideoSelected()
                            || ActivityStack.getInstance().hasActivity(VideoEditActivity.class)) {
                        VideoEditActivity.start(activity, SelectionManager.getSelectedList());
                        SelectionManager.clearSelected();
                    } else {
                        PictureEditActivity.start(activity);
                    }
                } else {
                    // Without the editor flag, the selection stays in SelectionManager and every
                    // stacked activity closes.
                    ActivityStack.getInstance().finishAll();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With other activities below it, only this one closes; as the last one, it posts
                // the cancel event, restores the confirmed selection and closes the whole stack.
                if (ActivityStack.getInstance().getSize() > 1) {
                    activity.finish();
                } else {
                    LiveEventBus.get("msg_cancel_post_activity", String.class).post("");
                    SelectionManager.restoreConfirmed();
                    ActivityStack.getInstance().finishAll();
                }
            }
        });
    }

    private void observeSelection() {
        // Observed with the activity as the lifecycle owner; the Boolean value is ignored and
        // visibility is recomputed from SelectionManager.
        LiveEventBus
                .get("msg_media_select_change", Boolean.class)
                .observe(activity, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean selected) {
                        updateOkVisibility();
                    }
                });
    }

    private void onTabSelected(int position) {
        // In SELECT_PHOTO and SELECT_VIDEO modes, both tabs are marked selected and the method
        // returns before any underline slide or confirm refresh.
        if (MediaSelectType.SELECT_PHOTO.equals(StoragePaths.selectType) || MediaSelectType.SELECT_VIDEO.equals(StoragePaths.selectType)) {
            tabPhoto.setSelected(true);
            tabVideo.setSelected(true);
            return;
        }

        // With two pages the all tab is hidden: page 0 stands under the photo tab and page 1
        // under the video tab.
        if (tabFragments.size() > 1) {
            position++;
        }
        // With one page, as in SELECT_AND_TAKE_PHOTO, position stays 0 and takes this branch; with
        // two pages, page 1 becomes 2 and reaches the video branch.
        if (position == 0) {
            tabAll.setSelected(true);
            tabPhoto.setSelected(false);
            tabVideo.setSelected(false);
            startTabLineAnim(tabAll);
        } else if (position == 1) {
            tabAll.setSelected(false);
            tabPhoto.setSelected(true);
            tabVideo.setSelected(false);
            startTabLineAnim(tabPhoto);
        } else {
            tabAll.setSelected(false);
            tabPhoto.setSelected(false);
            tabVideo.setSelected(true);
            startTabLineAnim(tabVideo);
        }

        updateOkVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-checks the confirm area, since the selection may have changed while another screen
        // was showing.
        updateOkVisibility();
    }
}
