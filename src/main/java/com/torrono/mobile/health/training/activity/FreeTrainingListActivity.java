/*
 * Shows a paged list of free training courses, narrowed by two single-choice filters whose options
 * come from a page-detail response. On create, loadFilterGroups fills parts and strengths, and
 * when that request finishes it requests the first page through requestCoursesForSelection, which
 * turns the applied filter indexes into a tag string. Each successful page is appended to courses
 * and advances pageNumber until the last page sets noMore, which the load-more listener checks
 * before fetching again. The filter dialog changes only the selected indexes; the confirm button
 * copies them into the applied indexes, clears the list and restarts from page 1. Tapping a course
 * opens its detail screen by code.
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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.FreeTrainingBean;
import com.torrono.mobile.health.bean.NotifyBean;
import com.torrono.mobile.health.bean.request.GetEpgsByTagOrCodeRequestBean;
import com.torrono.mobile.health.bean.request.MBPageDetailRequest;
import com.torrono.mobile.health.bean.response.GetEpgsByTagOrCodeResponseBean;
import com.torrono.mobile.health.bean.response.GroupBean;
import com.torrono.mobile.health.bean.response.MBPageDetailResponse;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.component.recyclerview.decoration.SpaceItemDecoration;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.training.adapter.FreeTrainingAdapter2;
import app.training.adapter.SingleChoiceAdapter;
import ui.refresh.OnLoadMoreListener;

/**
 * 免费训练列表
 */
public class FreeTrainingListActivity extends BaseActivity implements View.OnClickListener, ItemEventListener {

    private LRecyclerView recyclerView;
    private FreeTrainingAdapter2 courseAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * The same list instance is handed to courseAdapter in initView, so adding to it or clearing
     * it changes what the adapter shows once it is notified.
     */
    private List<FreeTrainingBean> courses;

    /**
     * Page to request next. It starts at 1, is replaced by the response's next value after each
     * page, and goes back to 1 on confirm or on a matching NotifyBean.
     */
    private int pageNumber = 1;
    private final int pageSize = 10;
    /**
     * Set when the page just loaded equals the page count. While set, load-more only shows the
     * no-more footer and sends no request.
     */
    private boolean noMore = false;

    /**
     * Bound to the ll_not_data view. It is shown instead of the filter bar when there is no
     * network, and tapping it retries.
     */
    private LinearLayout typeFilterLayout;
    private LinearLayout selectedFilterLayout;

    private LinearLayout typeLayout;
    private TextView typeText;
    private LinearLayout strengthLayout;
    private TextView strengthText;

    //筛选弹窗
    private Dialog filterDialog;
    private SingleChoiceAdapter typeAdapter;
    private List<Map<String, Object>> typeItems;
    /**
     * Index checked in the open dialog. It becomes the applied index only on confirm, so closing
     * the dialog discards it.
     */
    private int selectedTypeIndex = 0;
    /**
     * Index that requests actually use. It is read by requestCoursesForSelection.
     */
    private int appliedTypeIndex = 0;
    /**
     * Filled once in loadFilterGroups. Its getText values become request tags and its getName
     * values become dialog and button labels.
     */
    private final List<MaterialBean> parts = new ArrayList<>();

    private SingleChoiceAdapter strengthAdapter;
    private List<Map<String, Object>> strengthItems;
    private int selectedStrengthIndex = 0;
    private int appliedStrengthIndex = 0;
    /**
     * Strength options, filled the same way as parts. Each entry's text becomes the second tag.
     */
    private final List<MaterialBean> strengths = new ArrayList<>();

