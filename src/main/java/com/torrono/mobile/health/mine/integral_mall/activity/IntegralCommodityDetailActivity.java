/*
 * Shows one points-mall item and lets the user exchange it. The item comes either from a
 * serialized bean in the intent extras or from a fetch by code, and onResume reloads both the
 * user's points and the item every time the screen becomes visible. The exchange button sends
 * physical items to the confirm-order screen. Other items get a confirmation dialog, then a local
 * check of points and stock, then the exchange request. A successful exchange offers immediate
 * use, which calls the use-gift API and posts a refresh event on EventBus. The button handler
 * reads the commodity and userIntegral fields, which the network callbacks write.
 */
package com.torrono.mobile.health.mine.integral_mall.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.RefreshIntegralGiftDataBean;
import com.torrono.mobile.health.bean.request.CommodityRequestBean;
import com.torrono.mobile.health.bean.request.ExchangeGiftRequestBean;
import com.torrono.mobile.health.bean.request.GetIntegralRequestBean;
import com.torrono.mobile.health.bean.request.UseGiftRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.ExchangeGiftBean;
import com.torrono.mobile.health.bean.response.IntegralBean;
import com.torrono.mobile.health.bean.response.IntegralCommodityBean;
import com.torrono.mobile.health.bean.response.IntegralGiftBean;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.tool.ToastUtils2;
import com.torrono.mobile.health.tool.ImageUrlUtils;
import com.torrono.mobile.health.tool.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;

public class IntegralCommodityDetailActivity extends BaseActivity {

    private Toolbar toolbar;
    private ImageView commodityImage;
    private TextView nameText;
    private TextView integralText;
    private ImageView argumentImage;
    private Button exchangeButton;

    /**
     * This stays null until the extra or a successful fetch sets it, and the exchange button
     * ignores clicks while it is null.
     */
    private IntegralCommodityBean commodity;
    /**
     * This is set only from the "objectCode" extra and is sent as the gift code in
     * requestCommodity.
     */
    private String commodityCode;
    /**
     * The value is 0 until the points request returns. It is then replaced by the balance in each
     * successful exchange response.
     */
    private int userIntegral;

    /**
     * Only "objectCode" is put in the intent, so onCreate takes its code branch when the activity
     * is started this way.
     */
    public static void start(Context context, String objectCode) {
        Intent intent = new Intent(context, IntegralCommodityDetailActivity.class);
        intent.putExtra("objectCode", objectCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_integral_mall_commodity_detail);
        initViews();
        initListeners();
        // A serialized "commodity_bean" takes precedence and is drawn at once without waiting for
        // the network. The code is read only when no bean is present and the code is non-empty.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            if (args.getSerializable("commodity_bean") != null) {
                commodity = (IntegralCommodityBean) args.getSerializable("commodity_bean");
                showCommodity();
            } else if (!TextUtils.isEmpty(args.getString("objectCode", ""))) {
                commodityCode = args.getString("objectCode");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestUserIntegral();
        requestCommodity();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        commodityImage = findViewById(R.id.img_commodity);
        nameText = findViewById(R.id.txt_name);
        integralText = findViewById(R.id.txt_integral);
        argumentImage = findViewById(R.id.img_argument);
        exchangeButton = findViewById(R.id.btn_exchange);
    }

