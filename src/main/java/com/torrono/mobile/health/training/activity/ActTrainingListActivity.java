/*
 * Shows a paged list of training videos filtered by one body-part choice and one equipment choice.
 * onCreate reads two preselection extras, builds the views and calls loadColumnData, which fetches
 * the filter groups into parts and equipments, picks the indices that match the extras, labels the
 * two filter bars and starts the first video query. Every query goes through
 * loadVideosForSelection, which turns partIndex and equipmentIndex into tags for loadVideos.
 * pageNumber and noMoreData are shared by the first load, load-more and the dialog's OK button.
 * The bottom dialog only moves the two indices; a new query starts only when OK resets paging.
 */
package com.torrono.mobile.health.training.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.training.adapter.MaterialAdapter;
import app.training.adapter.SingleChoiceAdapter;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.GetVideoByTagRequest;
import com.torrono.mobile.health.bean.request.MBPageDetailRequest;
import com.torrono.mobile.health.bean.response.GetVideoByTagResponseBean;
import com.torrono.mobile.health.bean.response.GroupBean;
import com.torrono.mobile.health.bean.response.MBPageDetailResponse;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the item click listener for the video list and as the click listener for the filter
 * bars, the retry layout and both dialog buttons, all dispatched by view id in onClick.
 */
public class ActTrainingListActivity extends BaseActivity implements View.OnClickListener, ItemEventListener {
    private LinearLayout collapsedLayout; //无网络时显示的布局
    private LinearLayout expandedLayout;//有网络时显示的布局
    private LRecyclerView videoListView;  //视频列表
    private LinearLayout partLayout;     //筛选 '部位' 标签布局
    private TextView partText;     //筛选 '部位' 标签文字
    private LinearLayout equipmentLayout;   //筛选 '器械' 标签布局
    private TextView equipmentText;    //筛选 '器械' 标签文字

    private Dialog dialog;   //筛选弹窗布局
    private SingleChoiceAdapter partAdapter;  //选择部位的适配器
    private List<Map<String, Object>> partItems;  //部位的item集合
    private SingleChoiceAdapter equipmentAdapter; //选择器械的适配器
    private List<Map<String, Object>> equipmentItems; //器械的item集合
    private RelativeLayout emptyView; //暂无结果显示

