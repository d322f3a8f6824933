/*
 * Shows the user's red-packet balance and leads to withdrawal, the detail list and a rules web
 * page. Each onResume shows the loading indicator and refetches wallet info, so returning from
 * AddCashActivity refreshes the balance. The last successful response is kept in walletInfo. Taps
 * on the top-up text go through withdrawIfEligible, which acts only once walletInfo is loaded and
 * passes the displayed balance text to AddCashActivity as its "money" extra.
 */
package com.torrono.mobile.health.module.mine.lucky_money;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.jakewharton.rxbinding2.view.RxView;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.web.WebActivity;
import account.AccountHelper;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.GetWalletInfoRequest;
import com.torrono.mobile.health.bean.response.GetUserRedPacketResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.MoneyUtil;
import com.torrono.mobile.health.tool.ToastHelper;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import java.util.concurrent.TimeUnit;

/**
 * 我的红包页面
 */
public class MyRedActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView walletText;
    private TextView topUpText;
    private TextView howGetText;
    /**
     * The last response with code 0; it stays null until the first successful load, and while it
     * is null withdrawal taps do nothing.
     */
    private GetUserRedPacketResponseBean walletInfo;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_red);
        pageName = "mb_my_red_packets_column";

        initViews();
        bindListeners();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        walletText = (TextView) findViewById(R.id.wallet);
        topUpText = (TextView) findViewById(R.id.top_up_money);
        howGetText = (TextView) findViewById(R.id.tv_howget);
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf");
        walletText.setTypeface(face);
    }

    private void bindListeners() {
        howGetText.setOnClickListener(this);
        // throttleFirst passes the first tap and drops further taps for 3600 ms; bindView ends the
        // subscription when topUpText is detached from its window.
        RxView.clicks(topUpText)
                .throttleFirst(3600L, TimeUnit.MILLISECONDS)
                .compose(RxLifecycleAndroid.<Object>bindView(topUpText))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        withdrawIfEligible();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return, so the balance and the cash-out flag stay
        // current.
        refreshData();
    }

    private void refreshData() {
        showDefaultLoading();
        loadWalletInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_red_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
        } else if (R.id.red_detail == item.getItemId()) {
            startRedDetailActivity();
        }

        return true;
    }

    private void startRedDetailActivity() {
        Intent intent = new Intent(this, RedDetailActivity.class);
        startActivity(intent);
    }

    private void loadWalletInfo() {
        GetWalletInfoRequest request = new GetWalletInfoRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(MyRedActivity.this).getUUID());
        ApiClient.getInstance().getWalletInfo(request, new ApiClient.ApiCallback<GetUserRedPacketResponseBean>() {
            @Override
            public void success(GetUserRedPacketResponseBean response) {
                hideLoading();
                // Non-zero codes leave walletInfo and the balance text unchanged and show no
                // message.
                if (response.getCode() == 0) {
                    walletInfo = response;
                    // A zero amount is shown as 0.00 directly; any other value goes through
                    // centsToYuan and then padDecimals.
                    if (response.getData().getRedPacketAmount() != 0) {
                        walletText.setText(MoneyUtil.padDecimals(MoneyUtil.centsToYuan(String.valueOf(response.getData().getRedPacketAmount()))));
                    } else {
                        walletText.setText("0.00");
                    }
                }
            }

            @Override
            public void failure(String result) {
                hideLoading();
                ToastHelper.makeToast(MyRedActivity.this, result, 1).show();
            }
        });
    }

    //提现操作
    private void withdrawIfEligible() {
        if (walletInfo != null) {
            // A converted balance of exactly zero stops here. Any other balance goes on to the
            // server's isAllowCashOut flag, and false produces the once-per-day toast.
            double wallent_money = Double.valueOf(MoneyUtil.centsToYuan(String.valueOf(walletInfo.getData().getRedPacketAmount())));
            if (wallent_money == 0.0) {
                ToastHelper.makeToast(this, "还木有红包呢", 1).show();
            } else if (walletInfo.getData().isAllowCashOut()) {
                // Passes the formatted display text rather than the raw amount, because
                // AddCashActivity parses this string as a number for its upper bound.
                startActivity(new Intent(this, AddCashActivity.class).putExtra("money",walletText.getText().toString().trim()));
            } else {
                ToastHelper.makeToast(this, "每日只能提交一次提现申请哦", 1).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_howget:
                endPageStatistics(pageName, "mb_get_rules_button");
                Intent intent = new Intent(this, WebActivity.class);
                // The rules page URL carries the app code as a query parameter.
                intent.putExtra("url", AppConfig.redPacketRuleUrl + "?appCode=" + AppConfig.appCode);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
