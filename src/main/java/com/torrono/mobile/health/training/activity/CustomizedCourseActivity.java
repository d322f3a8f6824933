/*
 * Shows one server-held course as an expandable list of days and drives three requests against it:
 * load, make and delete. Each request ends in showCourse, which rebuilds the list, switches
 * between the list and the empty layout, and opens today's day. expandedGroup tracks the single
 * open day; the expand and collapse listeners keep it current, and startTraining reads it to turn
 * that day's actions into a play list for FreeTrainingActivity. The course reloads on creation, on
 * a new intent, and on every restart except the one right after freeTrainingRunning was raised.
 */
package com.torrono.mobile.health.training.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.AddActionCourseRequestBean;
import com.torrono.mobile.health.bean.request.DeleteActionCourseRequestBean;
import com.torrono.mobile.health.bean.request.GetActionCourseRequestBean;
import com.torrono.mobile.health.bean.response.ActionCourseRecordBean;
import com.torrono.mobile.health.bean.response.AddActionCourseResponseBean;
import com.torrono.mobile.health.bean.response.DataResponse;
import com.torrono.mobile.health.bean.response.GetActionCourseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.UserInfoHelper;
import com.torrono.mobile.lib.video.edit.util.TimeFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import account.AccountHelper;
import app.training.adapter.ActionCourseAdapter;
import app.training.listener.CustomizedCourseListener;

/**
 * 私教套课：the user's customised course. Lists the course days through ActionCourseAdapter, makes a
 * new course once the profile is complete, starts the expanded day in FreeTrainingActivity and
 * resets the course.
 */
