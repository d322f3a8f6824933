/*
 * Shows one points-mall order (a gift record) and lets the user confirm receipt of a shipped
 * physical gift. The gift arrives as a Serializable extra under "gift_bean", written by start and
 * read back in onCreate, after which bindGiftData fills the views once from it. The confirm button
 * opens a dialog; its positive button calls confirmReceipt, which sends the gift id to the server,
 * and handleConfirmResult then marks the order completed on screen and posts a
 * RefreshIntegralGiftDataBean event. The giftBean field is the state shared by binding and the
 * receipt request.
 */
package com.torrono.mobile.health.mine.integral_mall.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.RefreshIntegralGiftDataBean;
import com.torrono.mobile.health.bean.request.ReceivedGiftRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.IntegralGiftBean;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.ToastUtils2;
import com.torrono.mobile.health.tool.ImageUrlUtils;
import com.torrono.mobile.health.tool.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * 积分订单详情页面
 */
public class IntegralOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView titleText;
    private ImageView commodityImage;
    private TextView nameText;
    private TextView integralText;
    private TextView timeText;
    private TextView confirmButton;

    private TextView statusHeaderText;
    private TextView statusText;
    private TextView infoHeaderText;
    private RelativeLayout addressLayout;
    private RelativeLayout moreLayout;
    private TextView addressNameText;
    private TextView addressPhoneText;
    private TextView addressText;

    /**
     * Set only in onCreate from the intent extra; stays null when the extra is missing, in which
     * case no data is bound.
     */
    private IntegralGiftBean giftBean;

    /**
     * 启动当前页面
     *
     * @param context 上下文
     * @param giftBean 积分礼品详情
     */
    public static void start(@NonNull Context context, @NonNull IntegralGiftBean giftBean) {
        // The key "gift_bean" must match the one read in onCreate, so the bean is sent through the
        // intent as a Serializable.
        Intent intent = new Intent(context, IntegralOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("gift_bean", giftBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_mall_order_detail);
        // Views must be looked up before bindGiftData runs, since binding writes straight into
        // these fields.
        initViews();
        initListeners();

        Bundle bundle = getIntent().getExtras();
        // Without the extra the screen keeps its layout defaults and giftBean stays null.
        if (bundle != null && bundle.getSerializable("gift_bean") != null) {
            giftBean = (IntegralGiftBean) bundle.getSerializable("gift_bean");
            bindGiftData();
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        titleText = (TextView) findViewById(R.id.txt_title);
        commodityImage = (ImageView) findViewById(R.id.img_commodity);
        nameText = (TextView) findViewById(R.id.txt_name);
        integralText = (TextView) findViewById(R.id.txt_integral);
        timeText = (TextView) findViewById(R.id.txt_time);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        statusHeaderText = (TextView) findViewById(R.id.txt_status_header);
        statusText = (TextView) findViewById(R.id.txt_status);
        infoHeaderText = (TextView) findViewById(R.id.txt_info_header);
        addressLayout = (RelativeLayout) findViewById(R.id.layout_select_address);
        addressNameText = (TextView) addressLayout.findViewById(R.id.tv_address_name);
        addressPhoneText = (TextView) addressLayout.findViewById(R.id.tv_address_phone);
        addressText = (TextView) addressLayout.findViewById(R.id.tv_address);
        moreLayout = (RelativeLayout) findViewById(R.id.layout_more);

        /*记录详情不需要参入更多*/
        moreLayout.setVisibility(View.GONE);
    }

    private void initListeners() {
        confirmButton.setOnClickListener(this);
    }

    /**
     * 绑定数据
     */
    private void bindGiftData() {
        // The image URL is built from the gift's image path plus the "img3" argument before
        // loading it into the commodity image.
        ImageLoader.load(this, ImageUrlUtils.buildUrl(giftBean.getImageUrl(), "img3"), commodityImage);
        if (!TextUtils.isEmpty(giftBean.getGiftName()))
            nameText.setText(giftBean.getGiftName());

        // The channel decides both texts: "draw", "present" and "reward" show a fixed source label
        // with the get time, while any other value, null included, counts as a points exchange and
        // shows the points paid with the exchange time.
        String channel = giftBean.getGiftObtainChannel();
        if ("draw".equals(channel)) {
            integralText.setText("抽奖获取");
            timeText.setText(getString(R.string.integral_mall_gift_get_time, giftBean.getAddTime()));
        } else if ("present".equals(channel)) {
            integralText.setText("赠送获取");
            timeText.setText(getString(R.string.integral_mall_gift_get_time, giftBean.getAddTime()));
        } else if ("reward".equals(channel)) {
            integralText.setText("活动奖励");
            timeText.setText(getString(R.string.integral_mall_gift_get_time, giftBean.getAddTime()));
        } else {
            integralText.setText(getString(R.string.integral_mall_gift_expand_integral, giftBean.getPayGiftPrice()));
            timeText.setText(getString(R.string.integral_mall_gift_exchange_time, giftBean.getAddTime()));
        }

        // The status header and text are made visible for every gift type; for a type that is
        // neither "physical" nor "virtual" the status text keeps its layout value.
        statusHeaderText.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        if ("physical".equals(giftBean.getGiftType())) {
            /*实物*/
            confirmButton.setEnabled("delivered".equals(giftBean.getOrderStatus()));
            if (!"new".equals(giftBean.getOrderStatus())) {
                // "filled" shows pending shipment, "delivered" shows shipped, and "received" shows
                // completed with the button hidden, since the receipt was already confirmed.
                if ("filled".equals(giftBean.getOrderStatus())) {
                    statusText.setText("待发货");
                    confirmButton.setEnabled(false);
                } else if ("delivered".equals(giftBean.getOrderStatus())) {
                    statusText.setText("已发货");
                } else if ("received".equals(giftBean.getOrderStatus())) {
                    statusText.setText("已完成");
                    confirmButton.setVisibility(View.GONE);
                }
            }

            showReceiverInfo(giftBean.getRealName(), giftBean.getPhone(), giftBean.getAddress());
        } else if ("virtual".equals(giftBean.getGiftType())) {
            /*虚拟*/
            statusText.setText("已使用");
            confirmButton.setVisibility(View.GONE);
            // Virtual gifts have no delivery, so the receiver header and address block are hidden.
            infoHeaderText.setVisibility(View.GONE);
            addressLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 绑定收货人信息数据
     *
     * @param name    名字
     * @param phone   手机号
     * @param address 详细地址
     */
    private void showReceiverInfo(String name, String phone, String address) {
        addressNameText.setText("收货人：" + name);
        // Phones longer than 10 characters are masked by keeping the first three and characters 7
        // to 10, e.g. "13812345678" becomes "138****5678"; shorter numbers leave the phone view
        // unchanged.
        if (phone.length() > 10) {
            addressPhoneText.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
        }
        addressText.setText("收货地址：" + address);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                new AlertDialog.Builder(this)
                        .setCancelable(true)
                        .setMessage("亲，您确认已经收到宝贝了么？")
                        .setNegativeButton("取消", new OnDialogButtonClickListener() {
                            @Override
                            public void onClick(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new OnDialogButtonClickListener() {
                            @Override
                            public void onClick(Dialog dialog, View view) {
                                // The dialog is dismissed before the request starts, so the
                                // network call runs with no dialog on screen.
                                dialog.dismiss();
                                confirmReceipt();
                            }
                        }).build().show();
                break;
        }
    }

    /**
     * 确认收货
     */
    private void confirmReceipt() {
        ReceivedGiftRequestBean requestBean = new ReceivedGiftRequestBean();
        requestBean.setAppCode(AppConstants.APP_CODE);
        // The request names the signed-in user by UUID and the order by the gift's id.
        requestBean.setUserId(AccountManager.getInstance(this).getUUID());
        requestBean.setId(giftBean.getId());
        ApiClient.getInstance().receivedGift(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object data) {
                // The callback hands back an Object, which is cast to the response type this
                // endpoint returns.
                handleConfirmResult((BaseResponseBean<String>) data);
            }

            @Override
            public void failure(String errorMsg) {
                ToastUtils2.makeText(IntegralOrderDetailActivity.this, "确认收货失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void handleConfirmResult(BaseResponseBean<String> data) {
        // Only code 0 counts as success; any other code shows nothing, and the button stays
        // usable.
        if (data.getCode() == 0) {
            ToastUtils2.makeText(IntegralOrderDetailActivity.this, "确认收货成功！", Toast.LENGTH_SHORT).show();
            confirmButton.setVisibility(View.GONE);
            statusText.setText("已完成");
            // Posting the refresh event lets any subscriber reload its gift data after the status
            // change.
            EventBus.getDefault().post(new RefreshIntegralGiftDataBean());
        }
    }
}
