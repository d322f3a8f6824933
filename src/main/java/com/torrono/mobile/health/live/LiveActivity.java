/*
 * Shows the live-course page: onCreate inflates activity_live, then initView sets the title "直播课程"
 * (live courses) through the base class helper setTitle2.
 */
package com.torrono.mobile.health.live;

import android.os.Bundle;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;

/**
 * 直播课程页面
 */
public class LiveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        initView();
    }

    private void initView() {
        setTitle2("直播课程");
    }
}
