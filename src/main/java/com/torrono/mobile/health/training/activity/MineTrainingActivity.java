/*
 * Shows the user's practised courses in a two-column grid, deletes an entry through the adapter's
 * long-click callback, and opens its detail on tap. loadCourses fetches the whole list for the
 * current user id in one request and replaces courses, switching the empty layout on or off. It
 * runs on create, on pull-to-refresh when there is a network, and on a matching NotifyBean. A
 * delete removes the entry locally only after the server answers with code 0, then posts a sticky
 * RefreshMineTrainingBean. Adapter positions are one higher than list indexes, so the handlers
 * subtract one.
 */
package com.torrono.mobile.health.training.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.NotifyBean;
import com.torrono.mobile.health.bean.UserCourseBean;
import com.torrono.mobile.health.bean.event.RefreshMineTrainingBean;
import com.torrono.mobile.health.bean.request.DeletePracticeCourseRequestBean;
import com.torrono.mobile.health.bean.request.PracticeCourseListRequestBean;
import com.torrono.mobile.health.bean.response.DeletePracticeCourseResponse;
import com.torrono.mobile.health.bean.response.PracticeCourseListResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.tool.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import account.AccountHelper;
import app.training.adapter.MineTrainingAdapter;
import decoration.GridSpaceDecoration;
import ui.refresh.OnRefreshListener;

/**
 * 我的训练
 */
public class MineTrainingActivity extends BaseActivity implements ItemEventListener {

    private LRecyclerView recyclerView;
    private MineTrainingAdapter courseAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * The same instance is passed to the adapter, so changes show up after notifyDataSetChanged.
     */
    private List<UserCourseBean> courses;
    private LinearLayout emptyLayout;

    private static final String TAG = "MineTrainingActivity";