    private MaterialAdapter videoAdapter;  //视频的适配器
    private LRecyclerViewAdapter wrapperAdapter; //包装的适配器
    private int partIndex = 0; //部位筛选选中的位置
    private List<MaterialBean> videoList; //视频列表数据
    private final List<MaterialBean> parts = new ArrayList<>(); //部位数据list
    private final List<MaterialBean> equipments = new ArrayList<>(); //器械数据list
    private int equipmentIndex = 0; //器械筛选选中的位置
    private int pageNumber = 1;  //当前页码
    private final int pageSize = 10;  //每页大小
    private String portFromScan;  //扫描页部位
    private String strengthFromScan;  //扫描页器械
    /**
     * Set once the last page has been received, after which onLoadMore only shows the no-more
     * footer; only the OK button clears it again.
     */
    private boolean noMoreData = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_training_list);
        this.pageName = "mb_action_library_column";
        portFromScan = getIntent().getStringExtra("portFromScan");  //扫描页部位
        strengthFromScan = getIntent().getStringExtra("strengthFromScan"); //扫描页器械
        // initView must run before bindListeners and refreshData, because both use the views it
        // looks up.
        initView();
        bindListeners();
        refreshData();
    }


    //查询视频
    private void loadVideos(String part,String equipment) {
        // Shown on every page load, including load-more, and hidden again on each callback path.
        showDefaultLoading();
        GetVideoByTagRequest request = new GetVideoByTagRequest();
        request.setAppCode(AppConfig.appCode);
        request.setPageNumber(pageNumber);
        request.setPageSize(pageSize);
        List<String> list = new ArrayList<>();
        // The fixed base tag is always the first entry. Part and equipment tags follow only when
        // non-empty, so the list holds one to three tags.
        list.add(String.valueOf(15954368));  //固定的基础标签
        if (!TextUtils.isEmpty(part)) {
            list.add(part);
        }
        if (!TextUtils.isEmpty(equipment)) {
            list.add(equipment);
        }
        request.setList(list);
        HealthApi2.getInstance().getVideoByTag(request, new HealthApi2.ResultCallback<GetVideoByTagResponseBean>() {
            @Override
            public void success(GetVideoByTagResponseBean response) {
                hideLoading();
                // A non-zero code or missing data only hides the loading view and ends the load
                // state; the list and paging state are left as they were.
                if (response.getCode() == 0 && null != response.getData() && null != response.getData().getDataList()) {
                    // Page 1 replaces the list, and later pages append to it.
                    if (pageNumber == 1) {
                        videoList.clear();
                    }
                    videoList.addAll(response.getData().getDataList());
                    videoAdapter.notifyDataSetChanged();
                    // Loading the last page stops paging; any other page moves pageNumber to the
                    // server's next value for the following load. Example with pageCount 3: pages
                    // 1 and 2 each advance pageNumber to the returned next, and page 3 sets
                    // noMoreData and leaves pageNumber at 3.
                    if (pageNumber == response.getData().getPageCount()) {
                        noMoreData = true;
                    } else {
                        pageNumber = response.getData().getNext();
                        videoListView.setNoMore(false);
                    }
                    // Ends the list's loading state so another load-more can fire.
                    videoListView.refreshComplete(pageSize);
                    // The empty view replaces the list when the merged list is empty, for example
                    // when the first page comes back with no items.
                    if (videoList.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        videoListView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        videoListView.setVisibility(View.VISIBLE);
                    }
                } else {
                    videoListView.refreshComplete(0);
                }
            }

            @Override
            public void failure(String msg) {
                hideLoading();
                // Paging state is untouched on failure, so the next load-more asks for the same
                // pageNumber again.
                videoListView.refreshComplete(0);
            }
        });
    }


    private void loadVideosForSelection() {
        String part = "";
        // Each bounds check leaves its tag empty when the group has no entry at that index, for
        // instance when the page config failed or lacked that group; loadVideos then leaves that
        // tag out. Queries send an item's text, while the filter bars show its name.
        if (parts.size() > partIndex) {
            part = parts.get(partIndex).getText();
        }
        String equipment = "";
        if (equipments.size() > equipmentIndex) {
            equipment = equipments.get(equipmentIndex).getText();
        }
        loadVideos(part, equipment);
    }

    //查询屏幕展示，获取专题下动作库列表数据
    private void loadColumnData() {
        MBPageDetailRequest request = new MBPageDetailRequest();
        request.setAppCode(AppConfig.appCode);
        request.setCode("mb_action_library_column");//动作库专题code
        HealthApi2.getInstance().getPageDetail(request, new HealthApi2.ResultCallback<MBPageDetailResponse>() {
            @Override
            public void success(MBPageDetailResponse response) {
                if (response.getCode() == 0) {
                    // Only the first entry of data is read. Within it, groups are matched by their
                    // exact names for part and equipment, and any other group is ignored.
                    if (response.getData().size() > 0) {
                        for (int i = 0; i < response.getData().get(0).getGroups().size(); i++) {
                            GroupBean group = response.getData().get(0).getGroups().get(i);
                            if (group.getName().equals("部位")) {
                                parts.addAll(group.getMaterials());
                            } else if (group.getName().equals("器械")) {
                                equipments.addAll(group.getMaterials());
                            }
                        }
                        //扫描页面跳转，获取对应部位
                        for (int i = 0; i < parts.size(); i++) {
                            MaterialBean history = parts.get(i);
                            if (!TextUtils.isEmpty(history.getText())) {
                                // The first item whose text equals the extra wins, and items with
                                // empty text are skipped. A null or unmatched extra leaves the
                                // index where it was, which is 0 on a first load.
                                if (history.getText().equals(portFromScan)) {
                                    partIndex = i;
                                    break;
                                }
                            }
                        }
                        //扫描页面跳转，获取对应器械
                        for (int i = 0; i < equipments.size(); i++) {
                            MaterialBean history = equipments.get(i);
                            if (!TextUtils.isEmpty(history.getText())) {
                                if (history.getText().equals(strengthFromScan)) {
                                    equipmentIndex = i;
                                    break;
                                }
                            }
                        }
                        // The labels show each item's name, whereas the query built next uses its
                        // text.
                        if (parts.size() > partIndex) {
                            partText.setText(parts.get(partIndex).getName());
                        }
                        if (equipments.size() > equipmentIndex) {
                            equipmentText.setText(equipments.get(equipmentIndex).getName());
                        }
                        // The first video query starts only from here, so no videos load if this
                        // request fails or returns no data.
                        loadVideosForSelection();
                    }
                }
            }

            // Failure is ignored: the filters stay empty and no video query is made.
            @Override
            public void failure(String msg) {

            }
        });
    }

    private void refreshData() {
        loadColumnData();
    }

    private void bindListeners() {
        // collapsedLayout works as a retry button when the page opened offline.
        collapsedLayout.setOnClickListener(this);
        partLayout.setOnClickListener(this);
        equipmentLayout.setOnClickListener(this);
        // Load-more is the only list gesture wired, because pull-to-refresh is disabled in
        // initView.
        videoListView.setOnLoadMoreListener(this::onLoadMore);
    }

    //部位
    private void setupPartGrid(View view) {
        // Rebuilds the part items from parts each time the dialog opens, marking only the item at
        // partIndex with isCheck true, so the dialog always opens on the current selection.
        RecyclerView rv = view.findViewById(R.id.rv_part);
        partItems = new ArrayList<>();
        for (int i = 0; i < parts.size(); i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("name", parts.get(i).getName());
            if (i == partIndex) {
                item.put("isCheck", true);
            } else {
                item.put("isCheck", false);
            }
            partItems.add(item);
        }
        // Three columns, and the grid itself never scrolls vertically.
        GridLayoutManager glm = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv.setLayoutManager(glm);
        partAdapter = new SingleChoiceAdapter(partItems);
        partAdapter.setListener(partClickListener);
        rv.setAdapter(partAdapter);
    }

    //器械
    private void setupEquipmentGrid(View view) {
        // Same construction as setupPartGrid, driven by equipments and equipmentIndex.
        RecyclerView rv = view.findViewById(R.id.rv_equipment);
        equipmentItems = new ArrayList<>();
        for (int i = 0; i < equipments.size(); i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("name", equipments.get(i).getName());
            if (i == equipmentIndex) {
                item.put("isCheck", true);
            } else {
                item.put("isCheck", false);
            }
            equipmentItems.add(item);
        }

        GridLayoutManager glm = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv.setLayoutManager(glm);
        equipmentAdapter = new SingleChoiceAdapter(equipmentItems);
        equipmentAdapter.setListener(equipmentClickListener);
        rv.setAdapter(equipmentAdapter);
    }

    /**
     * 部位选项点击事件监听
     */
    ItemEventListener partClickListener = new ItemEventListener() {
        @Override
        public void onItemClick2(View view, int position) {
            // Only the index and the checkmarks change here. The video list is not queried again
            // until OK is pressed, and the new index stays set even if the dialog is closed with
            // the close icon.
            partIndex = position;
            refreshPartItems();
        }

        @Override
        public void onItemLongClick2(View view, int position) {

        }
    };



    /**
     * 器械选项点击事件监听
     */
    ItemEventListener equipmentClickListener = new ItemEventListener() {
        @Override
        public void onItemClick2(View view, int position) {
            // Same as the part listener: it moves equipmentIndex and redraws the checkmarks
            // without querying.
            equipmentIndex = position;
            refreshEquipmentItems();
        }

        @Override
        public void onItemLongClick2(View view, int position) {

        }
    };

    //加载更多
    private void onLoadMore() {
        // After the last page this shows the no-more footer instead of querying. Otherwise it
        // loads pageNumber, which the previous success has already advanced.
        if (noMoreData) {
            videoListView.setNoMore(true);
            return;
        }
        loadVideosForSelection();
    }


    private void initView() {
        setTitleRes(R.string.mb_act_training_recommend);
        //无网络时显示的布局
        collapsedLayout = (LinearLayout) findViewById(R.id.layout_collapsed);
        //有网络时显示的布局
        expandedLayout = (LinearLayout) findViewById(R.id.layout_expanded);

        // 检测网络情况
        if (!this.networkAvailable) {
            // networkAvailable comes from BaseActivity. When offline, only the retry layout is
            // shown, though onCreate still calls refreshData.
            collapsedLayout.setVisibility(View.VISIBLE);
            expandedLayout.setVisibility(View.GONE);
        }

        //部位筛选
        partLayout = (LinearLayout) findViewById(R.id.layout_part);
        partText = (TextView) findViewById(R.id.tv_part);
        //器械筛选
        equipmentLayout = (LinearLayout) findViewById(R.id.layout_equipment);
        equipmentText = (TextView) findViewById(R.id.tv_equipment);
        emptyView = (RelativeLayout) findViewById(R.id.layout_empty);
        videoListView = (LRecyclerView) findViewById(R.id.lrv_courses);

        // 配置RecyclerView
        videoListView.setLayoutManager(new NoBugLinearLayoutManager(this));
        // videoList backs the adapter; later code changes it in place and notifies the adapter,
        // and never reassigns it.
        videoList = new ArrayList<>();
        videoAdapter = new MaterialAdapter(this, videoList, "不限器械");

        // 包装Adapter实现固定脚部
        wrapperAdapter = new LRecyclerViewAdapter(videoAdapter);

        SmallLoadingFooter loadingFooter = new SmallLoadingFooter(this);
        videoListView.setLoadMoreFooter(loadingFooter, false);
        videoListView.setAdapter(wrapperAdapter);
        videoAdapter.setOnItemClickListener(this);
        // With pull-to-refresh off, a fresh first page comes only from onCreate, the retry layout
        // or the OK button.
        videoListView.setPullRefreshEnabled(false);
    }

    private void showFilterDialog() {
        // Any dialog still showing is dismissed and a new one is built, so the grids always
        // reflect the current indices.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_filter, null);
        setupPartGrid(view);
        setupEquipmentGrid(view);
        TextView title = view.findViewById(R.id.tv_sub_title);
        title.setText("器械");
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The fixed height of 683dp, converted to pixels, replaces the WRAP_CONTENT height set
        // just above.
        params.height = SizeUtil.dp2px(this, 683.0F);
        dialog.getWindow().setAttributes(params);
        window.setWindowAnimations(R.style.AnimTopInBottomOut);
        dialog.show();
    }

    private void refreshPartItems() {
        // Refills the same list object that was handed to partAdapter instead of replacing it,
        // then notifies the adapter so the checkmarks are redrawn.
        partItems.clear();
        for (int i = 0; i < parts.size(); i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("name", parts.get(i).getName());
            if (i == partIndex) {
                item.put("isCheck", true);
            } else {
                item.put("isCheck", false);
            }
            partItems.add(item);
        }
        partAdapter.notifyDataSetChanged();
    }

    private void refreshEquipmentItems() {
        // Equipment counterpart of refreshPartItems, using equipmentIndex.
        equipmentItems.clear();
        for (int i = 0; i < equipments.size(); i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("name", equipments.get(i).getName());
            if (i == equipmentIndex) {
                item.put("isCheck", true);
            } else {
                item.put("isCheck", false);
            }
            equipmentItems.add(item);
        }
        equipmentAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_collapsed:
                // Retry from the offline layout: it does nothing while still offline; otherwise it
                // swaps the layouts and fetches the filter config again.
                if (!this.networkAvailable) {
                    showToastMessage("请先连接网络哦");
                    return;
                }
                collapsedLayout.setVisibility(View.GONE);
                expandedLayout.setVisibility(View.VISIBLE);
                refreshData();
                break;
            case R.id.layout_part:
            case R.id.layout_equipment:
                showFilterDialog();
                break;
            case R.id.btn_ok:
                // Clearing the list and resetting paging before the query makes the page-1
                // response replace the list and allows load-more again.
                videoList.clear();
                videoAdapter.notifyDataSetChanged();
                pageNumber = 1;
                noMoreData = false;
                loadVideosForSelection();
                dialog.dismiss();
                // The labels take the names at the indices chosen in the dialog.
                partText.setText(parts.get(partIndex).getName());
                equipmentText.setText(equipments.get(equipmentIndex).getName());
                break;
            case R.id.iv_close:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick2(View view, int position) {
        // Positions reaching this listener are one ahead of videoList indices, so position 1 opens
        // videoList[0]; positions that fall outside the list are ignored.
        if (position - 1 >= 0 && position - 1 < videoList.size()) {
            Intent intent = new Intent(this, FreeTrainingActionIntroduceActivity.class);
            intent.putExtra("videoCode", videoList.get(position - 1).getCode());
            intent.putExtra("title", videoList.get(position - 1).getName());
            intent.putExtra("image", StringUtil.extractImg0(videoList.get(position - 1).getImageUrl()));
            intent.putExtra("essentials", videoList.get(position - 1).getDescription());
            intent.putExtra("source", "act_training");
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick2(View view, int position) {

    }
}
