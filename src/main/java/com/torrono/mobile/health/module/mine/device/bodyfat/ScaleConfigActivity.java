/*
 * A relay screen: it keeps the apSsid and apPassword extras from NetworkConfigActivity and
 * forwards them unchanged to ConfigProgressActivity when Next is tapped.
 */
package com.torrono.mobile.health.module.mine.device.bodyfat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;

public class ScaleConfigActivity extends BaseActivity {

    private TextView nextButton;
    private String ssid, password;

    private void readIntentExtras() {
        Intent intent = getIntent();
        ssid = intent.getStringExtra("apSsid");
        password = intent.getStringExtra("apPassword");
    }

    private void bindListeners() {
        nextButton.setOnClickListener(view -> onNextClicked(view));
    }

    private void onNextClicked(View view) {
        // No macAddress extra is added, so ConfigProgressActivity runs ESPTouch provisioning with
        // these values.
        Intent intent = new Intent(ScaleConfigActivity.this, ConfigProgressActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("apSsid", ssid);
        intent.putExtra("apPassword", password);
        startActivity(intent);
    }

    private void initView() {
        setTitleRes(R.string.wireless_network_configuration);
        nextButton = findViewById(R.id.tv_scale_config_next);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scale_config);
        initView();
        readIntentExtras();
        bindListeners();
    }
}
