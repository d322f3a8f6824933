/*
 * Shows one points-mall order or gift from an IntegralGiftBean that start passes under the
 * "gift_bean" key, and lets the user confirm receipt of a physical item. bindGift fills in the
 * image, the name, how the gift was obtained with the matching time text, and a status chosen from
 * gift type and order status. Pressing the confirm button opens a dialog. Accepting it calls
 * receiveGift, which sends the confirmation through HealthApi2, marks the order completed on
 * success and posts RefreshIntegralGiftDataBean on the default EventBus so subscribers can reload.
 */
package com.torrono.mobile.health.module.mine.integral_mall.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.event.RefreshIntegralGiftDataBean;
import com.torrono.mobile.health.bean.request.ReceivedGiftRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.IntegralGiftBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.tool.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import account.AccountHelper;
import image.ImageUtils2;

/**
 * 订单详情
 */
public class IntegralOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    // 礼品icon、名称、获取渠道、
    private ImageView giftImage;
    private TextView giftNameText, channelText;

    private TextView timeText;

    private TextView confirmButton;
    private TextView statusTitle, statusText, deliveryHint;

    private RelativeLayout addressLayout, extraLayout;

    private TextView receiverText, phoneText, addressText;

    /**
     * Set only when the "gift_bean" extra is present; bindGift and receiveGift both read it.
     */
    private IntegralGiftBean giftBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_order_detail);
        initView();
        initListeners();
        // Views are found before the bean is bound, because bindGift writes into them. Without the
        // extra, the layout stays as inflated.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getSerializable("gift_bean") != null) {
            giftBean = (IntegralGiftBean) bundle.getSerializable("gift_bean");
            bindGift();
        }
    }

    private void initView() {
        setTitleRes(R.string.label_integral_order_detail);

        giftImage = findViewById(R.id.giftImage);
        giftNameText = findViewById(R.id.giftNameText);
        channelText = findViewById(R.id.channelText);
        timeText = findViewById(R.id.timeText);
        confirmButton = findViewById(R.id.confirmButton);
        statusTitle = findViewById(R.id.statusTitle);
        statusText = findViewById(R.id.statusText);
        deliveryHint = findViewById(R.id.deliveryHint);
        addressLayout = findViewById(R.id.addressLayout);
        receiverText = addressLayout.findViewById(R.id.receiverText);
        phoneText = addressLayout.findViewById(R.id.phoneText);
        addressText = addressLayout.findViewById(R.id.addressText);

        extraLayout = findViewById(R.id.extraLayout);
        // The extra section is hidden for every order shown here.
        extraLayout.setVisibility(View.GONE);

    }

    private void initListeners() {
        confirmButton.setOnClickListener(this);
    }

    /**
     * The bean travels as a Serializable extra under "gift_bean", the same key onCreate reads
     * back.
     */
    public static void start(Context context, IntegralGiftBean intetgralGiftBean) {
        Intent starter = new Intent(context, IntegralOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("gift_bean", intetgralGiftBean);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    /**
     * 绑定数据
     */
    private void bindGift() {

        // Loads the "img3" variant of the image URL, center-cropped into giftImage.
        ImageUtils2.loadCenterCropImage(this, ContentUtils.getImageUrl(giftBean.getImageUrl(), "img3"), giftImage);
        // An empty or null name leaves the layout's default text in place.
        if (!TextUtils.isEmpty(giftBean.getGiftName())) {
            giftNameText.setText(giftBean.getGiftName());
        }

        String channelCode = giftBean.getGiftObtainChannel();

        // Draw, present and reward gifts show their channel label with the check-time template.
        // Any other code, including null, is shown as a paid order with its points price and the
        // order-time template. Every branch formats addTime.
        if ("draw".equals(channelCode)) {
            channelText.setText("抽奖获取");
            timeText.setText(getString(R.string.template_check_time, giftBean.getAddTime()));
        } else if ("present".equals(channelCode)) {
            channelText.setText("赠送获取");
            timeText.setText(getString(R.string.template_check_time, giftBean.getAddTime()));
        } else if ("reward".equals(channelCode)) {
            channelText.setText("活动奖励");
            timeText.setText(getString(R.string.template_check_time, giftBean.getAddTime()));
        } else {
            channelText.setText(getString(R.string.template_integral_order_cost, giftBean.getPayGiftPrice()));
            timeText.setText(getString(R.string.template_order_time, giftBean.getAddTime()));
        }


        // Status is made visible for every gift type. Types other than physical and virtual then
        // keep the layout's status text and button.
        statusTitle.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);

        // For physical gifts, confirmation is enabled only once the order is "delivered", and
        // "received" hides the button. "new" leaves the status as laid out. The address is shown
        // for every physical gift.
        if ("physical".equals(giftBean.getGiftType())) {
            confirmButton.setEnabled("delivered".equals(giftBean.getOrderStatus()));
            if ("new".equals(giftBean.getOrderStatus())) {

            } else if ("filled".equals(giftBean.getOrderStatus())) {
                statusText.setText("待发货");
                confirmButton.setEnabled(false);
            } else if ("delivered".equals(giftBean.getOrderStatus())) {
                statusText.setText("已发货");
            } else if ("received".equals(giftBean.getOrderStatus())) {
                statusText.setText("已完成");
                confirmButton.setVisibility(View.GONE);
            }
            // Called for every physical status, including new and received.
            bindAddress(giftBean.getRealName(), giftBean.getPhone(), giftBean.getAddress());
        } else if ("virtual".equals(giftBean.getGiftType())) {
            statusText.setText("已使用");
            confirmButton.setVisibility(View.GONE);
            deliveryHint.setVisibility(View.GONE);
            addressLayout.setVisibility(View.GONE);
        }


    }

    private void bindAddress(String receiver, String phone, String address) {
        receiverText.setText("收货人：" + receiver);
        // Masks the middle four digits when the number has at least 11 characters, so
        // "12345678901" becomes "123****8901". Characters after the eleventh are dropped, and a
        // shorter or null number leaves phoneText unchanged.
        if (phone != null && phone.length() > 10) {
            phoneText.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
        }
        addressText.setText("收货地址：" + address);
    }

    @Override
    public void onClick(View v) {
        // Opens a cancelable confirmation dialog; only its positive button goes on to receiveGift.
        if (v.getId() == R.id.confirmButton) {
            new MyAlertDialog.Builder(this)
                    .setCancelable(true)
                    .setMessage("亲，您确认已经收到宝贝了么？")
                    .setNegativeButton("取消", (dialog, which) -> dismissDialog(dialog, which))
                    .setPositiveButton("确定", (dialog, which) -> confirmReceived(dialog, which))
                    .build()
                    .show();
        }
    }

    /**
     * 取消确认收货
     */
    private static void dismissDialog(Dialog dialog, View which) {
        dialog.dismiss();
    }

    /**
     * 确认收货
     */
    private void confirmReceived(Dialog dialog, View which) {
        // Closes the dialog before the request starts, so it is not left open while the network
        // call runs.
        dialog.dismiss();
        receiveGift();
    }


    /**
     * 收获信息确认
     */
    private void receiveGift() {
        ReceivedGiftRequestBean requestBean = new ReceivedGiftRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        // The request identifies the order by the bean's id together with the current user's UUID.
        requestBean.setId(giftBean.getId());
        HealthApi2.getInstance().receivedGift(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> body) {
                // On success the screen moves to the completed state without reloading the bean. A
                // nonzero code changes nothing and shows no message.
                if (body.getCode() == 0) {
                    ToastHelper.makeToast(IntegralOrderDetailActivity.this, "确认收货成功！", Toast.LENGTH_SHORT).show();
                    confirmButton.setVisibility(View.GONE);
                    statusText.setText("已完成");
                    // Lets any subscriber to this event on the default EventBus reload its data.
                    EventBus.getDefault().post(new RefreshIntegralGiftDataBean());
                }
            }

            @Override
            public void failure(String message) {
                ToastHelper.makeToast(IntegralOrderDetailActivity.this, "确认收货失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
