/*
 * Shows the details of one wallet bill, identified by the "billID" intent extra. onCreate looks up
 * the views first and then requests the bill, and the success callback fills those views from the
 * response. Income and spending bills share most fields but differ in the sign and color of the
 * amount and in the sign of the gift amount. A failed request leaves the screen as the layout
 * defines it.
 */
package com.torrono.mobile.health.module.mine.wallet;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.GetBillDetailRequest;
import com.torrono.mobile.health.bean.response.GetBillDetailResponse;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.MoneyUtil;
import com.torrono.mobile.health.tool.StringUtil;

/**
 * @ClassName com.torrono.mobile.health.module.mine.wallet.BillWalletDetailSingleActivity
 * @Description 单个账单详情界面
 */
public class BillWalletDetailSingleActivity extends BaseActivity {

    private TextView headerText;
    private TextView titleText;
    private TextView amountText;
    private TextView billNameText;
    private TextView createTimeText;
    private TextView orderIdText;
    private TextView payChannelText;
    private TextView balanceText;
    private LinearLayout detailLayout;
    private LinearLayout giftLayout;

    /**
     * Read from the intent before the request is built; getStringExtra gives null when the extra
     * is absent.
     */
    private String billId;

    private TextView giftAmountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_wallet_single_layout);
        // Read before loadBillDetail, which puts this id into the request.
        billId = getIntent().getStringExtra("billID");
        initView();
        loadBillDetail();
    }

    /**
     * Sends the app code and bill id, then fills every field in the success callback, which needs
     * initView to have run first.
     */
    private void loadBillDetail() {
        GetBillDetailRequest request = new GetBillDetailRequest();
        request.setAppCode(AppConfig.appCode);
        request.setBillId(billId);
        HealthApi2.getInstance().getBillDetail(request, new HealthApi2.ResultCallback<GetBillDetailResponse>() {

            @Override
            public void success(GetBillDetailResponse result) {
                GetBillDetailResponse.DataBean dataBean = result.getData();

                // A refunded bill gets a three-character suffix after a hyphen. The span starts
                // three characters from the end, so only the suffix is colored and the hyphen and
                // bill name keep the default color.
                if (TextUtils.equals(dataBean.getBillStatus(), "refunded")) {
                    String text = dataBean.getBillName() + "-\u5df2\u9000\u6b3e";
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.account_balance_color)),
                            text.length() - 3, text.length(), 33);
                    titleText.setText(spannableStringBuilder);
                } else {
                    titleText.setText(dataBean.getBillName());
                }
                createTimeText.setText(dataBean.getCreateTime());
                orderIdText.setText(dataBean.getBillDetail().getOrderId());
                // The balance comes from the bill's detail object, so a response without one
                // cannot fill this or the order id.
                balanceText.setText(StringUtil.formatNumber(dataBean.getBillDetail().getWalletBalance(), "###.##"));
                String channelName = getPayChannelName(dataBean.getBillDetail().getPayChannel());
                // Any bill type other than "income" is treated as spending. Income shows the
                // amount with "+" in the balance color, and spending shows it with "-" in the cost
                // color.
                if (dataBean.getBillType().equals("income")) {
                    payChannelText.setText(channelName);
                    billNameText.setText(dataBean.getBillName());
                    // The amount is turned into a string, passed to centsToYuan and then padded by
                    // padDecimals before the sign is added.
                    amountText.setText("+" + MoneyUtil.padDecimals(MoneyUtil.centsToYuan(String.valueOf(dataBean.getBillAmount()))));
                    amountText.setTextColor(getResources().getColor(R.color.account_balance_color));
                    int giftAmount = dataBean.getBillDetail().getGiftAmount();
                    // The gift row is shown only when the gift amount is non-zero; otherwise it
                    // keeps the visibility the layout gives it.
                    if (giftAmount != 0) {
                        giftLayout.setVisibility(View.VISIBLE);
                        giftAmountText.setText(StringUtil.formatNumber(giftAmount, "###.##"));
                    }
                } else {
                    payChannelText.setText(channelName);
                    amountText.setText("-" + MoneyUtil.padDecimals(MoneyUtil.centsToYuan(String.valueOf(dataBean.getBillAmount()))));
                    amountText.setTextColor(getResources().getColor(R.color.account_cost_color));
                    billNameText.setText(dataBean.getBillName());

                    int giftAmount = dataBean.getBillDetail().getGiftAmount();
                    if (giftAmount != 0) {
                        giftLayout.setVisibility(View.VISIBLE);
                        // On spending bills the gift amount is shown with a leading "-" to match
                        // the spent amount.
                        giftAmountText.setText("-" + StringUtil.formatNumber(giftAmount, "###.##"));
                    }
                }

            }

            @Override
            public void failure(String errorMsg) {

            }
        });
    }

    /**
     * Maps each of the four known channel codes to a display name; any other code gives an empty
     * string.
     */
    private String getPayChannelName(String payChannel) {
        String channelName = "";
        switch (payChannel) {
            case "wechatpay":
                channelName = "\u5fae\u4fe1\u652f\u4ed8";
                break;
            case "alipay":
                channelName = "\u652f\u4ed8\u5b9d\u652f\u4ed8";
                break;
            case "wallet":
                channelName = "\u94b1\u5305\u652f\u4ed8";
                break;
            case "activityGift":
                channelName = "\u6d3b\u52a8\u8d60\u9001";
                break;
            default:
                break;
        }
        return channelName;
    }

    /**
     * Looks up every view that the success callback later fills.
     */
    private void initView() {
        setTitleRes(R.string.wallet_bill_single_detail);
        headerText = (TextView) findViewById(R.id.bill_wallet_single_detail_header);
        titleText = (TextView) findViewById(R.id.comm_bill_title);
        amountText = (TextView) findViewById(R.id.comm_bill_amount);
        billNameText = (TextView) findViewById(R.id.comm_bill_content);
        createTimeText = (TextView) findViewById(R.id.comm_bill_time);
        orderIdText = (TextView) findViewById(R.id.comm_bill_order);
        payChannelText = (TextView) findViewById(R.id.comm_bill_way);
        balanceText = (TextView) findViewById(R.id.comm_bill_balance);
        detailLayout = (LinearLayout) findViewById(R.id.bill_active_detail);
        giftLayout = (LinearLayout) findViewById(R.id.bill_active_time);
        giftAmountText = (TextView) findViewById(R.id.bill_gift_amount);
    }

}
