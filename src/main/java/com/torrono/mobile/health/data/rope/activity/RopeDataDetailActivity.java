/*
 * Shows the stored details of one rope session in the same layout pattern as the completion
 * screen, but without a sound. start() passes a RopeDataBean under "rope_data", and onCreate
 * inflates the layout, reads the bean back and calls bindData only when it is non-null. bindData
 * looks up the views, then fills the time, a mode label and icon picked from the rope type, and
 * seven metric views from the bean.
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
import com.torrono.mobile.health.view.widget.DataIndexView;

public class RopeDataDetailActivity extends BaseActivity {

    DataIndexView ropeCountView, serialCountView, durationView, calorieView, fastestView, tripView, avgView;
    ImageView typeIcon;
    TextView typeText, timeText;
    RopeDataBean ropeData;


    /**
     * Must follow setContentView and assumes ropeData is non-null; onCreate ensures both.
     */
    private void bindData() {
        setTitle2("\u6570\u636e\u8be6\u60c5");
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
        // Exact, case-sensitive matches: "free" and "timer" pick their own label and icon, and
        // every other type, null included, falls through to the third branch.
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
        // Duration alone goes through the two-argument overload with true.
        durationView.updateDataText(ropeData.getRopeDuration(), true);
        calorieView.updateDataText(ropeData.getConsumeCalorie());
        fastestView.updateDataText(ropeData.getFastestCount());
        avgView.updateDataText(ropeData.getAvgCount());
        tripView.updateDataText(ropeData.getTripCount());
    }

    public static void start(Context context, RopeDataBean ropeDataBean) {
        Intent intent = new Intent(context, RopeDataDetailActivity.class);
        // The key must match the one read in onCreate; the bean travels as a Serializable extra.
        intent.putExtra("rope_data", ropeDataBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rope_data_detail);
        // Null when the activity is started without the extra, which leaves the layout's default
        // contents on screen.
        ropeData = (RopeDataBean) getIntent().getSerializableExtra("rope_data");
        if (ropeData != null) {
            bindData();
        }
    }
}
