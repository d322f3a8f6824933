/*
 * Shows the user's class-hour summary for one gym product: a header with total, used, surplus and
 * expired counts and an expiry date, followed by a list of course entries. initView reads the
 * launch extras, builds the header and wraps CourseListAdapter in LRecyclerViewAdapter together
 * with that header and a footer. onCreate then sends one request, and its reply fills the header
 * and the list. timeVip hides the quota hint and expiry date and is passed to the adapter as its
 * show-valid-period flag.
 */
package com.torrono.mobile.health.module.mine.gym;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.GymClassCourseRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GymClassBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.view.widget.CourseView;

import account.AccountHelper;

import java.util.List;

public class GymCourseActivity extends BaseActivity {
    private TextView titleText;
    private TextView quotaHintText;
    private TextView expireTimeText;
    private LRecyclerView recyclerView;
    private CourseListAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    private View headerView;
    /**
     * These defaults survive only when getIntent returns null; with an intent, each field takes
     * its extra, which is null when that key is absent.
     */
    private String productName = "健身房定制服务会员";
    private String productId = "mb_jsf_dzfw";
    private boolean timeVip = false; //是否时间会员卡
    private String skuCode;
    private CourseView totalView;
    private CourseView usedView;
    private CourseView surplusView;
    private CourseView expiredView;

    /**
     * 获取健身房课时列表
     */
    private void loadCourseData() {
        // The request carries the product, sku code and timeVip flag read from the intent, so
        // initView must run first. A null response or null data leaves the screen as inflated. The
        // statistics are set before the list check, so an empty course list still updates the
        // header.
        GymClassCourseRequest request = new GymClassCourseRequest();
        request.setAppCode(AppConfig.appCode);
        request.setProductId(productId);
        request.setMobileVersion("2.18.10");
        request.setUserAccount(AccountHelper.getInstance(this).getUUID());
        request.setTimeVip(timeVip);
        request.setSkuCode(skuCode);
        HealthApi2.getInstance().getGymClass(request, new HealthApi2.ResultCallback<BaseResponseBean<GymClassBean>>() {
            @Override
            public void success(BaseResponseBean<GymClassBean> responseBean) {
                if (responseBean == null) return;
                Log.d("GymCourseActivity", "success() called with: responseBean = [" + responseBean + "]");
                GymClassBean data = responseBean.getData();
                if (data == null) return;
                expireTimeText.setText(data.getLastExpiredTime());
                GymClassBean.GymClassStatisticsBean gymClassStatistics = data.getGymClassStatistics();
                // Each count becomes text through string concatenation, so a total of 12 is shown
                // as "12".
                totalView.setNumber(gymClassStatistics.getTotal() + "");
                usedView.setNumber(gymClassStatistics.getUsed() + "");
                surplusView.setNumber(gymClassStatistics.getSurplus() + "");
                expiredView.setNumber(gymClassStatistics.getExpired() + "");

                List<GymClassBean.UserCourseBean> userCourse = data.getUserCourse();
                // A null or empty list returns here and keeps whatever the adapter already held.
                if (userCourse == null || userCourse.size() <= 0) return;
                adapter.setCourses(userCourse);
                // Notify the wrapper, since it, not CourseListAdapter, is the adapter attached to
                // the RecyclerView.
                wrapperAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(String message) {

            }
        });
    }

    /**
     * All four values are always put, so initView reads each back, even when a value is null.
     */
    public static void start(Context context,String productId,String productName,String skuCode,boolean timeVip){
        Intent intent = new Intent(context,GymCourseActivity.class);
        intent.putExtra("productId",productId);
        intent.putExtra("productName",productName);
        intent.putExtra("timeVip",timeVip);
        intent.putExtra("skuCode",skuCode);
        context.startActivity(intent);
    }

    private void initView() {
        Intent intent = getIntent();
        if(intent!=null){
            productName = intent.getStringExtra("productName");
            productId = intent.getStringExtra("productId");
            timeVip = intent.getBooleanExtra("timeVip",false);
            skuCode = intent.getStringExtra("skuCode");
        }
        setTitle2("我的课时");
        // The content view is passed only for layout parameters; with attachToRoot false, the
        // header is attached later through the wrapper adapter.
        headerView = LayoutInflater.from(this).inflate(R.layout.merge_gym_course_head, (ViewGroup) findViewById(android.R.id.content), false);
        titleText = headerView.findViewById(R.id.tv_course_title);
        expireTimeText = headerView.findViewById(R.id.tv_expire_time);
        quotaHintText = headerView.findViewById(R.id.tv_quota_hint);
        totalView = headerView.findViewById(R.id.cv_left_class_hour);
        usedView = headerView.findViewById(R.id.cv_used_class_hour);
        surplusView = headerView.findViewById(R.id.cv_surplus_class_hour);
        expiredView = headerView.findViewById(R.id.cv_expire_class_hour);
        titleText.setText(productName);
        // Time-based cards hide the quota hint and expiry date, and the adapter is told to show
        // each entry's valid period instead.
        quotaHintText.setVisibility(timeVip?View.GONE:View.VISIBLE);
        expireTimeText.setVisibility(timeVip?View.GONE:View.VISIBLE);

        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CourseListAdapter(GymCourseActivity.this);
        adapter.setShowValidPeriod(timeVip);
        adapter.setExpandListener(new CourseListAdapter.OnExpandListener() {
            @Override
            public void onExpandChanged(int position, boolean isExpand) {
                Log.d("GymCourseActivity", "onClick() called with: position = [" + position + "], isExpand = [" + isExpand + "]");
                // Scrolls so the entry that was expanded or collapsed comes into view.
                recyclerView.smoothScrollToPosition(position);
            }
        });

        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        wrapperAdapter.addHeaderView(headerView);
        View footerView = LayoutInflater.from(this).inflate(R.layout.merge_gym_course_footer, (ViewGroup) findViewById(android.R.id.content), false);
        wrapperAdapter.addFooterView(footerView);

        recyclerView.setAdapter(wrapperAdapter);
        // Pull-to-refresh is off, so the data loads only once per onCreate.
        recyclerView.setPullRefreshEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initView, which looks up rv_list. initView must come
        // before loadCourseData, whose callback writes to the header views and the adapter.
        setContentView(R.layout.activity_course);
        initView();
        loadCourseData();
    }

}
