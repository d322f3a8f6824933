/*
 * Shows a top-up page with the wallet balance in a header, a list of recharge options and a rules
 * link in a footer. onCreate sets the inherited pageCode, builds the views, then requests the
 * page. The response refills walletList from the SKUs of the first product, and only when that
 * product's code is "recharge". Tapping a row stores it in selectedWallet and opens a
 * payment-channel dialog. The chosen channel and the selected SKU place an order, and its SDK
 * parameters go to PayClient. A paid PayActionStatusBean from this screen reloads the page.
 */
package com.torrono.mobile.health.mine.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.WebActivity;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.ExtraBean;
import com.torrono.mobile.health.bean.MyWalletBean;
import com.torrono.mobile.health.bean.PayActionStatusBean;
import com.torrono.mobile.health.bean.VipOrderBean;
import com.torrono.mobile.health.bean.request.GetTopUpPageRequest;
import com.torrono.mobile.health.bean.request.MallProductPlaceOrderRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.MallProductPlaceOrderResponseBean;
import com.torrono.mobile.health.bean.response.OrderResponse;
import com.torrono.mobile.health.component.dialog.ActionDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.config.AppConfig;
import com.torrono.mobile.health.constant.AppConstants;
import com.torrono.mobile.health.pay.PayClient;
import com.torrono.mobile.health.tool.AmountFormatter;
import com.torrono.mobile.health.tool.MoneyUtils;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopUpActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView walletBalanceView;

    private LRecyclerView recyclerView;
    /**
     * The same list instance is handed to WalletAdapter and later to setData. requestTopUpPage
     * clears and refills it in place, and item clicks index into it.
     */
    private List<MyWalletBean> walletList;
    private WalletAdapter walletAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Set only by an item click, just before the payment dialog opens. placeOrder reads its ds and
     * code, so an order can only follow a row tap.
     */
    private MyWalletBean selectedWallet;
    private View walletHeaderView;
    private View bottomView;
    private TextView rulesTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);

        // Must be set before initData, because requestTopUpPage sends it as the page code.
        pageCode = "mb_recharge_column";

        initViews();
        initData();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // toolbar设置返回事件
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The content root is passed only so the layout params resolve. attachToRoot is false
        // because LRecyclerViewAdapter adds this view as a header later; the footer below is
        // inflated the same way.
        walletHeaderView = layoutInflater.inflate(R.layout.view_top_up_title, (ViewGroup) findViewById(android.R.id.content), false);

        LayoutInflater layoutInflaterButtom = LayoutInflater.from(this);
        bottomView = layoutInflaterButtom.inflate(R.layout.view_top_up_bottom, (ViewGroup) findViewById(android.R.id.content), false);

        walletBalanceView = walletHeaderView.findViewById(R.id.wallet);
        rulesTextView = bottomView.findViewById(R.id.top_up_rules);
        SpannableString spannableString = new SpannableString(getString(R.string.top_up_rules));
        // Colours and underlines the characters from index 15 up to, but not including, 19 of the
        // rules string. setSpan throws if that string is shorter than 19 characters, so the
        // indices must follow any change to the text.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.topup_rule_color)), 15, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 15, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        rulesTextView.setText(spannableString);

        recyclerView = findViewById(R.id.rv_bodyfat_list);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(this));

        walletList = new ArrayList<>();
        walletAdapter = new WalletAdapter(walletList);
        // The position WalletAdapter reports is used directly as an index into walletList.
        walletAdapter.setOnItemClickListener(position -> {
            selectedWallet = walletList.get(position);
            showPayDialog();
        });

        // LRecyclerViewAdapter wraps walletAdapter so the header and footer rows sit around its
        // items. Data changes are therefore notified on the wrapper.
        wrapperAdapter = new LRecyclerViewAdapter(walletAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        wrapperAdapter.addHeaderView(walletHeaderView);
        wrapperAdapter.addFooterView(bottomView);

        // With pull-to-refresh off, the list reloads only through initData, which runs at creation
        // and after a paid event.
        recyclerView.setPullRefreshEnabled(false);

        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf");
        walletBalanceView.setTypeface(typeFace);

        rulesTextView.setOnClickListener(this);

    }

    private void initData() {
        // The loading indicator shown here is hidden in both callbacks of the request.
        showLoading();
        requestTopUpPage();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_up_rules:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", AppConstants.TOP_UP_AGREEMENT_URL + "?appCode=" + AppConstants.APP_CODE);
                intent.putExtra("title", "充值协议");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void requestTopUpPage() {

        GetTopUpPageRequest request = new GetTopUpPageRequest();
        request.setAppCode(AppConstants.APP_CODE);
        request.setChannelCode(AppConstants.CHANNEL_CODE);
        request.setPageCode(pageCode);
        request.setUserId(AccountManager.getInstance(this).getUUID());

        ApiClient.getInstance().getTopUpPage(request, new ApiClient.ApiCallback() {
            @Override
            public void success(Object o) {
                // Casts straight to OrderResponse, so the callback object for getTopUpPage must be
                // of that type.
                OrderResponse orderResponse = (OrderResponse) o;

                hideLoading();

                // The list is cleared before the response code is checked. On a non-zero code the
                // list stays empty and the balance text is unchanged.
                walletList.clear();
                wrapperAdapter.notifyDataSetChanged();

                if (orderResponse.getCode() != 0) {
                    return;
                }

                // The balance is turned into a String, parsed by MoneyUtils.parseAmount and then
                // formatted for display in the header.
                walletBalanceView.setText(MoneyUtils.formatAmount(MoneyUtils.parseAmount(String.valueOf(orderResponse.getData().getBalance()))));

                // Only the first product is examined. The size check keeps an empty product list
                // from reaching get(0), and any other code leaves the list empty.
                if (orderResponse.getData().getProductList().size() >= 1 && orderResponse.getData().getProductList().get(0).getCodeX().equals("recharge")) {
                    List<VipOrderBean> skuList = orderResponse.getData().getProductList().get(0).getSkuList();

                    // A null skuList adds no rows instead of throwing.
                    for (int i = 0; skuList != null && i < skuList.size(); i++) {
                        MyWalletBean walletBean = new MyWalletBean();
                        walletBean.setCode(skuList.get(i).getCode());
                        String productCode = skuList.get(i).getProductCode();

                        //扩展数据
                        ExtraBean extraBean = AmountFormatter.parseExtra(skuList.get(i).getExtra());
                        if (extraBean != null) {
                            walletBean.setOrderFee(extraBean.getRechargeValue());
                            walletBean.setAmount(String.valueOf(extraBean.getPresentValue()));
                            walletBean.setDs(extraBean.getDs());
                        }

                        // The SKU's productCode fills both the order type and the product id.
                        walletBean.setOrderType(productCode);
                        walletBean.setProductId(productCode);
                        walletList.add(walletBean);
                    }

                    walletAdapter.setData(walletList);
                    wrapperAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(String msg) {

                hideLoading();
            }
        });
    }

    private void showPayDialog() {
        ActionDialog.Builder builder = new ActionDialog.Builder(this);


        // The channel is offered only when AppConfig reports it installed. The click handler
        // checks again and shows a toast instead of ordering if the check now fails.
        if (AppConfig.getInstance().isWeChatInstalled()) {
            builder.setAction("微信支付", new OnDialogButtonClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                    if (AppConfig.getInstance().isWeChatInstalled()) {
                        placeOrder("weixin.app");
                    } else {
                        showToast("没有安装微信，请先安装");
                    }
                }
            });
        }

        // This channel is always offered, with no install check.
        builder.setAction("支付宝支付", new OnDialogButtonClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                placeOrder("alipay.app.v2");

            }
        });

        builder.setCancelButton("取消", new OnDialogButtonClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        }).build().show();
    }

    /**
     * payChannelType goes into the order request and is later passed unchanged to PayClient.pay,
     * so both receive the same channel string.
     */
    private void placeOrder(String payChannelType) {
        MallProductPlaceOrderRequestBean requestBean = new MallProductPlaceOrderRequestBean();
        requestBean.setAppCode(AppConstants.APP_CODE);
        requestBean.setChannelCode(AppConstants.CHANNEL_CODE);
        requestBean.setClientId(AccountManager.getInstance(this).getUUID());
        requestBean.setDs(selectedWallet.getDs());
        requestBean.setPayChannelType(payChannelType);
        String productSkuId = selectedWallet.getCode();
        requestBean.setSkuCode(productSkuId);
        // Each order is for exactly one unit of the selected SKU.
        requestBean.setSkuQuantity(1);

        ApiClient.getInstance().placeMallOrder(requestBean, new ApiClient.ApiCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void success(Object o) {
                BaseResponseBean<MallProductPlaceOrderResponseBean> baseResponseBean = (BaseResponseBean<MallProductPlaceOrderResponseBean>) o;
                // A non-zero code ends the flow silently, while a transport failure shows a toast.
                if (baseResponseBean.getCode() != 0) {
                    return;
                }
                MallProductPlaceOrderResponseBean orderResponseBean = baseResponseBean.getData();

                PayClient payClient = new PayClient(TopUpActivity.this);
                // Payment starts with the SDK parameters returned by the order call and with the
                // same channel string the user chose.
                payClient.pay(payChannelType, orderResponseBean.getSdkParameter());
            }

            @Override
            public void failure(String msg) {
                showToast("失败");
            }
        });
    }

    //支付完成后
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayActionStatusBean payActionStatusBean) {
        // The loading indicator is hidden for every event. The page reloads only when the payment
        // is paid and the source name equals this class's simple name, so payment events from
        // other screens are ignored.
        hideLoading();
        if (payActionStatusBean.isPaid() && payActionStatusBean.getSourceName().equals(getClass().getSimpleName())) {
            initData();
        }
    }
}
