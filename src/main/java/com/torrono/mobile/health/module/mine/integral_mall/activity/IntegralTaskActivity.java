/*
 * Shows the user's points balance and the list of points tasks, and reloads both each time the
 * screen resumes. The balance and the task list come from two separate requests that run side by
 * side, and only the task request shows and hides the loading indicator. When an
 * ExecuteLoginEventBean is delivered on the main thread, the login task is run through TaskHelper;
 * on success a toast is shown and both requests run again, so the new balance and task states
 * appear.
 */
package com.torrono.mobile.health.module.mine.integral_mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.web.WebActivity;
import account.AccountHelper;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.UserTaskBean;
import com.torrono.mobile.health.bean.event.ExecuteLoginEventBean;
import com.torrono.mobile.health.bean.request.GetIntegralRequestBean;
import com.torrono.mobile.health.bean.request.GetUserTaskRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.ExecuteUserTaskResponseBean;
import com.torrono.mobile.health.bean.response.IntegralBean;
import com.torrono.mobile.health.net.ApiClient;
import integral.adapter.TaskAdapter;
import com.torrono.mobile.health.tool.TaskHelper;
import com.torrono.mobile.health.tool.ToastHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegralTaskActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView integralText;
    private ImageView descriptionImage;
    private RecyclerView recyclerView;
    private TaskAdapter taskAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, IntegralTaskActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_task);
        // pageName is set before the views are built.
        this.pageName = "mb_score_task_column";
        initViews();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume rather than onCreate keeps the balance and tasks current when the
        // user comes back from another screen.
        refreshData();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        integralText = (TextView) findViewById(R.id.txt_integral);
        descriptionImage = (ImageView) findViewById(R.id.img_des);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        taskAdapter = new TaskAdapter();
        recyclerView.setAdapter(taskAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initListeners() {
        // The rules page URL gets the app code appended as a query parameter and opens in a web
        // page titled "积分说明".
        descriptionImage.setOnClickListener(v -> WebActivity.startWithUrlAndTitle(this, AppConfig.mallIntegralRuleUrl + "?appCode=" + AppConfig.appCode, "积分说明"));
    }

    private void refreshData() {
        // The two requests are independent and their callbacks may arrive in either order.
        loadIntegral();
        loadTasks();
    }

    /**
     * 获取积分
     */
    private void loadIntegral() {
        GetIntegralRequestBean requestBean = new GetIntegralRequestBean();
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        requestBean.setAppCode(AppConfig.appCode);
        ApiClient.getInstance().getIntegral(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object data) {
                handleIntegral((BaseResponseBean<IntegralBean>) data);
            }

            @Override
            public void failure(String errorMsg) {
                ToastHelper.makeToast(IntegralTaskActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void handleIntegral(BaseResponseBean<IntegralBean> data) {
        if (data.getCode() == 0) {
            IntegralBean bean = data.getData();
            // Appending an empty string turns the count into text, so the CharSequence overload of
            // setText is the one called.
            integralText.setText(bean.getCount() + "");
        }
    }

    /**
     * 获取任务列表
     */
    private void loadTasks() {
        // The loading indicator is tied to the task list only; both of its callbacks hide it, so
        // it never stays on screen after a reply or failure.
        showDefaultLoading();
        GetUserTaskRequestBean requestBean = new GetUserTaskRequestBean();
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        requestBean.setAppCode(AppConfig.appCode);
        ApiClient.getInstance().getUserTaskList(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object data) {
                handleTasks((BaseResponseBean<List<UserTaskBean>>) data);
            }

            @Override
            public void failure(String errorMsg) {
                hideLoading();
                ToastHelper.makeToast(IntegralTaskActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void handleTasks(BaseResponseBean<List<UserTaskBean>> data) {
        // Loading is hidden before the code check, so a non-zero code also clears it while keeping
        // the previous list in the adapter.
        hideLoading();
        if (data.getCode() == 0) {
            List<UserTaskBean> list = data.getData();
            taskAdapter.setTasks(list);
        }
    }

    /**
     * MAIN thread mode lets the handler and the resulting toast and view updates run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ExecuteLoginEventBean event) {
        /*执行登录任务*/
        executeLoginTask();
    }

    /**
     * 执行登录任务
     */
    private void executeLoginTask() {
        // A failure here is silently ignored: the screen stays as it was and no toast is shown.
        TaskHelper.executeUserTask(this, TaskHelper.TaskType.LOGIN, new ApiClient.ApiCallback() {
            @Override
            public void success(Object data) {
                handleLoginTaskResult((BaseResponseBean<ExecuteUserTaskResponseBean>) data);
            }

            @Override
            public void failure(String errorMsg) {
            }
        });
    }

    private void handleLoginTaskResult(BaseResponseBean<ExecuteUserTaskResponseBean> data) {
        if (data.getCode() == 0) {
            showToastMessage("任务已完成");
            // Reloading after the task succeeds shows the points earned and the task's new state.
            refreshData();
        }
    }
}