    /**
     * 删除
     */
    private void deleteCourse(final int position, String courseCode) {
        DeletePracticeCourseRequestBean requestBean = new DeletePracticeCourseRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        requestBean.setCode(courseCode);
        // The type is read from the current entry at this index, so position must be a courses
        // index, not an adapter position.
        requestBean.setType(courses.get(position).getType());
        requestBean.setDeviceType(AppConfig.clientPlatform);
        HealthApi2.getInstance().deletePracticeCourse(requestBean, new HealthApi2.ResultCallback<DeletePracticeCourseResponse>() {
            @Override
            public void success(DeletePracticeCourseResponse resultBean) {
                Log.i(TAG, "删除我的训练完成");
                if (resultBean.getCode() == 0) {
                    // Removes by the index captured when the delete was requested.
                    courses.remove(position);
                    // The no-more footer state is set only when at least four items are left. For
                    // example, 3 items give false and 4 give true.
                    recyclerView.setNoMore(courseAdapter.getItemCount() >= 4);
                    courseAdapter.notifyDataSetChanged();
                    // Sticky, so a subscriber that registers later still gets the refresh event.
                    EventBus.getDefault().postSticky(new RefreshMineTrainingBean());
                    if (courses.size() == 0) {
                        // The empty layout appears once the last course is deleted.
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void failure(String errorMsg) {
                Log.i(TAG, "删除我的训练失败");
                showToastMessage("删除失败");
            }
        });
    }

    private void loadCourses() {
        // The loading indicator is hidden in both callbacks.
        showDefaultLoading();
        PracticeCourseListRequestBean requestBean = new PracticeCourseListRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        // Requests both types in one call. onItemClick2 later routes each entry by whether its
        // type is "public".
        requestBean.setType("public,free");
        // A fixed numeric tag code is sent with every list request.
        requestBean.setTagCode(15954369);
        HealthApi2.getInstance().getPracticeCourseList(requestBean, new HealthApi2.ResultCallback<PracticeCourseListResponseBean>() {
            @Override
            public void success(PracticeCourseListResponseBean resultBean) {
                hideLoading();
                Log.i(TAG, "获取我的训练完成");
                recyclerView.refreshComplete(0);
                // A non-zero code leaves the list and the empty layout unchanged.
                if (resultBean.getCode() == 0) {
                    // An empty result clears the list and shows the empty layout. A non-empty
                    // result replaces the whole list and hides the empty layout.
                    if (resultBean.getData().size() == 0) {
                        courses.clear();
                        courseAdapter.notifyDataSetChanged();
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        courses.clear();
                        courses.addAll(resultBean.getData());
                        recyclerView.setNoMore(courses.size() >= 4);
                        courseAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failure(String errorMsg) {
                hideLoading();
                recyclerView.refreshComplete(0);
                Log.i(TAG, "获取我的训练失败");
            }
        });
    }

    private void refreshCourses() {
        loadCourses();
    }

    private void bindListeners() {
        courseAdapter.setItemClickListener(this);
        courseAdapter.setLongClickListener(new MineTrainingAdapter.ItemLongClickListener() {
            @Override
            public void onItemLongClick(View v, int position) {
                Log.d(TAG, "onItemLongClick() called with: v = [" + v + "], position = [" + (position - 1) + "]");
                // Long-press only marks the item through the adapter; it deletes nothing by
                // itself.
                courseAdapter.setSelectedPosition2(position - 1);
            }
        });
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 类型 2 表示无网络
                if (NetworkUtils.getNetworkType(MineTrainingActivity.this) != 2) {
                    loadCourses();

                } else {
                    // With no network, the refresh spinner is stopped and nothing is loaded.
                    recyclerView.refreshComplete(0);
                }
            }
        });
    }

    private void initView() {
        setTitle2("我的训练");
        emptyLayout = findViewById(R.id.ll_my_vip_not_data);
        recyclerView = findViewById(R.id.rv_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Two columns spaced 6dp apart, matching the two-column GridLayoutManager.
        recyclerView.addItemDecoration(new GridSpaceDecoration(2, 0, SizeUtils.dp2px(6.0f)));
        recyclerView.setLayoutManager(gridLayoutManager);

        courses = new ArrayList<>();
        courseAdapter = new MineTrainingAdapter((ArrayList<UserCourseBean>) courses);
        wrapperAdapter = new LRecyclerViewAdapter(courseAdapter);
        recyclerView.setLoadMoreFooter(new SmallLoadingFooter(this), false);
        recyclerView.setAdapter(wrapperAdapter);
    }

    @Override
    public void onItemClick2(View v, int position) {
        // Clears any long-press highlight before leaving the screen.
        courseAdapter.setSelectedPosition2(-1);
        UserCourseBean courseBean = courses.get(position - 1);
        String type = courseBean.getType();
        // "public" entries open the course detail screen; every other type opens the free training
        // detail. Both use the course code.
        if ("public".equals(type)) {
            CourseDetailActivityNew.start5(this, courseBean.getCourseCode());
        } else {
            FreeTrainingDetailActivity.start(this, courseBean.getCourseCode());
        }
    }

    //保证快速点击，删除正确
    private long lastClickTime7;

    @Override
    public void onItemLongClick2(View v, int position) {
        // Ignores calls that come within 300 ms of the last one. Example: a call 200 ms after the
        // previous one is dropped, and one 350 ms after it deletes. The field starts at 0, so the
        // first call always passes.
        if (System.currentTimeMillis() - lastClickTime7 > 300) {
            courseAdapter.setSelectedPosition2(-1);
            int finalPosition = position - 1;
            lastClickTime7 = System.currentTimeMillis();
            // The list entry is removed and notified only after the delete succeeds.
            deleteCourse(finalPosition, courses.get(finalPosition).getCourseCode());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_course);
        pageName = "mb_my_training_column";
        initView();
        bindListeners();
        // Views and listeners are set up first, because the callbacks write to courses and
        // recyclerView.
        refreshCourses();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotifyBean notifyBean) {
        // Only a course count change with code 0 reloads the list. Other notifications are
        // ignored.
        if (notifyBean.getNotify_msg() == NotifyBean.NOTIFY_MSG.MSG_CHANGE_COURSE_VOD_COUNT
                && notifyBean.getCode() == 0) {
            loadCourses();
        }
    }
}