public class CustomizedCourseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Raised by ActionCourseAdapter before an action introduction opens, so that coming back from
     * it keeps the list as it was instead of reloading it.
     */
    public static boolean freeTrainingRunning = false;

    private ExpandableListView courseList;
    private LinearLayout noCourseLayout;
    private TextView startButton, resetButton;

    /**
     * The adapter reads this same list. It is cleared and refilled in place, never replaced, so
     * the adapter always sees the current days.
     */
    private final List<ActionCourseRecordBean> records = new ArrayList<>();
    private ActionCourseAdapter adapter;
    /**
     * The group shown open, -1 when none is. Start training runs this day.
     */
    private int expandedGroup = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customized_course);
        setTitle2(getString(R.string.layout_btn_customized_course));

        courseList = findViewById(R.id.elv_customized_course);
        noCourseLayout = findViewById(R.id.ll_no_customized_course);
        startButton = findViewById(R.id.tv_start_customized_training);
        resetButton = findViewById(R.id.tv_reset_customized_course);
        findViewById(R.id.btn_make_customized_course).setOnClickListener(this);
        startButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        adapter = new ActionCourseAdapter(records);
        adapter.setDate(TimeFormatter.getTodayDate());
        adapter.setClickListener(new CustomizedCourseListener(this));
        // Only one day is open at a time.
        adapter.setExpandListener(groupPosition -> {
            // Collapses every other group, so expandedGroup names the only open one. The collapse
            // listener may set it to -1 along the way, and the assignment after the loop
            // overwrites that.
            for (int i = 0; i < records.size(); i++) {
                if (i != groupPosition) {
                    courseList.collapseGroup(i);
                }
            }
            expandedGroup = groupPosition;
        });
        courseList.setAdapter(adapter);
        // Closing the open day by hand leaves no day open, so start training then asks the user to
        // choose one.
        courseList.setOnGroupCollapseListener(groupPosition -> {
            if (groupPosition == expandedGroup) {
                expandedGroup = -1;
            }
        });

        loadCourse();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Back from the profile steps, which end on the body-fat screen.
        loadCourse();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is consumed once: the first restart after an action introduction skips the
        // reload and keeps the list as it is, and later restarts reload again.
        if (freeTrainingRunning) {
            freeTrainingRunning = false;
            return;
        }
        // A finished or left training day changes the course's state.
        loadCourse();
    }

    @Override
    public void onClick(View v) {
        if (!isClickAllowed()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_make_customized_course) {
            // The course is made from the profile; an incomplete one leads through its settings.
            UserInfoHelper.loadUserInfo(this, "customized", complete -> {
                if (complete) {
                    makeCourse();
                }
            });
        } else if (id == R.id.tv_start_customized_training) {
            startTraining();
        } else if (id == R.id.tv_reset_customized_course) {
            resetCourse();
        }
    }

    private void loadCourse() {
        GetActionCourseRequestBean request = new GetActionCourseRequestBean();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        ApiClient.getInstance().getActionCourse(request, new ApiClient.ResponseCallback<GetActionCourseResponseBean>() {
            @Override
            public void success(GetActionCourseResponseBean response) {
                // A reply with a non-zero code is dropped without a message and leaves the screen
                // unchanged; only failure() shows a toast, using its message.
                if (response.getCode() == 0) {
                    showCourse(response.getData());
                }
            }

            @Override
            public void failure(String message) {
                showToastMessage(message);
            }
        });
    }

    private void makeCourse() {
        AddActionCourseRequestBean request = new AddActionCourseRequestBean();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        ApiClient.getInstance().addActionCourse(request, new ApiClient.ResponseCallback<AddActionCourseResponseBean>() {
            @Override
            public void success(AddActionCourseResponseBean response) {
                if (response.getCode() == 0) {
                    // The new course comes back in the reply, so it is shown without a further
                    // load.
                    showCourse(response.getData());
                }
            }

            @Override
            public void failure(String message) {
                showToastMessage(message);
            }
        });
    }

    private void resetCourse() {
        DeleteActionCourseRequestBean request = new DeleteActionCourseRequestBean();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        ApiClient.getInstance().deleteActionCourse(request, new ApiClient.ResponseCallback<DataResponse>() {
            @Override
            public void success(DataResponse response) {
                if (response.getCode() == 0) {
                    // After a delete, null is passed instead of a list; showCourse treats it as no
                    // days and shows the empty state.
                    showCourse(null);
                }
            }

            @Override
            public void failure(String message) {
                showToastMessage(message);
            }
        });
    }

    private void showCourse(List<ActionCourseRecordBean> data) {
        // Groups are collapsed while records still holds the old days, because the indexes refer
        // to them. After clear() this loop would run zero times.
        for (int i = 0; i < records.size(); i++) {
            courseList.collapseGroup(i);
        }
        // Set here as well, so it is -1 even when no group was open to collapse.
        expandedGroup = -1;
        records.clear();
        if (data != null) {
            records.addAll(data);
        }
        adapter.clearChildHolders();
        adapter.notifyDataSetChanged();

        // An empty or null reply hides the list and both buttons and shows the make-course layout.
        boolean hasCourse = !records.isEmpty();
        noCourseLayout.setVisibility(hasCourse ? View.GONE : View.VISIBLE);
        courseList.setVisibility(hasCourse ? View.VISIBLE : View.GONE);
        startButton.setVisibility(hasCourse ? View.VISIBLE : View.GONE);
        resetButton.setVisibility(hasCourse ? View.VISIBLE : View.GONE);
        if (!hasCourse) {
            return;
        }
        // Today's day opens first.
        String today = TimeFormatter.getTodayDate();
        // Opens the first day whose practice time equals today's date string. When no day matches,
        // nothing is opened here.
        for (int i = 0; i < records.size(); i++) {
            if (today.equals(records.get(i).getPracticeTime())) {
                courseList.expandGroup(i);
                break;
            }
        }
    }

    /**
     * Plays the open day. The last day of the course is the week date, whose finish opens the week
     * report.
     */
    private void startTraining() {
        // This check also covers an empty course, where every index is out of range.
        if (expandedGroup < 0 || expandedGroup >= records.size()) {
            showToastMessage(getString(R.string.customized_course_choose_day));
            return;
        }
        ActionCourseRecordBean record = records.get(expandedGroup);
        // Checked before the lock, so a locked break day is reported as a break day.
        if ("break".equals(record.getType()) || record.getDetailList() == null || record.getDetailList().isEmpty()) {
            showToastMessage(getString(R.string.customized_course_break_day));
            return;
        }
        if (!record.isUnlocked()) {
            showToastMessage(getString(R.string.customized_course_locked_day));
            return;
        }

        // One map per action, in the day's order, which becomes the play order.
        List<Map<String, String>> playOrderList = new ArrayList<>();
        for (ActionCourseRecordBean.DetailListBean detail : record.getDetailList()) {
            // The same keys FreeTrainingDetailActivity fills; type 0 counts repetitions ("x12"),
            // any other type is timed in seconds.
            Map<String, String> order = new HashMap<>();
            // contentCode must be non-null because replace() is called on it. The audio and
            // introduction codes are both derived from it by replacing part of the text.
            String code = detail.getContentCode();
            order.put("mp4", code);
            order.put("mp3", code.replace("JS10044", "MP10043"));
            order.put("dzjj", code.replace("JS", "CP"));
            // The frequency, then a comma, then the rest time. Type 0 with frequency 12 and break
            // 30 gives "x12,30"; any other type with frequency 45 and break 30 gives "45,30".
            order.put("duration", (detail.getType() == 0 ? "x" : "") + detail.getFrequency() + "," + detail.getBreakTime());
            order.put("name", detail.getContentName());
            order.put("image", detail.getImage());
            order.put("essentials", detail.getIntro());
            order.put("dataType", "customized");
            playOrderList.add(order);
        }

        Intent intent = new Intent(this, FreeTrainingActivity.class);
        // An ArrayList of HashMaps, so the cast to Serializable holds for the whole list.
        intent.putExtra("playOrderList", (Serializable) playOrderList);
        intent.putExtra("loop", 1);
        intent.putExtra("title", getString(R.string.layout_btn_customized_course));
        intent.putExtra("number", playOrderList.size());
        intent.putExtra("type", "customized");
        intent.putExtra("recordBean", record);
        // The last record's practice time. records is non-empty here because expandedGroup passed
        // the range check.
        intent.putExtra("weekDate", records.get(records.size() - 1).getPracticeTime());
        startActivity(intent);
    }
}
