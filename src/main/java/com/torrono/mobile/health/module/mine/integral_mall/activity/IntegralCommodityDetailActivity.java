/*
 * Shows one points-mall item and lets the user redeem it. Each resume reloads the user's point
 * balance and the item, looked up by the code from the launch intent, and these arrive
 * asynchronously into userIntegral and commodity. The exchange button does nothing until the item
 * has loaded. Physical items go to an order-confirmation screen. Other items ask for confirmation,
 * check balance and stock, send the exchange request, refresh the item and offer to use the new
 * gift at once. A successful use posts an EventBus event so other subscribers can refresh their
 * gift data.
 */
package com.torrono.mobile.health.module.mine.integral_mall.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.event.RefreshIntegralGiftDataBean;
import com.torrono.mobile.health.bean.request.CommodityRequestBean;
import com.torrono.mobile.health.bean.request.ExchangeGiftRequestBean;
import com.torrono.mobile.health.bean.request.GetIntegralRequestBean;
import com.torrono.mobile.health.bean.request.UseGiftRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.ExchangeGiftBean;
import com.torrono.mobile.health.bean.response.IntegralBean;
import com.torrono.mobile.health.bean.response.IntegralCommodityBean;
import com.torrono.mobile.health.bean.response.IntegralGiftBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import image.ImageUtils2;

import account.AccountHelper;

