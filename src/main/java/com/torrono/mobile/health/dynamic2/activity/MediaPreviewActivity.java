/*
 * Full-screen pager that previews a list of media strings passed in through intent extras, one
 * page per entry, with a "current/total" title. onCreate reads the extras, optionally trims the
 * list to a show count, and builds a MediaPagerAdapter for the pager. A page listener keeps the
 * title in step with the selected page. A drag-to-close wrapper fades the background while
 * dragging, finishes the activity on close, and restores the bars on cancel. The static start
 * methods build the intent with the same extra keys that onCreate reads back.
 */
package com.torrono.mobile.health.dynamic2.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.dynamic.ui.MediaPagerAdapter;

import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.dynamic2.fragment.MediaPreviewFragment;
import com.torrono.mobile.health.view.widget.DragToCloseWrapperView;
import com.torrono.mobile.health.view.widget.TitleBarView;
import com.torrono.mobile.health.view.widget.ViewPagerFixed;

import java.util.ArrayList;

/****
 *  图片、视频预览
 */
public class MediaPreviewActivity extends BaseButterKnifeActivity {

    @BindView(R.id.mFlBg)
    FrameLayout mFlBg;
    @BindView(R.id.mTitleBarView)
    TitleBarView mTitleBarView;
    @BindView(R.id.drag_view)
    DragToCloseWrapperView dragToCloseWrapperView;
    @BindView(R.id.mVpMedia)
    ViewPagerFixed mVpMedia;

    /**
     * Built once in onCreate; also the source of the current fragment for the drag check.
     */
    private MediaPagerAdapter mediaAdapter;
    /**
     * Number of entries actually paged; defaults to the full list size when the extra is absent.
     */
    protected int showCount = 0;
    /**
     * Initial page index from the intent; not updated when the user swipes.
     */
    protected int position = 0;
    private ArrayList<String> mediaList;

    private boolean hideTitle;

    private boolean canSaveImage;
    private boolean useIjkPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.activity_media_preview);

        // These extra keys must match the ones written in startWithShowCount, or the defaults here
        // apply.
        position = getIntent().getIntExtra("extraPosition", 0);
        canSaveImage = getIntent().getBooleanExtra("canSaveImage", true);
        mediaList = (ArrayList<String>) getIntent().getSerializableExtra("extraMediaList");
        showCount = getIntent().getIntExtra("extraShowCount", mediaList.size());
        hideTitle = getIntent().getBooleanExtra("hideTitle", false);
        useIjkPlayer = getIntent().getBooleanExtra("useIjkPlayer", false);
        // With 9 entries and a show count of 3, the adapter gets only the first 3 entries and the
        // right-hand title text is shown. The sub-list is copied into a new ArrayList so the
        // adapter does not hold a view backed by mediaList.
        if (showCount < mediaList.size()) {
            mTitleBarView.setRightTextVisibility(View.VISIBLE);
            mTitleBarView.setRightTextColor(Color.WHITE);
            mTitleBarView.setOnRightTextClickListener(MediaPreviewActivity::onRightTextClicked);
            mediaAdapter = new MediaPagerAdapter(getSupportFragmentManager(), new ArrayList<>(mediaList.subList(0, showCount)), canSaveImage, useIjkPlayer);
        } else {
            mTitleBarView.setRightTextVisibility(View.GONE);
            mediaAdapter = new MediaPagerAdapter(getSupportFragmentManager(), mediaList, canSaveImage, useIjkPlayer);
        }

        // Sets a black status bar and registers the title bar view with ImmersionBar; onCancel
        // repeats this same setup to restore it after a drag.
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorBlack)
                .titleBar(mTitleBarView)
                .init();

        mTitleBarView.setTitleTextColor(Color.WHITE);
        mTitleBarView.setTitleTextBold(false);
        if (!hideTitle) {
            mTitleBarView.setVisibility(View.VISIBLE);
            // Converts the 0-based index to a 1-based label against the full list, so position 0
            // of 5 entries reads "1/5".
            mTitleBarView.setTitleText((position + 1) + "/" + mediaList.size());
        } else {
            mTitleBarView.setVisibility(View.GONE);
        }
        mVpMedia.setAdapter(mediaAdapter);
        mVpMedia.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The parameter shadows the position field, so only the title changes and the
                // field keeps the starting index.
                mTitleBarView.setTitleText((position + 1) + "/" + mediaList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Only jumps when the index is within the adapter's pages; with 3 pages and position 5 the
        // pager stays on page 0.
        if (mediaAdapter.getCount() > position) {
            mVpMedia.setCurrentItem(position);
        }
        dragToCloseWrapperView.setOnGestureListener(new DragToCloseWrapperView.CanSwipeListener() {
            @Override
            public boolean canSwipe() {
                // Android 8.0 上不允许拖拽关闭
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    return false;
                }
                // Swiping to close is allowed only while the current page is at its initial zoom
                // scale.
                return currentFragment().isInitialScale();
            }
        });
        dragToCloseWrapperView.setOnSwipeListener(new DragToCloseWrapperView.SwipeListener() {
            @Override
            public void onClose() {
                closeActivity();
            }

            @Override
            public void onDrag(float offsetPercent) {
                // While dragging, the status bar goes transparent and the title is hidden, so only
                // the faded background remains visible.
                ImmersionBar.with(MediaPreviewActivity.this).transparentStatusBar().init();
                mTitleBarView.setVisibility(View.GONE);

                // Maps the drag offset to background alpha: 100 gives 0.8, 350 or more is clamped
                // to 0.3, and a negative offset is clamped to 1.
                float alpha = 1 - offsetPercent / 500;
                if (alpha < 0.3) {
                    alpha = 0.3f;
                }
                if (alpha > 1) {
                    alpha = 1.0f;
                }
                mFlBg.setAlpha(alpha);
            }

            @Override
            public void onCancel() {
                ImmersionBar.with(MediaPreviewActivity.this)
                        .statusBarColor(R.color.colorBlack)
                        .titleBar(mTitleBarView)
                        .init();
                // Reapplies hideTitle rather than always showing the title, so a hidden title
                // stays hidden after a cancelled drag.
                mTitleBarView.setVisibility(hideTitle ? View.GONE : View.VISIBLE);
                mFlBg.setAlpha(1f);
            }
        });
    }

    private static void onRightTextClicked(View v) {
    }

    private MediaPreviewFragment currentFragment() {
        return mediaAdapter.getCurrentFragment();
    }

    private void closeActivity() {
        finish();
    }

    /**
     * 预览图片
     *
     * @param position position
     */
    public static void start(Context context, ArrayList<String> mediaList, int position) {
        // Previews every entry with image saving allowed.
        startWithShowCount(context, mediaList, position, mediaList.size(), true);
    }

    /**
     * hideTitle and useIjkPlayer are never put here, so activities opened through these helpers
     * use their false defaults.
     */
    public static void startWithShowCount(Context context, ArrayList<String> mediaList, int position, int showCount, boolean canSaveImage) {
        Intent intent = new Intent(context, MediaPreviewActivity.class);
        intent.putExtra("extraMediaList", mediaList);
        intent.putExtra("extraPosition", position);
        intent.putExtra("extraShowCount", showCount);
        intent.putExtra("canSaveImage", canSaveImage);
        context.startActivity(intent);
    }

    public static void startWithSaveFlag(Context context, ArrayList<String> mediaList, int position, boolean canSaveImage) {
        startWithShowCount(context, mediaList, position, mediaList.size(), canSaveImage);
    }
}
