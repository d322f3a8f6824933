package com.torrono.mobile.health.module.mine.sensor;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.AbsBaseNormalActivity;
import com.torrono.mobile.health.qrcode.CaptureActivity;

/**
 * 扫码连接
 */
public class SensorScanActivity extends AbsBaseNormalActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sensor_scan;
    }

    @Override
    protected void initView() {
        setTitle2("身材有道体感控制器");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pageName is set only after super.onCreate has returned, so any code the base class runs
        // during its own onCreate still sees the earlier value.
        pageName = "mb_gamepad_home_column";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick(R.id.scan)
    public void scan(View view) {
        // The second argument is passed as null.
        CaptureActivity.start(this, null);
    }
}
