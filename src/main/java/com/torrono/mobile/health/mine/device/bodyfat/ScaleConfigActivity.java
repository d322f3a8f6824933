/*
 * Sits between the Wi-Fi form and the provisioning progress screen. It keeps the SSID and password
 * received from NetworkConfigActivity and forwards them unchanged to ConfigProgressActivity when
 * the start button is pressed.
 */
package com.torrono.mobile.health.mine.device.bodyfat;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;

public class ScaleConfigActivity extends BaseActivity {

    private Toolbar toolbar;

    private TextView startButton;

    private String apSsid, apPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scale_config);

        initViews();

        readIntentExtras();

        setListeners();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        startButton = findViewById(R.id.btn_start);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        apSsid = intent.getStringExtra("apSsid");
        // Read once in onCreate. A missing extra leaves the field null, and that null is forwarded
        // as-is.
        apPassword = intent.getStringExtra("apPassword");
    }

    private void setListeners() {
        startButton.setOnClickListener(v -> {
            Intent intent = new Intent(ScaleConfigActivity.this, ConfigProgressActivity.class);
            // CLEAR_TOP reuses an existing ConfigProgressActivity in the task rather than starting
            // a second provisioning screen on top of it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("apSsid", apSsid);
            intent.putExtra("apPassword", apPassword);
            startActivity(intent);
        });
    }

}
