/*
 * Shows a user's photos in a three-column grid, loaded a page at a time. onCreate reads the user
 * id, builds the LRecyclerView around a PhotoGridAdapter, registers the load-more listener and
 * fetches page 1. Each scroll to the end calls onLoadMore, which either marks the list finished or
 * calls loadPhotos for the page in pageNumber. loadPhotos appends results to photoList and
 * advances pageNumber to the server's next value.
 */
package com.torrono.mobile.health.dynamic.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.CommunityPhotoBean;
import com.torrono.mobile.health.bean.request.GetCommunityHomeRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.component.player.SizeUtil;

import java.util.ArrayList;
import java.util.List;

import account.AccountHelper;
import app.adapter.PhotoGridAdapter;
import ui.decoration.GridSpacingDecoration;

public class UserGalleryActivity extends BaseActivity {

    private String userId;

    private LRecyclerView photoRecycler;
    private PhotoGridAdapter photoAdapter;

    private LRecyclerViewAdapter wrapAdapter;
    private ArrayList<String> photoList;

    /**
     * Page to request next, starting at 1; it advances only after a successful response that is
     * not the last page.
     */
    private int pageNumber = 1;
    /**
     * Set once the last page has loaded; afterwards load-more only shows the no-more footer.
     */
    private boolean noMore = false;

    /**
     * 加载种图片的加载更多的监视器
     */
    private void setupLoadMore() {
        if (photoRecycler != null) {
            photoRecycler.setOnLoadMoreListener(() -> onLoadMore());
        }
    }

    private void onLoadMore() {
        if (noMore) {
            photoRecycler.setNoMore(true);
        } else {
            loadPhotos();
        }
    }

    /**
     * 获取图片数据
     */
    private void loadPhotos() {
        showDefaultLoading();
        GetCommunityHomeRequestBean requestBean = new GetCommunityHomeRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(userId);
        requestBean.setCurrentUserId(AccountHelper.getInstance(this).getUUID());
        requestBean.setPageNumber(pageNumber);
        requestBean.setPageSize(20);
        HealthApi2.getInstance().getCommunityPhoto(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<CommunityPhotoBean>>() {
            @Override
            public void success(BaseResponseBean<CommunityPhotoBean> responseBean) {
                hideLoading();
                if (responseBean.getCode() == 0) {
                    //请求成功
                    CommunityPhotoBean data = responseBean.getData();
                    if (data == null) {
                        showToastMessage("数据请求失败！");
                        return;
                    }
                    List<String> dataList = data.getDataList();
                    if (photoList == null) {
                        photoList = new ArrayList<>();
                    }
                    // Page 1 clears earlier results, so a first load never keeps old photos.
                    if (pageNumber == 1) {
                        photoList.clear();
                    }
                    if (dataList != null && dataList.size() > 0) {
                        photoList.addAll(dataList);
                    }
                    // The adapter is only given a non-empty list; when every page so far is empty
                    // the grid keeps its previous content.
                    if (photoList != null && photoList.size() > 0) {
                        photoAdapter.setImageUrls(photoList);
                    }

                    //最后一页
                    if (pageNumber == data.getPageCount()) {
                        noMore = true;
                        photoRecycler.setNoMore(true);
                    } else {
                        pageNumber = data.getNext();
                    }
                    // Ends the footer's loading state, passing the total number of photos now
                    // held.
                    photoRecycler.refreshComplete(photoList.size());
                } else {
                    // Passing 0 ends the loading state without adding items; pageNumber is
                    // unchanged, so the next scroll requests the same page again.
                    photoRecycler.refreshComplete(0);
                    showToastMessage("数据请求失败！");
                }
            }

            @Override
            public void failure(String errorMessage) {
                hideLoading();
                photoRecycler.refreshComplete(0);
                showToastMessage("数据请求失败！");
            }
        });
    }

    private void initView() {
        setTitleRes(R.string.dynamic_user_gallery);

        photoRecycler = findViewById(R.id.rv_list);
        photoRecycler.setLayoutManager(new GridLayoutManager(this, 3));

        // The count check keeps repeated calls from stacking another spacing decoration. The
        // decoration uses 1dp white gaps across 3 columns, matching the grid's span count.
        if (photoRecycler.getItemDecorationCount() == 0) {
            photoRecycler.addItemDecoration(GridSpacingDecoration.create(SizeUtil.dp2px(this, 1.0F), SizeUtil.dp2px(this, 1.0F), 3, Color.parseColor("#ffffff")));
        }
        photoAdapter = new PhotoGridAdapter(this);
        wrapAdapter = new LRecyclerViewAdapter(photoAdapter);
        photoRecycler.setAdapter(wrapAdapter);
        photoRecycler.setLoadMoreEnabled(true);
        // Only load-more is enabled; with pull-to-refresh off, page 1 is fetched only once, in
        // onCreate.
        photoRecycler.setPullRefreshEnabled(false);
        photoRecycler.setFooterViewHint("正在加载中", "已经没有更多啦~",
                "网络异常");
        photoRecycler.setFooterViewColor(R.color.loading_indicator, R.color.text_secondary, R.color.white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_gallery);
        // The id comes from the "used_id" extra and is sent as the target user, while the current
        // user comes from AccountHelper.
        userId = getIntent().getStringExtra("used_id");
        pageName = "mb_personal_photos_column";
        initView();
        setupLoadMore();
        loadPhotos();
    }
}
