/*
 * Shows one gift with the receiver's address and a confirm button, and either redeems the gift for
 * points or submits the shipping contact for a gift already won. start() packs the gift bean and a
 * page source into extras. onCreate reads them, binds the gift and loads the address list, and
 * onResume refreshes the user's point count. loadDefaultContract fills the shared receiverName,
 * receiverPhone and receiverAddress fields, which the address check, exchangeGift and
 * submitGiftContact all read. The page source chooses the path a confirm tap takes: "exchange"
 * goes through a confirm dialog, then point and stock checks, then the exchange request;
 * "list_item" or "lottery" goes to the contact submission.
 */
package com.torrono.mobile.health.module.mine.integral_mall.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.ContractBean;
import com.torrono.mobile.health.bean.event.RefreshAddressBean;
import com.torrono.mobile.health.bean.event.RefreshIntegralGiftDataBean;
import com.torrono.mobile.health.bean.request.ContractRequestBean;
import com.torrono.mobile.health.bean.request.ExchangeGiftRequestBean;
import com.torrono.mobile.health.bean.request.GetIntegralRequestBean;
import com.torrono.mobile.health.bean.request.GiftFillContactRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.ExchangeGiftBean;
import com.torrono.mobile.health.bean.response.IntegralBean;
import com.torrono.mobile.health.bean.response.IntegralGiftBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.module.mine.address.AddAddressActivity;
import com.torrono.mobile.health.module.mine.address.SelectAddressActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.tool.ToastHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import account.AccountHelper;
import image.ImageUtils2;

