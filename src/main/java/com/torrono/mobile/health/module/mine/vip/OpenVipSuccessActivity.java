/*
 * Success screen with a single button that opens AccessControlActivity with the type "mb_jsf".
 * This screen does not finish, so it stays on the back stack.
 */
package com.torrono.mobile.health.module.mine.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.module.mine.gym.AccessControlActivity;

public class OpenVipSuccessActivity extends BaseActivity {

    private Button openButton;

    private void initView() {
        setTitleRes(R.string.title_vip_success);
        openButton = findViewById(R.id.btn_open_gym);
        // The button is looked up after setContentView in onCreate, because findViewById needs the
        // inflated layout.
        openButton.setOnClickListener(this::onOpenButtonClick);
    }

    private void onOpenButtonClick(View view) {
        AccessControlActivity.startWithType(this, "mb_jsf");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_vip_success);
        initView();
    }
}
