/*
 * Loads the top-up page: the balance plus the SKUs of the first product, with two SKU codes
 * filtered out. The balance goes in a list header and the SKUs go in rows through SkuAdapter,
 * which shares skuList with this activity. Tapping a row builds a PlaceOrderRequest with that
 * SKU's code and hands it to PayHelper.payRecharge. A PayStatusBean with PAY_OK whose page name
 * equals this class's simple name triggers a reload. The footer's rules text opens the recharge
 * agreement in WebActivity.
 */
package com.torrono.mobile.health.module.mine.wallet;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import account.AccountHelper;

import androidx.core.content.ContextCompat;

import app.goods.TopUpQrCodeDialog;

import app.pay.PayHelper;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.event.PayStatusBean;
import com.torrono.mobile.health.bean.request.GetTopUpPageRequest;
import com.torrono.mobile.health.bean.request.PlaceOrderRequest;
import com.torrono.mobile.health.bean.response.GetTopUpPageResponse;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.MoneyUtil;
import com.torrono.mobile.health.tool.UserInfoHelper;
import com.torrono.mobile.health.web.WebActivity;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopUpActivity extends BaseActivity implements View.OnClickListener {

    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private SkuAdapter skuAdapter;
    private View headerView;
    private View footerView;
    private TextView balanceText;
    private TextView ruleText;

    private List<GetTopUpPageResponse.ResponseData.TopUpProduct.TopUpSku> skuList;
    /**
     * Set only in placeOrder, from the row the user tapped.
     */
    private GetTopUpPageResponse.ResponseData.TopUpProduct.TopUpSku selectedSku; // 选中的商品

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);
        pageName = "mb_recharge_column";
        initView();
        refreshData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The QR-code menu item is offered only to gym managers. The flag is read only when the
        // menu is created.
        if (UserInfoHelper.isGymManager) {
            getMenuInflater().inflate(R.menu.menu_custom_top_up, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.custom_top_up_qr_code == item.getItemId()) {
            TopUpQrCodeDialog dialogFragment = new TopUpQrCodeDialog();
            dialogFragment.show(getSupportFragmentManager(), "CustomTopUpQrCodeDialog");
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayStatusBean event) {
        // Only successful payments tagged with the page name "TopUpActivity" cause a reload;
        // results tagged for any other page are ignored.
        if (event.getPayCode() == PayStatusBean.PAY_OK && this.getClass().getSimpleName().equals(event.getPageName())) {
            refreshData();
        }
    }

    private void initView() {
        setTitleRes(R.string.top_up);

        headerView = LayoutInflater.from(this).inflate(R.layout.view_top_up_header, (ViewGroup) findViewById(android.R.id.content), false);
        footerView = LayoutInflater.from(this).inflate(R.layout.view_top_up_footer, (ViewGroup) findViewById(android.R.id.content), false);
        balanceText = headerView.findViewById(R.id.wallet_balance);
        ruleText = footerView.findViewById(R.id.top_up_rule);
        // The colour and underline cover characters 15–20 of the rules string. Any text for this
        // resource must be at least 21 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        SpannableString s = new SpannableString(getString(R.string.top_up_rules));
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.topup_rule_color)), 15, 21, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        s.setSpan(new UnderlineSpan(), 15, 21, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ruleText.setText(s);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(TopUpActivity.this));
        // The adapter keeps this same list instance; later loads refill it in place rather than
        // replacing it.
        skuList = new ArrayList<>();
        skuAdapter = new SkuAdapter(skuList);
        // 点击虚拟充值的某一项
        skuAdapter.setOnSkuClickListener(position -> {
            // The position from SkuAdapter is used directly as an index into skuList.
            placeOrder(position);
        });
        lRecyclerAdapter = new LRecyclerViewAdapter(skuAdapter);
        recyclerView.setAdapter(lRecyclerAdapter);
        lRecyclerAdapter.addHeaderView(headerView);
        lRecyclerAdapter.addFooterView(footerView);
        // Pull refresh is off, so the list is reloaded only from onCreate and the PAY_OK event.
        recyclerView.setPullRefreshEnabled(false);

        Typeface balanceTextTypeface = Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf");
        balanceText.setTypeface(balanceTextTypeface);

        ruleText.setOnClickListener(this);
    }

    /**
     * 加载虚拟充值页
     */
    private void loadTopUpPage() {
        GetTopUpPageRequest request = new GetTopUpPageRequest();
        request.setAppCode(AppConfig.appCode);
        request.setChannelCode(AppConfig.channelCode);
        // The page code is the pageName set in onCreate, which runs before refreshData.
        request.setPageCode(pageName);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        HealthApi2.getInstance().getTopUpPage(request, new HealthApi2.ResultCallback<GetTopUpPageResponse>() {
            @Override
            public void success(GetTopUpPageResponse getTopUpPageResponse) {
                hideLoading();
                // Cleared before the code check, so a response with a non-zero code also empties
                // skuList, and the list shown with it.
                skuList.clear();
                lRecyclerAdapter.notifyDataSetChanged();
                // A code of 0 marks success. getData is then dereferenced without a null check.
                if (getTopUpPageResponse.getCode() == 0) {
                    balanceText.setText(MoneyUtil.padDecimals(MoneyUtil.centsToYuan(String.valueOf(getTopUpPageResponse.getData().getBalance()))));
                    if (getTopUpPageResponse.getData().getProductList() != null && getTopUpPageResponse.getData().getProductList().size() > 0) {
                        // Only the first product is shown; any further products in the response
                        // are not displayed.
                        GetTopUpPageResponse.ResponseData.TopUpProduct product = getTopUpPageResponse.getData().getProductList().get(0);
                        List<GetTopUpPageResponse.ResponseData.TopUpProduct.TopUpSku> skus = product.getSkuList();

                        // These calls change the response's own list in place, and each removes at
                        // most one SKU with that code.
                        removeSkuByCode(skus, "recharge0009");
                        removeSkuByCode(skus, "recharge0007");

                        skuList.clear();
                        if (skus != null) {
                            skuList.addAll(skus);
                        }
                        // The same skuList reference goes back to the adapter, which notifies
                        // itself; the wrapper is then notified as well.
                        skuAdapter.setSkus(skuList);
                        lRecyclerAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failure(String msg) {
                // The list stays as it was, because clearing happens only in success.
                hideLoading();
            }
        });
    }

    /**
     * 刷新页面数据
     */
    private void refreshData() {
        showDefaultLoading();
        loadTopUpPage();
    }

    /**
     * 充值
     */
    private void placeOrder(int position) {
        // The position must be within skuList's current size, or get throws.
        selectedSku = skuList.get(position);
        PlaceOrderRequest placeOrderRequest = new PlaceOrderRequest();
        placeOrderRequest.setSkuCode(selectedSku.getCode());

        // No payment result is read here; the screen updates only through the PayStatusBean
        // handler.
        PayHelper.getInstance().payRecharge(this, placeOrderRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_up_rule:
                //充值协议
                Intent intent = new Intent(this, WebActivity.class);
                // The query is appended with "?", so rechargeRuleUrl must not already contain a
                // query string.
                intent.putExtra("url", AppConfig.rechargeRuleUrl + "?appCode=" + AppConfig.appCode);
                intent.putExtra("title", "充值协议");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //移除对应的sku
    private void removeSkuByCode(List<GetTopUpPageResponse.ResponseData.TopUpProduct.TopUpSku> skus, String code) {
        // A null or empty list is left alone.
        if (skus == null || skus.isEmpty()) {
            return;
        }
        GetTopUpPageResponse.ResponseData.TopUpProduct.TopUpSku deleteSku = null;
        for (GetTopUpPageResponse.ResponseData.TopUpProduct.TopUpSku sku : skus) {
            // TextUtils.equals is null-safe, so a SKU with a null code never matches a non-null
            // code.
            if (TextUtils.equals(code, sku.getCode())) {
                deleteSku = sku;
                // Stopping at the first match and removing after the loop avoids changing the list
                // while iterating over it.
                break;
            }
        }
        if (deleteSku != null) {
            skus.remove(deleteSku);
        }
    }

}
