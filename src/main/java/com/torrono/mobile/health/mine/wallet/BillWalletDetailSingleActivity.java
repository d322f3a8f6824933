/*
 * Shows the details of one wallet bill whose id comes from the launching intent's "billID" extra.
 * onCreate binds every view first and only then requests the bill from ApiClient, because the
 * success callback writes into those views. The response is split by bill type: income bills show
 * the gift amount and wallet balance with a plus-signed amount. Other bills show the bill name and
 * a minus-signed amount, and reveal the balance row only for wallet payments. formatPayChannel
 * turns the channel code into the label shown, and that label also drives the balance check.
 */
package com.torrono.mobile.health.mine.wallet;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.GetBillDetailRequest;
import com.torrono.mobile.health.bean.response.GetBillDetailResponse;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.AmountFormatter;
import com.torrono.mobile.health.tool.MoneyUtils;

/**
 * 消费明细 Single
 */
public class BillWalletDetailSingleActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView titleText;
    private TextView nameText;
    private TextView costText;
    private TextView bottomNameText;
    private TextView dateText;
    private TextView orderNoText;
    private TextView typeText;
    private TextView leftAmountText;
    private LinearLayout leftAmountLayout;
    /**
     * Bill id sent with the detail request; getStringExtra gives null if the intent carried no
     * such extra.
     */
    private String billId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_wallet_detail_single);
        billId = getIntent().getStringExtra("billID");
        initViews();
        loadBillDetail();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        titleText = findViewById(R.id.tv_bill_title);
        nameText = findViewById(R.id.tv_bill_name);
        costText = findViewById(R.id.tv_bill_cost);
        bottomNameText = findViewById(R.id.tv_bill_name_bottom);
        dateText = findViewById(R.id.tv_bill_date);
        orderNoText = findViewById(R.id.tv_bill_no);
        typeText = findViewById(R.id.tv_bill_type);
        leftAmountText = findViewById(R.id.tv_bill_left_amount);
        leftAmountLayout = findViewById(R.id.ll_left_amount);
    }

    private void loadBillDetail() {
        GetBillDetailRequest request = new GetBillDetailRequest();
        request.setAppCode(AppConstants.appCode);
        request.setBillId(billId);
        ApiClient.getInstance().getBillDetail(request, new ApiClient.ApiCallback() {
            @Override
            public void success(Object t) {
                // The result is cast straight to GetBillDetailResponse, so this callback relies on
                // getBillDetail delivering that type.
                handleDetail((GetBillDetailResponse) t);
            }

            public void handleDetail(GetBillDetailResponse response) {
                GetBillDetailResponse.DataBean data = response.getData();
                nameText.setText(data.getBillName());
                dateText.setText(data.getCreateTime());
                orderNoText.setText(data.getBillDetail().getOrderId());
                // The balance is formatted with the pattern ###.## for every bill, though only the
                // branches below set its row visible.
                leftAmountText.setText(AmountFormatter.format(data.getBillDetail().getWalletBalance(), "###.##"));
                String payChannel = formatPayChannel(data.getBillDetail().getPayChannel());
                // Any bill type other than income takes the else branch. Because equals is called
                // on getBillType, a null type would throw.
                if (data.getBillType().equals("income")) {
                    //充值记录
                    typeText.setText(payChannel);
                    leftAmountLayout.setVisibility(View.VISIBLE);
                    titleText.setText("赠送金额");
                    bottomNameText.setText(AmountFormatter.format(data.getBillDetail().getGiftAmount(), "###.##"));
                    // The amount goes through String.valueOf, then MoneyUtils.parse and
                    // MoneyUtils.format, and gets a plus sign; the expense branch does the same
                    // with a minus sign.
                    costText.setText("+" + MoneyUtils.format(MoneyUtils.parse(String.valueOf(data.getBillAmount()))));
                } else {
                    //消费明细
                    typeText.setText(payChannel);
                    // This compares against the label returned by formatPayChannel, so the balance
                    // row appears for expenses only when the code was wallet; changing that label
                    // means changing both places.
                    if ("钱包支付".equals(payChannel)) {
                        leftAmountLayout.setVisibility(View.VISIBLE);
                    }
                    costText.setText("-" + MoneyUtils.format(MoneyUtils.parse(String.valueOf(data.getBillAmount()))));
                    bottomNameText.setText(data.getBillName());
                }
            }

            @Override
            public void failure(String message) {
            }
        });
    }

    private String formatPayChannel(String payChannel) {
        String payChannelText = "";
        // Switching on a null String throws NullPointerException. Any code other than the three
        // listed keeps the empty string, so an unknown channel leaves the type text blank.
        switch (payChannel) {
            case "alipay":
                payChannelText = "支付宝支付";
                break;
            case "wallet":
                payChannelText = "钱包支付";
                break;
            case "wechatpay":
                payChannelText = "微信支付";
                break;
        }
        return payChannelText;

    }
}