public class IntegralConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    private ImageView giftImage;
    private TextView giftNameText;
    private TextView priceText;
    private TextView statusLabel;
    private TextView statusText;
    private TextView confirmButton;
    private LinearLayout addressContainer;

    private RelativeLayout selectAddressLayout;
    private RelativeLayout addAddressLayout;
    private TextView receiverText;
    private TextView phoneText;
    private TextView addressText;

    /**
     * Comes only from the "gift_bean" extra; it feeds the price text, the stock check, the
     * exchange request's gift code, and the id sent with the contact submission.
     */
    private IntegralGiftBean giftBean;
    /**
     * Compared against "lottery", "exchange" and "list_item"; it picks the price label, the free
     * flag on the exchange request, and what the confirm button does.
     */
    private String pageSource;
    private String giftCode;
    /**
     * Stays 0 until the first point response arrives; it is reloaded on every resume and replaced
     * by the count returned from a successful exchange.
     */
    private int userIntegral;

    /**
     * These three are set together by loadDefaultContract, and are set to empty strings when the
     * user has no saved address.
     */
    private String receiverName;
    private String receiverPhone;
    private String receiverAddress;

    /**
     * 检查收货地址是否完整
     */
    private boolean isAddressComplete() {
        // An empty string fails this check just like null, so the no-address branch of
        // loadDefaultContract always makes this return false.
        return !TextUtils.isEmpty(receiverName)
                && !TextUtils.isEmpty(receiverPhone)
                && !TextUtils.isEmpty(receiverAddress);
    }

    /**
     * 检查用户积分是否足够
     */
    private boolean isIntegralEnough() {
        // Lottery gifts cost no points, so the balance is not checked; exchangeGift sends the same
        // case as free.
        if (pageSource.equals("lottery")) {
            return true;
        }
        // For example, 500 points against a price of 600 returns false and stops the exchange;
        // exactly 600 passes.
        return userIntegral >= giftBean.getPayGiftPrice();
    }

    /**
     * 提交兑换确认
     */
    private void showExchangeConfirmDialog() {
        // The address is checked before the dialog opens, so the user is never asked to confirm an
        // order that could not ship.
        if (!isAddressComplete()) {
            ToastHelper.makeToast(this, "请完善收货地址！", Toast.LENGTH_SHORT).show();
            return;
        }

        new MyAlertDialog.Builder(this)
                .setCancelable(true)
                .setMessage("您确定要兑换吗？")
                .setNegativeButton("取消", (dialog, view) -> dismissDialog(dialog, view))
                .setPositiveButton("确定", (dialog, view) -> onExchangeConfirmed(dialog, view))
                .build()
                .show();
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * 兑换确认后处理
     */
    private void onExchangeConfirmed(Dialog dialog, View anchor) {
        // The dialog is dismissed first so that it closes whichever check below ends the flow.
        dialog.dismiss();
        if (!isIntegralEnough()) {
            ToastHelper.makeToast(IntegralConfirmOrderActivity.this, "啊哈！您的积分不足，快去赚取积分吧！", Toast.LENGTH_SHORT).show();
            return;
        }
        // 库存不足, 退出
        if ((giftBean.getGiftAmount() - giftBean.getExchangeAmount() <= 0)) {
            new MyAlertDialog.Builder(this)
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
        // Reached only when the address, points and stock checks have all passed.
        exchangeGift();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_confirm_order_v2);
        // initView must run before the extras are read, because bindGiftInfo writes into the views
        // it looks up.
        initView();
        bindClickListeners();

        Bundle args = getIntent().getExtras();
        if (args != null) {
            // Only a non-empty value replaces the field.
            if (!TextUtils.isEmpty(args.getString("page_source"))) {
                pageSource = args.getString("page_source");
            }
            if (args.getSerializable("gift_bean") != null) {
                giftBean = (IntegralGiftBean) args.getSerializable("gift_bean");
                // Binding the gift also starts the first address load, so the address only appears
                // when a gift bean was passed.
                bindGiftInfo();
            } else if (args.getSerializable("gift_code") != null) {
                giftCode = args.getString("gift_code");
            }
        }
    }

    /**
     * Because the subscription is sticky, the most recent RefreshAddressBean is also delivered on
     * registration, not only when it is posted later; each delivery rebuilds the address row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(RefreshAddressBean event) {
        loadDefaultContract();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The point count is refreshed on every resume, so the check in isIntegralEnough uses a
        // current balance after the user returns from another screen.
        loadUserIntegral();
        onPageShown();
    }

    /**
     * The extra keys used here are the ones onCreate reads back.
     */
    public static void start(Context context, IntegralGiftBean giftBean, String pageSource) {
        Intent starter = new Intent(context, IntegralConfirmOrderActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("gift_bean", giftBean);
        args.putString("page_source", pageSource);
        starter.putExtras(args);
        context.startActivity(starter);
    }

    /**
     * 绑定礼品信息
     */
    private void bindGiftInfo() {
        if (!TextUtils.isEmpty(giftBean.getImageUrl())) {
            ImageUtils2.loadCenterCropImage(this, ContentUtils.getImageUrl(giftBean.getImageUrl(), "img3"), giftImage);
        }
        if (!TextUtils.isEmpty(giftBean.getGiftName())) {
            giftNameText.setText(giftBean.getGiftName());
        }
        // A price of 0 or the lottery source shows "抽奖获取"; otherwise the price, such as 300, is
        // formatted into the integral_integral_text string.
        priceText.setText(giftBean.getPayGiftPrice() == 0 || pageSource.equals("lottery") ? "抽奖获取" : getString(R.string.integral_integral_text, giftBean.getPayGiftPrice()));

        this.setTitle2("信息确认");
        confirmButton.setText("确认提交");
        loadDefaultContract();
    }

    private void onPageShown() {
    }

    /**
     * The receiver, phone and address views are not looked up here; they exist only after
     * loadDefaultContract inflates an address row.
     */
    private void initView() {
        setTitleRes(R.string.integral_confirm_info);
        giftImage = findViewById(R.id.gift_image);
        giftNameText = findViewById(R.id.gift_name_text);
        priceText = findViewById(R.id.price_text);
        confirmButton = findViewById(R.id.confirm_button);
        addressContainer = findViewById(R.id.address_layout);
        statusLabel = findViewById(R.id.status_label);
        statusText = findViewById(R.id.status_text);
    }

    private void loadDefaultContract() {
        ContractRequestBean requestBean = new ContractRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        HealthApi2.getInstance().getContractList(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<List<ContractBean>>>() {
            @Override
            public void success(BaseResponseBean<List<ContractBean>> responseBean) {
                // The container is cleared on every response so that repeated loads, such as one
                // per address event, replace the row instead of stacking rows.
                addressContainer.removeAllViews();
                ContractBean defaultContract = null;
                if (responseBean.getCode() == 0) {
                    List<ContractBean> lists = responseBean.getData();
                    if (lists != null && lists.size() != 0) {
                        // The first contract flagged as default wins; if none is flagged, the last
                        // one is used. For example, with [A, B, C] where B is the default, B is
                        // chosen, and with no default, C is chosen. A non-zero code or an empty
                        // list leaves this null.
                        for (int i = 0; i < lists.size(); i++) {
                            ContractBean contract = lists.get(i);
                            if (contract.isDef()) {
                                defaultContract = contract;
                                break;
                            }
                            if (i == lists.size() - 1) {
                                defaultContract = contract;
                            }
                        }
                    }
                }
                // 有收货地址（优先取默认地址，否则取最后一个）
                View view;
                if (defaultContract != null) {
                    view = LayoutInflater.from(IntegralConfirmOrderActivity.this).inflate(R.layout.mine_order_item_address, addressContainer, false);
                    selectAddressLayout = view.findViewById(R.id.select_address_layout);
                    // The inflated row routes its clicks to this activity's onClick under
                    // select_address_layout.
                    selectAddressLayout.setOnClickListener(IntegralConfirmOrderActivity.this);
                    receiverText = view.findViewById(R.id.receiver_text);
                    phoneText = view.findViewById(R.id.phone_text);
                    addressText = view.findViewById(R.id.address_text);
                    receiverName = defaultContract.getRealName();
                    receiverPhone = defaultContract.getPhone();
                    ContractBean contractBean = defaultContract;
                    // The four parts are joined with no separator, and this same string is both
                    // displayed and sent in the requests.
                    receiverAddress = contractBean.getProvince() + contractBean.getCity() + contractBean.getArea() + contractBean.getAddress();
                    receiverText.setText("收货人：" + receiverName);
                    // The phone is masked as the first three characters, four stars, and
                    // characters 7 to 10; for example, 13812345678 shows as 138****5678. Numbers
                    // of 10 characters or fewer leave the phone view untouched.
                    if (receiverPhone.length() > 10) {
                        phoneText.setText(receiverPhone.substring(0, 3) + "****" + receiverPhone.substring(7, 11));
                    }
                    addressText.setText("收货地址：" + receiverAddress);
                } else {
                    // 添加收货地址
                    view = LayoutInflater.from(IntegralConfirmOrderActivity.this).inflate(R.layout.mine_order_add_address, addressContainer, false);
                    addAddressLayout = view.findViewById(R.id.add_address_layout);
                    addAddressLayout.setOnClickListener(IntegralConfirmOrderActivity.this);
                    // The fields are reset so that an address from an earlier load cannot pass
                    // isAddressComplete or be submitted.
                    receiverName = "";
                    receiverPhone = "";
                    receiverAddress = "";
                }
                addressContainer.addView(view);
            }

            // On failure, the existing row and receiver fields are left as they were.
            @Override
            public void failure(String message) {
            }
        });
    }

    private void loadUserIntegral() {
        GetIntegralRequestBean requestBean = new GetIntegralRequestBean();
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        requestBean.setAppCode(AppConfig.appCode);
        HealthApi2.getInstance().getIntegral(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<IntegralBean>>() {
            @Override
            public void success(BaseResponseBean<IntegralBean> responseBean) {
                if (responseBean.getCode() == 0) {
                    // Only a zero code updates the balance; otherwise the previous value is kept.
                    userIntegral = responseBean.getData().getCount();
                }
            }

            @Override
            public void failure(String message) {
                ToastHelper.makeToast(IntegralConfirmOrderActivity.this, "数据获取失败！", Toast.LENGTH_SHORT);
            }
        });
    }

    private void bindClickListeners() {
        // Only the confirm button is wired here; the address rows get their listener when they are
        // inflated.
        confirmButton.setOnClickListener(this);
    }

    private void exchangeGift() {
        ExchangeGiftRequestBean requestBean = new ExchangeGiftRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        requestBean.setGiftCode(giftBean.getGiftCode());
        requestBean.setRealName(receiverName);
        requestBean.setPhone(receiverPhone);
        requestBean.setAddress(receiverAddress);
        // The lottery source marks the exchange as free, matching the skipped point check.
        requestBean.setFree(pageSource.equals("lottery"));
        HealthApi2.getInstance().exchangeGift(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<ExchangeGiftBean>>() {
            @Override
            public void success(BaseResponseBean<ExchangeGiftBean> responseBean) {

                if (responseBean.getCode() == 0 && responseBean.getData() != null) {
                    ExchangeGiftBean data = responseBean.getData();
                    // The balance returned by the server replaces the local count instead of
                    // subtracting the price here.
                    userIntegral = data.getIntegral();
                    // The local exchanged count is bumped so that a repeat confirm on this screen
                    // sees the reduced stock in onExchangeConfirmed.
                    giftBean.setExchangeAmount(giftBean.getExchangeAmount() + 1);
                    ToastHelper.makeToast(IntegralConfirmOrderActivity.this, "恭喜兑换成功！", Toast.LENGTH_SHORT).show();
                    // Other screens subscribed to this event can reload their gift data after the
                    // exchange.
                    EventBus.getDefault().post(new RefreshIntegralGiftDataBean());
                }
            }

            @Override
            public void failure(String message) {
                ToastHelper.makeToast(IntegralConfirmOrderActivity.this, "兑换失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void submitGiftContact() {
        if (isAddressComplete()) {
            GiftFillContactRequestBean request = new GiftFillContactRequestBean();
            request.setAppCode(AppConfig.appCode);
            // The gift bean's id, not its gift code, identifies the record to attach the contact
            // to.
            request.setGiftUserId(giftBean.getId());
            request.setRealName(receiverName);
            request.setPhone(receiverPhone);
            request.setAddress(receiverAddress);
            HealthApi2.getInstance().fillContact(request, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> responseBean) {
                    if (responseBean.getCode() == 0) {
                        ToastHelper.makeToast(IntegralConfirmOrderActivity.this, "收货信息提交成功！", Toast.LENGTH_SHORT).show();
                        // After a successful submission, the status shows "待发货" and the confirm
                        // button is hidden, so the contact cannot be sent again from this screen.
                        statusLabel.setVisibility(View.VISIBLE);
                        statusText.setVisibility(View.VISIBLE);
                        statusText.setText("待发货");
                        confirmButton.setVisibility(View.GONE);
                        EventBus.getDefault().post(new RefreshIntegralGiftDataBean());
                    }
                }

                @Override
                public void failure(String message) {
                    ToastHelper.makeToast(IntegralConfirmOrderActivity.this, "提交失败！", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            showToastMessage("请完善收货地址！");
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves the confirm button and whichever address row is currently inflated.
        switch (v.getId()) {
            case R.id.confirm_button:
                // Page sources other than the three handled here make the confirm tap do nothing.
                if (pageSource.equals("exchange")) {
                    showExchangeConfirmDialog();
                } else if (pageSource.equals("list_item") || pageSource.equals("lottery")) {
                    submitGiftContact();
                }
                break;
            case R.id.select_address_layout:
                Intent intent = new Intent(IntegralConfirmOrderActivity.this, SelectAddressActivity.class);
                // The current receiver is passed so the selection screen can know which address is
                // in use.
                intent.putExtra("name", receiverName);
                intent.putExtra("phone", receiverPhone);
                intent.putExtra("address", receiverAddress);
                startActivity(intent);
                break;
            case R.id.add_address_layout:
                startActivity(new Intent(IntegralConfirmOrderActivity.this, AddAddressActivity.class));
                break;
            default:
                break;
        }
    }
}