    private void initListeners() {
        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commodity == null) {
                    return;
                }
                // 实物类商品跳转至确认订单界面
                if("physical".equals(commodity.getType())){
                    // The item's fields are copied into a gift bean for the confirm-order screen,
                    // opened in "exchange" mode. No points or stock check happens on this path.
                    IntegralGiftBean commodityBean = new IntegralGiftBean();
                    commodityBean.setGiftCode(commodity.getCode());
                    commodityBean.setGiftName(commodity.getName());
                    commodityBean.setPayGiftPrice(commodity.getIntegral());
                    commodityBean.setImageUrl(commodity.getImageUrl());
                    commodityBean.setGiftType(commodity.getType());
                    commodityBean.setGiftAmount(commodity.getGiftAmount());
                    commodityBean.setExchangeAmount(commodity.getExchangeAmount());
                    IntegralConfirmOrderActivity.start(IntegralCommodityDetailActivity.this,commodityBean,"exchange");
                } else {
                    new AlertDialog.Builder(IntegralCommodityDetailActivity.this).setCancelable(true).setMessage("您确定要兑换吗？").setNegativeButton("取消", new OnDialogButtonClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View v) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("确定", new OnDialogButtonClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                            // Points are checked before stock. For example, with 50 points against
                            // a price of 80, only the shortage toast appears. With a gift amount
                            // of 10 and an exchange amount of 10, the remainder is 0, so the
                            // out-of-stock dialog is shown and no request is sent.
                            if (!hasEnoughIntegral()) {
                                showToast("啊哈！您的积分不足，快去赚取积分吧！");
                            } else if (commodity.getGiftAmount() - commodity.getExchangeAmount() <= 0) {
                                new AlertDialog.Builder(IntegralCommodityDetailActivity.this).setCancelable(true).setMessage("商品木有货啦！").setPositiveButton("确定", new OnDialogButtonClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog, View view) {
                                        dialog.dismiss();
                                    }
                                }).build().show();
                            } else {
                                exchangeGift();
                            }
                        }
                    }).build().show();
                }
            }
        });
    }

    /**
     * The loading indicator is shown here and hidden on both the success and failure callbacks. A
     * successful response replaces the commodity and redraws it.
     */
    private void requestCommodity() {
        showLoading();
        CommodityRequestBean requestBean = new CommodityRequestBean();
        requestBean.setAppCode(AppConstants.APP_CODE);
        requestBean.setGiftCode(commodityCode);
        ApiClient.getInstance().getCommodityByCode(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object object) {
                handleResponse((BaseResponseBean<IntegralCommodityBean>) object);
            }

            public void handleResponse(BaseResponseBean<IntegralCommodityBean> object) {
                hideLoading();
                // A non-zero code hides the loading indicator, keeps the previous commodity and
                // shows nothing.
                if (object.getCode() == 0 && object.getData() != null) {
                    commodity = object.getData();
                    showCommodity();
                }
            }

            @Override
            public void failure(String errorMessage) {
                hideLoading();
                ToastUtils2.makeText(IntegralCommodityDetailActivity.this, "获取商品信息失败!", 0).show();
            }
        });
    }

    /**
     * Each view is updated only when its value is non-empty or non-zero, so the views keep earlier
     * content otherwise. Both images come from the same base URL through ImageUrlUtils with
     * different size keys, and the argument image is tried only when the base URL is non-empty.
     */
    private void showCommodity() {
        if (!TextUtils.isEmpty(commodity.getImageUrl())) {
            ImageLoader.loadImage(IntegralCommodityDetailActivity.this, ImageUrlUtils.getImageUrl(commodity.getImageUrl(), "img3"), commodityImage, ImageView.ScaleType.FIT_XY);
            String argumentUrl = ImageUrlUtils.getImageUrl(commodity.getImageUrl(), "img10");
            if (!TextUtils.isEmpty(argumentUrl)) {
                Glide.with(this).load(argumentUrl).into(argumentImage);
            }
        }

        if (!TextUtils.isEmpty(commodity.getName())) {
            nameText.setText(commodity.getName());
        }
        // A price of 0 leaves the text as it was instead of showing "0".
        if (commodity.getIntegral() != 0) {
            integralText.setText(commodity.getIntegral() + "");
        }
    }

    /**
     * 请求用户积分
     */
    private void requestUserIntegral() {
        // The request is keyed by the account's UUID and the app code.
        GetIntegralRequestBean requestBean = new GetIntegralRequestBean();
        requestBean.setUserId(AccountManager.getInstance(this).getUUID());
        requestBean.setAppCode(AppConstants.APP_CODE);
        ApiClient.getInstance().getIntegral(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object object) {
                handleResponse((BaseResponseBean<IntegralBean>) object);
            }

            public void handleResponse(BaseResponseBean<IntegralBean> object) {
                // Only code 0 updates the balance. Other codes silently keep the previous value.
                if (object.getCode() == 0) {
                    IntegralBean integralBean = object.getData();
                    userIntegral = integralBean.getCount();
                }
            }

            @Override
            public void failure(String errorMessage) {
                ToastUtils2.makeText(IntegralCommodityDetailActivity.this, "数据获取失败！", 0).show();
            }
        });
    }

    /**
     * The request is marked as not free, and it carries the user UUID and the item's code. The
     * loading indicator is hidden in both callbacks.
     */
    private void exchangeGift() {
        showLoading();
        ExchangeGiftRequestBean requestBean = new ExchangeGiftRequestBean();
        requestBean.setAppCode(AppConstants.APP_CODE);
        requestBean.setUserId(AccountManager.getInstance(this).getUUID());
        requestBean.setGiftCode(commodity.getCode());
        requestBean.setFree(false);

        ApiClient.getInstance().exchangeGift(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object object) {
                handleResponse((BaseResponseBean<ExchangeGiftBean>) object);
            }

            public void handleResponse(BaseResponseBean<ExchangeGiftBean> object) {
                hideLoading();
                if (object.getCode() == 0 && object.getData() != null) {
                    ExchangeGiftBean exchangeGiftBean = object.getData();
                    // The balance from the exchange response is stored at once, so the next
                    // hasEnoughIntegral check uses it without a new points request.
                    // requestCommodity then reloads the item's stock counts.
                    userIntegral = exchangeGiftBean.getIntegral();
                    requestCommodity();
                    // Only the part of the expire time before its first space is shown. For
                    // example, a value of the form "day time" displays as "day".
                    new AlertDialog.Builder(IntegralCommodityDetailActivity.this).setCancelable(true).setTitle("恭喜兑换成功").setMessage("（有效期至" + exchangeGiftBean.getExpireTime().substring(0, exchangeGiftBean.getExpireTime().indexOf(" ")) + "，请尽快使用）").setNegativeButton("我再看看", new OnDialogButtonClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View v) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("立即使用", new OnDialogButtonClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                            // The giftUserId from this exchange result identifies the gift record
                            // that useGift consumes.
                            useGift(exchangeGiftBean.getGiftUserId());
                        }
                    }).build().show();
                }
            }

            @Override
            public void failure(String errorMessage) {
                hideLoading();
                ToastUtils2.makeText(IntegralCommodityDetailActivity.this, "兑换失败！", 0).show();
            }
        });
    }

    
    /**
     * An equal balance counts as enough. For example, 100 points against a price of 100 returns
     * true.
     */
    private boolean hasEnoughIntegral() {
        return userIntegral >= commodity.getIntegral();
    }

    /**
     * The use request sends the gift record id, the app code and a boss-auth flag set to true. On
     * code 0 it shows a toast and posts RefreshIntegralGiftDataBean so EventBus subscribers can
     * reload their gift data. A non-zero code shows nothing.
     */
    private void useGift(String giftId) {
        UseGiftRequestBean bean = new UseGiftRequestBean();
        bean.setAppCode(AppConstants.APP_CODE);
        bean.setId(giftId);
        bean.setBossAuth(true);
        ApiClient.getInstance().useGift(bean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object object) {
                handleResponse((BaseResponseBean<String>) object);
            }

            public void handleResponse(BaseResponseBean<String> object) {
                if (object.getCode() == 0) {
                    ToastUtils2.makeText(IntegralCommodityDetailActivity.this, "礼券使用成功！", 0).show();
                    EventBus.getDefault().post(new RefreshIntegralGiftDataBean());
                }
            }

            @Override
            public void failure(String errorMessage) {
                ToastUtils2.makeText(IntegralCommodityDetailActivity.this, "使用失败！", 0).show();
            }
        });
    }
}
