/*
 * Shows a full-screen pager of media passed in the intent. A button toggles the shown item in the
 * shared SelectionManager and shows its 1-based selection order. Near the end of the list, the
 * next page of images or videos is pulled in through MediaPagingHelper. OK sends the selection to
 * the video editor or to PictureEditActivity, or closes the stack, depending on
 * StoragePaths.openEditor and what is selected. When opened with the network flag, the selection
 * and OK controls are hidden and page changes do nothing.
 */
package com.torrono.mobile.lib.video.edit.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import app.editor.adapter.PreviewPagerAdapter;
import config.StoragePaths;
import app.camera.SelectionManager;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.lib.video.edit.base.BaseActivity;
import com.torrono.mobile.lib.video.edit.util.ActivityStack;
import com.torrono.mobile.lib.video.edit.util.MediaPagingHelper;

import model.MediaBean;

import java.util.ArrayList;

public class PreviewActivity extends BaseActivity {

    private TextView selectButton;
    private View maskView;  // 遮罩
    private TextView okButton;
    private ViewPager viewPager;
    private PreviewPagerAdapter pagerAdapter;
    private ArrayList<MediaBean> mediaList = new ArrayList<>();
    private int initialPosition = 0;
    private boolean loadingMore = false;
    /**
     * When true, the select and OK buttons are hidden and onPageSelected returns at once, so there
     * are no selection updates and no paging.
     */
    private boolean fromNetwork;
    /**
     * Paging cursor: each load asks for pageSize items starting at loadIndex, and loadIndex is
     * replaced with the value that load returns.
     */
    protected final int pageSize = 18;
    protected int loadIndex = 0;
    /**
     * Taken from the first item alone; it decides whether loadMore fetches videos or images.
     */
    private boolean isVideo;

    // 单击缩略图toggle选择状态
    private void toggleSelection() {
        // Uses the button's selected flag as the current state, so it depends on
        // updateSelectionState having run for this page.
        int position = viewPager.getCurrentItem();
        final MediaBean mediaBean = mediaList.get(position);

        if (selectButton.isSelected()) {
            SelectionManager.removeSelected(mediaBean);
        } else {
            SelectionManager.addSelected(mediaBean);
        }

    }

    private void updateSelectionState(int position) {
        // A selected item shows its 1-based place in the selection, so the item at selection index
        // 0 reads "1"; an unselected item shows an empty label.
        if (mediaList != null && position < mediaList.size()) {
            final MediaBean mediaBean = mediaList.get(position);
            if (SelectionManager.indexOfSelected(mediaBean) == -1) {
                selectButton.setText("");
                selectButton.setSelected(false);
            } else {
                selectButton.setText(SelectionManager.indexOfSelected(mediaBean) + 1 + "");
                selectButton.setSelected(true);
            }
        }
    }

    private void loadIntentData() {
        initialPosition = getIntent().getIntExtra("extraPosition", 0);
        loadIndex = getIntent().getIntExtra("extraLoadIndex", 0);
        mediaList = (ArrayList<MediaBean>) getIntent().getSerializableExtra("extraMediaList");

        if (mediaList == null || mediaList.size() == 0) {
            return;
        }

        isVideo = mediaList.get(0).isVideo();
        pagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager(), mediaList);
        viewPager.setAdapter(pagerAdapter);

        // The start position is applied only when it is within the item count. The button state is
        // still computed for initialPosition, and the bounds check in updateSelectionState covers
        // that.
        if (pagerAdapter.getCount() > initialPosition) {
            viewPager.setCurrentItem(initialPosition);
        }

        updateSelectionState(initialPosition);
    }

    private void bindListeners() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (fromNetwork) {
                    return;
                }
                updateSelectionState(position);

                // Loads when the page is one of the last two: with 18 items, selecting 16 or 17
                // appends the next page and notifies the adapter. The flag is raised for the load
                // and cleared right after.
                if (!loadingMore) {
                    loadingMore = true;
                    if (position >= mediaList.size() - 2) {
                        loadMore();
                        pagerAdapter.notifyDataSetChanged();
                    }
                    loadingMore = false;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection();
                updateSelectionState(viewPager.getCurrentItem());
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection takes the current item, so the next screen always receives at
                // least one.
                if (SelectionManager.isSelectionEmpty()) {
                    int curItem = viewPager.getCurrentItem();
                    SelectionManager.addSelected(mediaList.get(curItem));
                }

                if (StoragePaths.openEditor) {
                    // The video editor is chosen when a video is selected or it is already in the
                    // stack; it gets the list, and the selection is then cleared.
                    // PictureEditActivity instead reads SelectionManager itself.
                    if (SelectionManager.hasVideoSelected() || ActivityStack.getInstance().hasActivity(VideoEditActivity.class)) {
                        VideoEditActivity.start(activity, SelectionManager.getSelectedList());
                        SelectionManager.clearSelected();
                    } else {
                        PictureEditActivity.start(activity);
                    }
                } else {
                    ActivityStack.getInstance().finishAll();
                }


            }
        });
    }

    private void loadMore() {
        if (isVideo) {
            // The helper appends the loaded items to mediaList and returns the cursor for the next
            // load.
            loadIndex = MediaPagingHelper.loadVideoPage(mediaList, activity, loadIndex, pageSize);
        } else {
            loadIndex = MediaPagingHelper.loadImagePage(mediaList, activity, loadIndex, pageSize);
        }
    }

    private void observeMaskEvent() {
        // The mask is shown when this event arrives and hidden again in onResume; observing with
        // this activity as owner ties the subscription to its lifecycle.
        LiveEventBus.get("show_mask_view", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                if (maskView != null) {
                    maskView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_1;
    }

    @Override
    protected void initViews() {
        initView();
        loadIntentData();
        bindListeners();
        observeMaskEvent();
    }

    public static void launch(Context context, ArrayList<MediaBean> dataList, int postion, int loadIndex) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PreviewActivity.class);
        // These extra keys match what loadIntentData reads back.
        intent.putExtra("extraPosition", postion);
        intent.putExtra("extraLoadIndex", loadIndex);
        intent.putExtra("extraMediaList", dataList);
        context.startActivity(intent);
    }

    private void initView() {
        ImmersionBar.with(this).statusBarColor(R.color.black).fitsSystemWindows(true).init();
        viewPager = findViewById(R.id.vp_media);
        selectButton = findViewById(R.id.tv_media_select);
        maskView = findViewById(R.id.v_mask);
        okButton = findViewById(R.id.tv_ok);
        // With no network extra the flag defaults to false, and all controls stay visible.
        fromNetwork = getIntent().getBooleanExtra("extraMediaFromNetwork", false);
        if (fromNetwork) {
            selectButton.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
        }
    }

    public void finishActivity(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        maskView.setVisibility(View.GONE);
    }
}
