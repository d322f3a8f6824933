/*
 * Shows the users who liked a post from a list passed whole in the "like_list" extra, so no
 * network call is made. onCreate reads the list, initView attaches a LikeListAdapter to the
 * RecyclerView, and showLikeList fills the adapter and puts the formatted count in the title.
 */
package com.torrono.mobile.health.dynamic.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.DynamicDetailBean;
import com.torrono.mobile.health.tool.StringUtil;

import java.util.ArrayList;

import app.adapter.LikeListAdapter;

public class DynamicLikeListActivity extends BaseActivity {

    private RecyclerView likeRecycler;
    private LikeListAdapter likeAdapter;

    private ArrayList<DynamicDetailBean.LikeListBean> likeList;

    /**
     * 展示点赞列表
     */
    private void showLikeList() {
        // A missing extra leaves the adapter empty, shows a parameter-error toast and keeps the
        // title from its resource.
        if (likeList == null) {
            showToastMessage("参数错误！");
            return;
        }
        setTitle2(getString(R.string.dynamic_like_count, StringUtil.formatCountWan(likeList.size())));
        likeAdapter.setData(likeList);
    }

    private void initListeners() {
    }

    private void initView() {
        setTitleRes(R.string.dynamic_comment_title2);

        likeRecycler = findViewById(R.id.like_recycler);
        likeAdapter = new LikeListAdapter();
        likeRecycler.setLayoutManager(new LinearLayoutManager(this));
        likeRecycler.setAdapter(likeAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_like_list);
        // The cast expects an ArrayList of LikeListBean under this key. initView must run before
        // showLikeList because it creates likeAdapter.
        likeList = (ArrayList<DynamicDetailBean.LikeListBean>) getIntent().getSerializableExtra("like_list");
        pageName = "mb_praise_comment_column";
        initView();
        initListeners();
        showLikeList();
    }

}
