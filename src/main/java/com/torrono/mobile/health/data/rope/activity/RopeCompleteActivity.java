/*
 * Shows the results of a finished rope session. start() puts a RopeDataBean into an Intent under
 * "rope_data", and onCreate inflates the layout, reads that extra back and plays a completion
 * sound. It binds the views only when the extra is present. bindData fills the time, a mode label
 * and icon chosen from the rope type, and seven metric views from the bean's getters. The
 * SoundPoolHelper made in onCreate is released in onDestroy, so those two calls are paired.
 */
package com.torrono.mobile.health.data.rope.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.RopeDataBean;
import com.torrono.mobile.health.tool.DateUtil;
import com.torrono.mobile.health.tool.SoundPoolHelper;
import com.torrono.mobile.health.view.widget.DataIndexView;

public class RopeCompleteActivity extends BaseActivity {

    /**
     * Metric views, looked up and filled only in bindData; they stay null when no bean arrived.
     */
    DataIndexView ropeCountView, serialCountView, durationView, calorieView, fastestView, tripView, avgView;
    ImageView typeIcon;
    TextView typeText, timeText;
    RopeDataBean ropeData;
    /**
     * Created in onCreate and released in onDestroy, which calls release without a null check and
     * so relies on onCreate having run.
     */
    private SoundPoolHelper loadingHelper;


    /**
     * Needs setContentView first so findViewById sees the inflated layout, and a non-null
     * ropeData, which onCreate checks before calling.
     */
    private void bindData() {
        setTitle2("\u5b8c\u6210\u8bad\u7ec3");
        typeIcon = findViewById(R.id.type_icon);
        typeText = findViewById(R.id.type_text);
        timeText = findViewById(R.id.text_time);
        ropeCountView = findViewById(R.id.rope_count);
        serialCountView = findViewById(R.id.serial_count);
        durationView = findViewById(R.id.duration);
        calorieView = findViewById(R.id.calorie);
        fastestView = findViewById(R.id.fastest_speed);
        avgView = findViewById(R.id.avg_speed);
        tripView = findViewById(R.id.trip_count);
        timeText.setText(DateUtil.formatTimestamp(ropeData.getRopeTimestamp(), "MM-dd HH:mm"));
        String ropeType = ropeData.getRopeType();
        // The literal-first equals keeps a null type from throwing; any value other than exactly
        // "free" or "timer", null included, gets the third label and icon.
        if ("free".equals(ropeType)) {
            typeText.setText("\u81ea\u7531\u8df3\u6a21\u5f0f");
            typeIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_train_free_active));
        } else if ("timer".equals(ropeType)) {
            typeText.setText("\u5012\u8ba1\u65f6\u6a21\u5f0f");
            typeIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_train_timer_mode));
        } else {
            typeText.setText("\u5012\u8ba1\u6570\u6a21\u5f0f");
            typeIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_train_count_active));
        }

        ropeCountView.updateDataText(ropeData.getRopeCount());
        serialCountView.updateDataText(ropeData.getSerialCount());
        // Only the duration goes through the overload with the extra true flag.
        durationView.updateDataText(ropeData.getRopeDuration(), true);
        calorieView.updateDataText(ropeData.getConsumeCalorie());
        fastestView.updateDataText(ropeData.getFastestCount());
        avgView.updateDataText(ropeData.getAvgCount());
        tripView.updateDataText(ropeData.getTripCount());
    }

    public static void start(Context context, RopeDataBean ropeDataBean) {
        Intent intent = new Intent(context, RopeCompleteActivity.class);
        intent.putExtra("rope_data", ropeDataBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rope_complete);
        ropeData = (RopeDataBean) getIntent().getSerializableExtra("rope_data");
        loadingHelper = new SoundPoolHelper(this);
        // The sound plays before the null check on ropeData, so it sounds even when no bean was
        // passed.
        loadingHelper.playResource(R.raw.notice_get_end);
        if (ropeData != null) {
            bindData();
        }
    }

    @Override
    protected void onDestroy() {
        loadingHelper.release();
        super.onDestroy();
    }
}