import integral.adapter.ImageUrlAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IntegralCommodityDetailActivity extends BaseActivity {

    private ImageView imageView;
    private TextView nameText;
    private TextView integralText;
    private RecyclerView commodityList;
    private Button exchangeButton;

    private ImageUrlAdapter adapter;

    /**
     * Stays null until the first successful loadCommodity and is replaced on each reload;
     * onExchangeClick guards against null before any code reads it.
     */
    private IntegralCommodityBean commodity;
    /**
     * Holds the balance from loadUserIntegral or from an exchange response. It stays 0 until one
     * of them succeeds, so hasEnoughIntegral fails for any positive price until then.
     */
    private int userIntegral;

    /**
     * Read from the objectCode extra in onCreate and reused for every item reload.
     */
    private String giftCode;

    /**
     * An equal balance is enough: a balance of 100 against a price of 100 passes.
     */
    private boolean hasEnoughIntegral() {
        return userIntegral >= commodity.getIntegral();
    }

    private void exchangeGift() {
        showDefaultLoading();
        ExchangeGiftRequestBean exchangeGiftRequestBean = new ExchangeGiftRequestBean();
        exchangeGiftRequestBean.setAppCode(AppConfig.appCode);
        exchangeGiftRequestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        exchangeGiftRequestBean.setGiftCode(commodity.getCode());
        exchangeGiftRequestBean.setFree(false);
        HealthApi2.getInstance().exchangeGift(exchangeGiftRequestBean,
                new HealthApi2.ResponseCallback<BaseResponseBean<ExchangeGiftBean>>() {
                    @Override
                    public void success(BaseResponseBean<ExchangeGiftBean> response) {
                        hideLoading();
                        if (response.getCode() == 0 && response.getData() != null) {
                            ExchangeGiftBean exchangeGiftBean = response.getData();
                            // The new balance comes from the server response and is not computed
                            // locally; the item is then reloaded so its stock counts update.
                            userIntegral = exchangeGiftBean.getIntegral();
                            loadCommodity();
                            // The expiry message keeps only the text before the first space of the
                            // returned expiry time, so a date-and-time value shows as its date
                            // part.
                            new MyAlertDialog.Builder(IntegralCommodityDetailActivity.this)
                                    .setCancelable(true)
                                    .setTitle("恭喜兑换成功")
                                    .setMessage("（兑换有效期至"
                                            + exchangeGiftBean.getExpireTime().substring(0, exchangeGiftBean.getExpireTime().indexOf(" ")) + "，请尽快使用）")
                                    .setNegativeButton("我再看看", (dialog, view) -> dialog.dismiss())
                                    .setPositiveButton("立即使用", (dialog, view) -> {
                                        dialog.dismiss();
                                        // Using the gift needs the per-user gift id returned by
                                        // the exchange, not the item code.
                                        useGift(exchangeGiftBean.getGiftUserId());
                                    })
                                    .build()
                                    .show();
                        }
                    }

                    @Override
                    public void failure(String errorMsg) {
                        hideLoading();
                        ToastHelper.makeToast(IntegralCommodityDetailActivity.this, "兑换失败！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showCommodity() {
        // One image string feeds both the header image, through ContentUtils with the "img3"
        // variant, and the detail image list from getImgPdUrls. An empty string leaves both as
        // they were.
        if (!TextUtils.isEmpty(commodity.getImageUrl())) {
            ImageUtils2.loadImageWithScaleTypeDefault(this,
                    ContentUtils.getImageUrl(commodity.getImageUrl(), "img3"), imageView, ImageView.ScaleType.FIT_XY);
            List<String> commodityfPdUrls = ContentUtils.getImgPdUrls(commodity.getImageUrl());
            adapter.setUrls(commodityfPdUrls);
        }
        if (!TextUtils.isEmpty(commodity.getName())) {
            nameText.setText(commodity.getName());
        }
        // A price of 0 is not written, so the text keeps whatever it showed before.
        if (commodity.getIntegral() != 0) {
            integralText.setText((commodity.getIntegral()) + "");
        }
    }

    private void loadCommodity() {
        // The loading overlay is shown here and in exchangeGift, and both callbacks of each
        // request hide it again.
        showDefaultLoading();
        CommodityRequestBean commodityRequestBean = new CommodityRequestBean();
        commodityRequestBean.setAppCode(AppConfig.appCode);
        commodityRequestBean.setGiftCode(giftCode);
        HealthApi2.getInstance().getCommodityByCode(commodityRequestBean,
                new HealthApi2.ResponseCallback<BaseResponseBean<IntegralCommodityBean>>() {
                    @Override
                    public void success(BaseResponseBean<IntegralCommodityBean> response) {
                        hideLoading();
                        if (response.getCode() == 0 && response.getData() != null) {
                            commodity = response.getData();
                            showCommodity();
                        }
                    }

                    @Override
                    public void failure(String errorMsg) {
                        hideLoading();
                        ToastHelper.makeToast(IntegralCommodityDetailActivity.this, "获取商品信息失败!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void loadUserIntegral() {
        GetIntegralRequestBean getIntegralRequestBean = new GetIntegralRequestBean();
        getIntegralRequestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        getIntegralRequestBean.setAppCode(AppConfig.appCode);
        HealthApi2.getInstance().getIntegral(getIntegralRequestBean,
                new HealthApi2.ResponseCallback<BaseResponseBean<IntegralBean>>() {
                    @Override
                    public void success(BaseResponseBean<IntegralBean> response) {
                        // The balance changes only on code 0; other codes keep the previous value
                        // without any message.
                        if (response.getCode() == 0) {
                            userIntegral = response.getData().getCount();
                        }
                    }

                    @Override
                    public void failure(String errorMsg) {
                        ToastHelper.makeToast(IntegralCommodityDetailActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void bindListeners() {
        exchangeButton.setOnClickListener(view -> onExchangeClick(view));
    }

    private void onExchangeClick(View view) {
        // Nothing happens until the item has loaded.
        if (commodity == null) {
            return;
        }
        // Only the "physical" type goes to the order-confirmation screen. It receives a gift bean
        // copied from the item and the mode "exchange"; balance and stock are not checked here.
        if ("physical".equals(commodity.getType())) {
            IntegralGiftBean giftBean = new IntegralGiftBean();
            giftBean.setGiftCode(commodity.getCode());
            giftBean.setGiftName(commodity.getName());
            giftBean.setPayGiftPrice(commodity.getIntegral());
            giftBean.setImageUrl(commodity.getImageUrl());
            giftBean.setGiftType(commodity.getType());
            giftBean.setGiftAmount(commodity.getGiftAmount());
            giftBean.setExchangeAmount(commodity.getExchangeAmount());
            IntegralConfirmOrderActivity.start(this, giftBean, "exchange");
        } else {
            // Every other type asks for confirmation first, and confirmExchange runs from the
            // positive button.
            new MyAlertDialog.Builder(this)
                    .setCancelable(true)
                    .setMessage("您确定要兑换吗？")
                    .setNegativeButton("取消", (dialog, view1) -> dialog.dismiss())
                    .setPositiveButton("确定", (dialog, view12) -> confirmExchange(dialog, view12))
                    .build()
                    .show();
        }
    }

    private void confirmExchange(Dialog dialog, View view) {
        dialog.dismiss();
        // The checks run in order, balance first and then stock, and each failure stops before any
        // request is sent.
        if (!hasEnoughIntegral()) {
            showToastMessage("啊哈！您的积分不足，快去赚取积分吧！");
            return;
        }
        // Remaining stock is the total amount minus the amount already exchanged. For example, 10
        // total and 10 exchanged gives 0, so the out-of-stock dialog shows and nothing is sent.
        if (commodity.getGiftAmount() - commodity.getExchangeAmount() <= 0) {
            new MyAlertDialog.Builder(IntegralCommodityDetailActivity.this)
                    .setCancelable(true)
                    .setMessage("商品木有货啦！")
                    .setPositiveButton("确定", new OnDialogButtonClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    })
                    .build()
                    .show();
            return;
        }
        exchangeGift();
    }

    /**
     * 静态方法：启动详情页
     *
     * @param context 当前上下文
     */
    public static void start(Context context, String giftCode) {
        // The extra key must match the one onCreate reads; otherwise giftCode stays null.
        Intent i = new Intent(context, IntegralCommodityDetailActivity.class);
        i.putExtra("objectCode", giftCode);
        context.startActivity(i);
    }

    /**
     * Marks the gift record with the given id as used; it is called with the gift user id from a
     * successful exchange.
     */
    private void useGift(String id) {
        UseGiftRequestBean useGiftRequestBean = new UseGiftRequestBean();
        useGiftRequestBean.setAppCode(AppConfig.appCode);
        useGiftRequestBean.setId(id);
        useGiftRequestBean.setMobileVersion("2.18.10");
        useGiftRequestBean.setBossAuth(true);
        HealthApi2.getInstance().useGift(useGiftRequestBean,
                new HealthApi2.ResponseCallback<BaseResponseBean<String>>() {
                    @Override
                    public void success(BaseResponseBean<String> response) {
                        if (response.getCode() == 0) {
                            ToastHelper.makeToast(IntegralCommodityDetailActivity.this, "礼券使用成功！",
                                    Toast.LENGTH_SHORT).show();
                            // Posted only on code 0, so listeners refresh only after a real use.
                            EventBus.getDefault().post(new RefreshIntegralGiftDataBean());
                        } else {
                            // On a non-zero code the server's own text is shown instead of a fixed
                            // message.
                            ToastHelper.getInstance(IntegralCommodityDetailActivity.this).showText(response.getText());
                        }
                    }

                    @Override
                    public void failure(String errorMsg) {
                        ToastHelper.makeToast(IntegralCommodityDetailActivity.this, "使用失败！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initView() {
        setTitleRes(R.string.integral_item_detail);
        imageView = findViewById(R.id.imageView);
        nameText = findViewById(R.id.nameText);
        integralText = findViewById(R.id.integralText);
        commodityList = findViewById(R.id.commodityList);
        exchangeButton = findViewById(R.id.exchangeButton);

        // The layout manager is set before the adapter. Nested scrolling is turned off, so this
        // list does not take part in nested scrolling with a parent.
        commodityList.setLayoutManager(new NoBugLinearLayoutManager(this));
        adapter = new ImageUrlAdapter(this);

        commodityList.setNestedScrollingEnabled(false);
        commodityList.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_gift_detail);
        initView();
        bindListeners();
        // Only giftCode is read here; the requests wait for onResume, which runs after onCreate,
        // so the code is set before the first load.
        Intent i = getIntent();
        if (i != null) {
            giftCode = i.getStringExtra("objectCode");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests go out on every resume, including a return from the confirmation screen,
        // so balance and stock stay current. They run in parallel and either may finish first.
        loadUserIntegral();
        loadCommodity();
    }
}