    /**
     * 获取免费正常列表
     */
    private void requestCoursesByTags(String tag1, String tag2) {
        // Page number and size are read from the fields when the request is built, so callers must
        // reset pageNumber before calling to start over.
        GetEpgsByTagOrCodeRequestBean requestBean = new GetEpgsByTagOrCodeRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setPageNumber(pageNumber);
        requestBean.setPageSize(pageSize);
        // Joins the two tags with a comma only when both are present. For example, "a" and "b"
        // give "a,b", "" and "b" give "b", and two empty tags give an empty tag code.
        StringBuffer tagBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(tag1)) {
            tagBuffer.append(tag1);
            if (!TextUtils.isEmpty(tag2)) {
                tagBuffer.append(",");
            }
        }
        if (!TextUtils.isEmpty(tag2)) {
            tagBuffer.append(tag2);
        }
        requestBean.setTagCode(tagBuffer.toString());
        HealthApi2.getInstance().searchFreeTraining(requestBean, new HealthApi2.ResultCallback<GetEpgsByTagOrCodeResponseBean>() {
            @Override
            public void success(GetEpgsByTagOrCodeResponseBean resultBean) {
                // Courses are appended and paging advances only for code 0 with a non-null data
                // list. Any other answer leaves pageNumber and noMore as they were.
                if (resultBean.getCode() == 0 && resultBean.getData() != null
                        && resultBean.getData().getDataList() != null) {
                    courses.addAll(resultBean.getData().getDataList());
                    courseAdapter.notifyDataSetChanged();
                    // Example: if pageCount is 3 and page 3 has just loaded, noMore is set. After
                    // page 2, pageNumber becomes the server's next value instead.
                    if (pageNumber == resultBean.getData().getPageCount()) {
                        noMore = true;
                    } else {
                        pageNumber = resultBean.getData().getNext();
                    }
                }
                // Called on every success, including rejected answers, so the load-more footer
                // always stops spinning.
                recyclerView.refreshComplete(pageSize);
            }

            @Override
            public void failure(String errorMsg) {
                // Reports zero loaded items on failure, so the footer stops without any paging
                // change.
                recyclerView.refreshComplete(0);
            }
        });
    }

    /**
     * An index past the end of a filter list sends an empty tag. This is what happens when
     * loadFilterGroups could not fill parts and strengths, so the page is requested unfiltered.
     */
    private void requestCoursesForSelection() {
        String tag1;
        if (parts.size() > appliedTypeIndex)
            tag1 = parts.get(appliedTypeIndex).getText();
        else tag1 = "";
        String tag2;
        if (strengths.size() > appliedStrengthIndex)
            tag2 = strengths.get(appliedStrengthIndex).getText();
        else tag2 = "";
        requestCoursesByTags(tag1, tag2);
    }

    /**
     * Fetches the filter groups for the fixed free-training page code, then starts the course
     * request from both callbacks.
     */
    private void loadFilterGroups() {
        MBPageDetailRequest request = new MBPageDetailRequest();
        request.setAppCode(AppConfig.appCode);
        request.setCode("mb_free_training_column");
        HealthApi2.getInstance().getPageDetail(request, new HealthApi2.ResultCallback<MBPageDetailResponse>() {
            @Override
            public void success(MBPageDetailResponse result) {
                // Only the first data entry's groups are scanned. A group is sorted into parts or
                // strengths by matching its name against the two literals, and groups with other
                // names are ignored.
                if (result.getCode() == 0 && result.getData().size() > 0) {
                    int groupsCount = result.getData().get(0).getGroups().size();
                    for (int i = 0; i < groupsCount; i++) {
                        GroupBean groupBean = result.getData().get(0).getGroups().get(i);
                        if (groupBean.getName().equals("部位")) {
                            parts.addAll(groupBean.getMaterials());
                        } else if (groupBean.getName().equals("强度")) {
                            strengths.addAll(groupBean.getMaterials());
                        }
                    }
                }
                // Runs after the lists are filled, so index 0 of each list is applied as the
                // initial filter when the lists are non-empty.
                requestCoursesForSelection();
            }

            @Override
            public void failure(String errorMsg) {
                requestCoursesForSelection();
            }
        });
    }

    /**
     * The course request is sent once the filter groups request has finished, whether it succeeded
     * or failed.
     */
    private void reloadAll() {
        loadFilterGroups();
    }

    /**
     * The no-data view and both filter buttons all go to onClick. Paging is driven only by
     * load-more, because pull refresh is turned off in initView.
     */
    private void bindListeners() {
        typeFilterLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        strengthLayout.setOnClickListener(this);

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (noMore) {
                    recyclerView.setNoMore(true);
                } else {
                    requestCoursesForSelection();
                }
            }
        });


    }


    /**
     * Only moves the dialog's check mark. Nothing is requested until confirm.
     */
    ItemEventListener typeClickListener = new ItemEventListener() {
        @Override
        public void onItemClick2(View v, int position) {
            selectedTypeIndex = position;
            refreshTypeFilter();
        }

        @Override
        public void onItemLongClick2(View v, int position) {
        }
    };
    ItemEventListener strengthClickListener = new ItemEventListener() {
        @Override
        public void onItemClick2(View v, int position) {
            selectedStrengthIndex = position;
            refreshStrengthFilter();
        }

        @Override
        public void onItemLongClick2(View v, int position) {
        }
    };

    /**
     * Builds one map per part holding its name and an isCheck flag. Exactly one entry is checked
     * when selectedTypeIndex is in range.
     */
    private void setupTypeList(View dlg) {
        RecyclerView recyclerType = dlg.findViewById(R.id.recyclerview_type);
        typeItems = new ArrayList<>();
        for (int i = 0; i < parts.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", parts.get(i).getName());
            if (i == selectedTypeIndex) {
                map.put("isCheck", true);
            } else {
                map.put("isCheck", false);
            }
            typeItems.add(map);
        }
        // Options are laid out three per row.
        recyclerType.setLayoutManager(new GridLayoutManager(this, 3));
        typeAdapter = new SingleChoiceAdapter(typeItems);
        typeAdapter.setListener(typeClickListener);
        recyclerType.setAdapter(typeAdapter);
    }

    private void setupStrengthList(View dlg) {
        RecyclerView recyclerStrength = dlg.findViewById(R.id.recyclerview_strength);
        strengthItems = new ArrayList<>();
        for (int i = 0; i < strengths.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", strengths.get(i).getName());
            if (i == selectedStrengthIndex) {
                map.put("isCheck", true);
            } else {
                map.put("isCheck", false);
            }
            strengthItems.add(map);
        }
        recyclerStrength.setLayoutManager(new GridLayoutManager(this, 3));
        strengthAdapter = new SingleChoiceAdapter(strengthItems);
        strengthAdapter.setListener(strengthClickListener);
        recyclerStrength.setAdapter(strengthAdapter);
    }


    /**
     * Starts from the applied indexes, so a dialog closed without confirming shows the last
     * confirmed choice when it is opened again.
     */
    private void showFilterDialog() {
        selectedTypeIndex = appliedTypeIndex;
        selectedStrengthIndex = appliedStrengthIndex;
        // Dismisses any dialog that is still showing before a new one is built, so only one is
        // visible at a time.
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
            filterDialog = null;
        }
        View dlg = LayoutInflater.from(this).inflate(R.layout.dialog_free_course_filter, null);
        setupTypeList(dlg);
        setupStrengthList(dlg);

        dlg.findViewById(R.id.tv_confirm).setOnClickListener(this);
        dlg.findViewById(R.id.iv_dialog_close).setOnClickListener(this);


        // The dialog is full width, sits at the bottom of the screen and is 603dp tall after
        // converting dp to pixels.
        filterDialog = new Dialog(this, R.style.DialogFullScreen);
        filterDialog.setContentView(dlg);
        Window window = filterDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = filterDialog.getWindow().getAttributes();
        attributes.height = SizeUtil.dp2px(this, 603);
        filterDialog.getWindow().setAttributes(attributes);
        //设置动画弹出dialog
        window.setWindowAnimations(R.style.DialogFullScreenAnim);
        filterDialog.show();


    }

    /**
     * Clears and refills the same typeItems list the adapter was built with, so
     * notifyDataSetChanged redraws it without creating a new adapter.
     */
    private void refreshTypeFilter() {
        typeItems.clear();
        for (int i = 0; i < parts.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", parts.get(i).getName());
            if (i == selectedTypeIndex) {
                map.put("isCheck", true);
            } else {
                map.put("isCheck", false);
            }
            typeItems.add(map);
        }
        typeAdapter.notifyDataSetChanged();
    }

    /**
     * Works like refreshTypeFilter, but for strengths and strengthAdapter.
     */
    private void refreshStrengthFilter() {
        strengthItems.clear();
        for (int i = 0; i < strengths.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", strengths.get(i).getName());
            if (i == selectedStrengthIndex) {
                map.put("isCheck", true);
            } else {
                map.put("isCheck", false);
            }
            strengthItems.add(map);
        }
        strengthAdapter.notifyDataSetChanged();
    }

    private void initView() {
        setTitleRes(R.string.free_training_2);
        //网络处理相关
        typeFilterLayout = findViewById(R.id.ll_not_data);
        selectedFilterLayout = findViewById(R.id.filter_lin);
        // Offline at start: the no-data view replaces the filter bar until it is tapped while a
        // network is available.
        if (!networkAvailable) {
            typeFilterLayout.setVisibility(View.VISIBLE);
            selectedFilterLayout.setVisibility(View.GONE);
        }
        typeLayout = findViewById(R.id.ll_1);
        typeText = findViewById(R.id.tv_1);
        strengthLayout = findViewById(R.id.ll_2);
        strengthText = findViewById(R.id.tv_2);

        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(this));
        // Adds the 12dp spacing only if the list has no decoration yet, so spacing is not stacked.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtil.dp2px(this, 12), 0, 1));
        }

        courses = new ArrayList<>();
        courseAdapter = new FreeTrainingAdapter2((ArrayList<FreeTrainingBean>) courses);
        wrapperAdapter = new LRecyclerViewAdapter(courseAdapter);
        recyclerView.setLoadMoreFooter(new SmallLoadingFooter(this), false);
        recyclerView.setAdapter(wrapperAdapter);

        courseAdapter.setListener(this);
        // Pull refresh is off, so the list reloads only through confirm, the no-data retry or a
        // NotifyBean.
        recyclerView.setPullRefreshEnabled(false);

    }

    @Override
    public void onItemClick2(View v, int position) {
        // Adapter positions are one higher than indexes in courses, so position 1 opens
        // courses[0]. Out-of-range positions are ignored.
        if ((position - 1) >= 0 && (position - 1) < courses.size()) {
            Intent intent = new Intent(this, FreeTrainingDetailActivity.class);
            intent.putExtra("code", courses.get(position - 1).getCode());
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick2(View v, int position) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry path: when online, it restores the filter bar and reloads both the filters and
            // the courses.
            case R.id.ll_not_data: {
                if (networkAvailable) {
                    typeFilterLayout.setVisibility(View.GONE);
                    selectedFilterLayout.setVisibility(View.VISIBLE);
                    reloadAll();
                } else {
                    showToastMessage("请先连接网络哦");
                }
            }
            break;
            case R.id.ll_1:
            case R.id.ll_2:
                showFilterDialog();
                break;
            // Order matters here: the list and paging are reset and the selection is copied into
            // the applied indexes before requestCoursesForSelection reads them, so page 1 is
            // fetched for the new filter.
            case R.id.tv_confirm: {
                courses.clear();
                courseAdapter.notifyDataSetChanged();
                pageNumber = 1;
                this.noMore = false;
                recyclerView.setNoMore(false);
                appliedTypeIndex = selectedTypeIndex;
                appliedStrengthIndex = selectedStrengthIndex;
                requestCoursesForSelection();
                filterDialog.dismiss();
                // The button labels change only when the option lists are non-empty, which avoids
                // indexing an empty list.
                if (parts.size() > 0)
                    typeText.setText(parts.get(selectedTypeIndex).getName());
                if (strengths.size() > 0)
                    strengthText.setText(strengths.get(selectedStrengthIndex).getName());
            }
            break;
            case R.id.iv_dialog_close:
                filterDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_course_list);
        pageName = "mb_free_training_column";
        initView();
        bindListeners();
        // Views and listeners must exist before reloadAll, because the callbacks write to courses
        // and recyclerView.
        reloadAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotifyBean notifyBean) {
        // Only the free-training count change with code 0 reloads. It resets paging and fetches
        // page 1 with the filters still applied.
        if (notifyBean.getNotify_msg() == NotifyBean.NOTIFY_MSG.MSG_CHANGE_FREE_TRAINING_VOD_COUNT
                && notifyBean.getCode() == 0) {
            courses.clear();
            pageNumber = 1;
            noMore = false;
            recyclerView.setNoMore(false);
            requestCoursesForSelection();
        }
    }
}
