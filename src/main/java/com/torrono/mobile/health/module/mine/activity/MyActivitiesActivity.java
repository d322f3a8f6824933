/*
 * Shows the signed-in user's activity list, including expired activities, and opens a tapped
 * activity's page in WebActivity. onCreate builds the views before it calls loadActivities. As a
 * result, the list, the adapters and the empty-state widgets already exist when the single
 * HealthApi2 request answers and its callback fills them. The response either shows the empty
 * layout or appends the items to the activities list. The click listener indexes into that same
 * list.
 */
package com.torrono.mobile.health.module.mine.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import adapter.ActivityAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.ActivityInfoBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GetMyActivityListRequestBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyActivitiesActivity extends BaseActivity{

    /**
     * Backing list shared by the adapter and the click handler. It is created in initView and is
     * only ever appended to, once per successful load.
     */
    private List<ActivityInfoBean> activities;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter adapter;
    private ActivityAdapter activityAdapter;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private ImageView emptyImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_activities);
        initView();
        loadActivities();
        pageName = "mb_my_activities_column";
    }

    /**
     * Requests the list with includeExpired set, so past activities are listed too. A nonzero
     * response code and a transport failure both hide the spinner and show the same network-error
     * toast, leaving the views as they were.
     */
    private void loadActivities() {
        showDefaultLoading();
        GetMyActivityListRequestBean bean = new GetMyActivityListRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setUserId(AppConfig.userId);
        bean.setIncludeExpired(true);
        HealthApi2.getInstance().getMyActivityList(bean, new HealthApi2.ResultCallback<BaseResponseBean<List<ActivityInfoBean>>>() {
            @Override
            public void success(BaseResponseBean<List<ActivityInfoBean>> baseResponseBean) {
                hideLoading();
                if (baseResponseBean.getCode() != 0){
                    showToastMessage("网络错误");
                    return;
                }
                List<ActivityInfoBean> list = baseResponseBean.getData();
                // A null list and an empty list are treated alike: the empty layout replaces the
                // list.
                if (list == null || list.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else {
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Items are appended rather than replaced. Positions in activities match
                    // adapter positions because this runs only once per screen.
                    activities.addAll(list);
                    activityAdapter.setItems(activities);
                }
            }

            @Override
            public void failure(String err) {
                hideLoading();
                showToastMessage("网络错误");
            }
        });
    }

    private void initView() {
        setTitle2("我的活动");
        emptyText = findViewById(R.id.empty_text);
        emptyImage = findViewById(R.id.empty_img);
        emptyLayout = findViewById(R.id.empty_view);
        recyclerView = findViewById(R.id.recycler_view);
        emptyText.setText("你还没有参与任何活动哦~");
        emptyImage.setBackgroundResource(R.drawable.ic_no_activity);
        // The cast requires the empty image's parent to be a LinearLayout. The image is sized to
        // 175x88 dp with a 10 dp margin below it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyImage.getLayoutParams();
        layoutParams.width = SizeUtil.dp2px(activity, 175.0F);
        layoutParams.height = SizeUtil.dp2px(activity, 88.0F);
        layoutParams.bottomMargin = SizeUtil.dp2px(activity, 10.0F);
        emptyImage.setLayoutParams(layoutParams);
        emptyText.setTextColor(getResources().getColor(R.color.color_999));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 12 dp gap below every item, converted from dp on each call.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                outRect.bottom = SizeUtil.dp2px(activity, 12.0F);
            }
        });
        // Pull-to-refresh is off, so the list loads only once, from onCreate.
        recyclerView.setPullRefreshEnabled(false);
        activities = new ArrayList<>();
        activityAdapter = new ActivityAdapter();
        // LRecyclerViewAdapter wraps ActivityAdapter, and the recycler view holds the wrapper
        // rather than ActivityAdapter itself.
        adapter = new LRecyclerViewAdapter(activityAdapter);
        recyclerView.setAdapter(adapter);
        activityAdapter.setOnItemClickListener(new ItemEventListener() {
            @Override
            public void onItemClick2(View view, int position) {
                // The position indexes the activities list directly, and the item's activity path
                // is opened as a URL.
                String url = activities.get(position).getActivityPath();
                WebActivity.startWithUrl(activity, url);
            }

            @Override
            public void onItemLongClick2(View view, int position) {

            }
        });
    }
}
