/*
 * Shows the signed-in user's wallet balance in a header above a list, and fetches it again on
 * every onResume and whenever a UserInfoBean event arrives. refreshData shows the loading
 * indicator and then calls loadWalletInfo. The loadWalletInfo callback hides the indicator and
 * writes the balance into balanceText, which initView must create first. The header's recharge
 * button logs a tracking event and opens TopUpActivity, and the options menu opens
 * BillWalletDetailActivity.
 */
package com.torrono.mobile.health.module.mine.wallet;

import com.torrono.mobile.health.R;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import account.AccountHelper;

import app.goods.WalletAdapter;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.UserInfoBean;
import com.torrono.mobile.health.bean.event.PayStatusBean;
import com.torrono.mobile.health.bean.request.GetWalletRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GetWalletResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.MoneyUtil;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的钱包页
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private WalletAdapter walletAdapter;
    private View headerView;
    private TextView balanceText;
    private TextView rechargeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        pageName = "mb_my_wallet_column";
        initView();
        setListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wallet_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.wallet_detail == item.getItemId()) {
            startActivity(new Intent(this, BillWalletDetailActivity.class));
        }
        // Even after starting the detail screen, the item still falls through to the superclass,
        // so any handling it does for other items also runs here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including coming back from TopUpActivity, so the
        // balance shown follows any recharge made there.
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayStatusBean event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoBean event) {
        // Unlike refreshData, this path shows no loading indicator, yet the callbacks still call
        // hideLoading.
        loadWalletInfo();
    }

    private void initView() {
        setTitleRes(R.string.mine_wallet);

        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(this));
        walletAdapter = new WalletAdapter(null);
        lRecyclerAdapter = new LRecyclerViewAdapter(walletAdapter);
        recyclerView.setAdapter(lRecyclerAdapter);

        // The content view is passed only so the header gets layout params; attachToRoot is false
        // because LRecyclerViewAdapter adds the header itself.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_my_wallet_top, (ViewGroup) findViewById(android.R.id.content), false);
        balanceText = headerView.findViewById(R.id.wallet_balance);
        rechargeButton = headerView.findViewById(R.id.top_up_button);
        lRecyclerAdapter.addHeaderView(headerView);

        // The asset path must match a file under assets/fonts, or createFromAsset throws and the
        // activity fails to start.
        Typeface balanceTextTypeface = Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf");
        balanceText.setTypeface(balanceTextTypeface);

        // With pull refresh off, the balance is reloaded only through onResume and the
        // UserInfoBean event.
        recyclerView.setPullRefreshEnabled(false);
    }

    private void setListeners() {
        rechargeButton.setOnClickListener(this);
    }

    /**
     * 加载钱包信息
     */
    private void loadWalletInfo() {
        GetWalletRequest request = new GetWalletRequest();
        request.setAppCode(AppConfig.appCode);
        // The wallet is looked up by app code plus the account UUID held by AccountHelper.
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        HealthApi2.getInstance().getWallet(request, new HealthApi2.ResultCallback<BaseResponseBean<GetWalletResponseBean>>() {
            @Override
            public void success(BaseResponseBean<GetWalletResponseBean> response) {

                // Hidden before the data check, so the indicator is dismissed even when the
                // response carries no data.
                hideLoading();

                // With null data the previous balance text stays on screen unchanged.
                if (response.getData() != null) {
                    // A non-zero amount goes to centsToYuan as a string, then through padDecimals.
                    // A zero amount skips both calls and shows the literal "0.00".
                    if (response.getData().getTotalAmount() != 0) {
                        balanceText.setText(MoneyUtil.padDecimals(MoneyUtil.centsToYuan(String.valueOf(response.getData().getTotalAmount()))));
                    } else {
                        balanceText.setText("0.00");
                    }
                }
            }

            @Override
            public void failure(String msg) {
                hideLoading();
            }
        });
    }

    /**
     * 刷新页面数据
     */
    private void refreshData() {
        showDefaultLoading();
        loadWalletInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_up_button:
                // The click is logged against the page that is current at that moment, before the
                // top-up screen opens.
                TrackingLogger.getInstance().uploadButtonLog(this, TrackingLogger.getInstance().getCurrentPage(), "mb_recharge_but_button");
                Intent intent = new Intent(this, TopUpActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
