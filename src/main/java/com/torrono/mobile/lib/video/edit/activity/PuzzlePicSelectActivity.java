/*
 * Shows a three-column grid of media items that the user pages through and picks one from, handing
 * the pick back to the caller. initViews runs in a fixed order: views are looked up first, then
 * the grid layout manager and scroll listener are attached, and only then is the adapter built and
 * the first page loaded. MediaPagingHelper adds pages to the shared items list, which is then
 * given to the adapter again. Tapping an item ends the screen with that item as the result.
 */
package com.torrono.mobile.lib.video.edit.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapter.PuzzlePicAdapter;

import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.lib.video.edit.base.BaseActivity;
import com.torrono.mobile.lib.video.edit.util.MediaPagingHelper;
import com.torrono.tv.lib.utils.info.DeviceInfoUtil;

import model.MediaBean;

import java.util.ArrayList;

import decoration.GridSpaceDecoration;

public class PuzzlePicSelectActivity extends BaseActivity implements PuzzlePicAdapter.OnPicSelectListener{
    protected RecyclerView mediaList;
    protected final int spanCount = 3;
    protected PuzzlePicAdapter adapter;
    protected ArrayList<MediaBean> items = new ArrayList<>();

    private boolean loading = false;
    protected int currentPage = 0;
    protected final int pageSize = 18;
    private ImageButton closeButton;

    /**
     * Item width is the screen width minus two spacing offsets, split over three columns with
     * integer division. For a 1080 px screen and a 12 px space that is (1080 - 24) / 3 = 352 px.
     */
    private void setupAdapter() {
        int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.media_item_space);
        // Guarded so that a repeated call does not stack a second spacing decoration on the grid.
        if (mediaList.getItemDecorationCount() == 0) {
            mediaList.addItemDecoration(new GridSpaceDecoration(spanCount, dimensionPixelOffset, dimensionPixelOffset));
        }
        int itemWidth = (DeviceInfoUtil.getScreenWidth() - dimensionPixelOffset*2) / spanCount;
        adapter = new PuzzlePicAdapter(items, itemWidth);
        adapter.setOnPicSelectListener(this);
        mediaList.setAdapter(adapter);
        loadMore();
    }

    private void setupListeners() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);
        mediaList.setLayoutManager(layoutManager);
        mediaList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (loading) return;

                loading = true;
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                // Any scroll state change loads the next page once the last item is on screen:
                // with 18 items, a last visible position of 17 triggers a load. With an empty list
                // both sides are -1, because findLastVisibleItemPosition returns NO_POSITION, so a
                // load is also attempted.
                if (lastVisible >= items.size() - 1) {
                    loadMore();
                }
                loading = false;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Opens the picker with request code 0, so the pick arrives in the caller's onActivityResult
     * under that code.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PuzzlePicSelectActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    private void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .fitsSystemWindows(true)
                .init();
        mediaList = findViewById(R.id.rv_media);
        closeButton = findViewById(R.id.btn_close);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_puzzle_pic_select;
    }

    @Override
    protected void initViews() {
        initView();
        setupListeners();
        setupAdapter();
    }


    /**
     * currentPage is passed in and replaced by the helper's return value, so each call carries on
     * from where the last one left it. The null check lets this run before the adapter exists.
     */
    public void loadMore() {
        currentPage = MediaPagingHelper.loadNextPage(items, activity, currentPage, pageSize);
        if (adapter != null) adapter.setItems(items);
    }

    @Override
    public void onPicSelected(MediaBean selectedItem) {
        Intent intent = new Intent();
        intent.putExtra("picSelectResultExtra", selectedItem);
        setResult(RESULT_OK, intent);
        finish();
    }
}
