/*
 * Shows one mall order's details and lets the user confirm receipt. The order arrives as a
 * serialized bean under "orderBean" and is then fetched again by its order number. The fetched
 * data fills the views, including a masked phone number, the first line item and the order
 * timeline. The confirm button's action depends on the status of the bean from the intent. A
 * successful confirmation reloads the details and posts a RefreshOrderBean event so other
 * subscribers can refresh.
 */
package com.torrono.mobile.health.discover.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.event.RefreshOrderBean;
import com.torrono.mobile.health.bean.request.MallProductOrderRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.OrderBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.module.mine.address.AddAddressActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.BigDecimalUtils;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.tool.PriceFormatUtils;
import com.torrono.tv.lib.utils.R;

import image.ImageUtils2;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only from the intent extras in onCreate and never replaced, so requests and onClick both
     * read the intent's copy rather than the fetched order.
     */
    private OrderBean order;

    private TextView statusText;
    private TextView clientNameText;
    private TextView clientPhoneText;
    private TextView addressText;
    private ImageView productImage;
    private TextView productNameText;
    private TextView skuSpecText;
    private TextView priceText;
    private TextView quantityText;
    private TextView totalPriceText;
    private TextView summaryText;
    private TextView subtotalText;
    private TextView orderNoText;
    private TextView payTimeText;
    private TextView deliveryTimeText;
    private TextView receiveTimeText;
    private TextView confirmButton;
    private RelativeLayout bottomLayout;

    private void showOrder(OrderBean response) {
        // 订单标题部分数据
        String status = ContentUtils.getOrderStatusText(response.getStatus());
        statusText.setText(status);
        // 客户数据
        clientNameText.setText(response.getClientName());
        // Numbers longer than 10 characters keep the first 3 and the characters at indices 7 to
        // 10, so "12345678901" becomes "123****8901". Shorter values leave the view's text
        // unchanged.
        if (response.getClientPhone().length() > 10) {
            String showPhone = response.getClientPhone().substring(0, 3) + "****" + response.getClientPhone().substring(7, 11);
            clientPhoneText.setText(showPhone);
        }
        String address = "收货地址:" + response.getClientAddress();
        addressText.setText(address);
        // 商品数据
        skuSpecText.setVisibility(View.GONE);

        // Only the first order line fills the product area, even when the list holds more.
        if ((response.getOrderLineList() != null) && (response.getOrderLineList().size() > 0)) {
            OrderBean.OrderLineListBean orderBean = response.getOrderLineList().get(0);
            String url = ContentUtils.getFirstMobileImageUrl(orderBean.getSkuImage());
            ImageUtils2.loadCenterCropImage(this, url, productImage);
            productNameText.setText(orderBean.getSkuName());
            // 单价
            String singlePrice = String.valueOf(orderBean.getTotalPrice() / orderBean.getSkuQuantity());
            // Amounts are held in hundredths of the displayed unit, so the string is divided by
            // 100 and trailing zeros are trimmed before the currency sign is added.
            singlePrice = BigDecimalUtils.divideStrings(singlePrice, "100");
            priceText.setText("¥" + PriceFormatUtils.trimTrailingZeros(singlePrice));
            quantityText.setText("x" + orderBean.getSkuQuantity());
        }

        // 合计数据
        totalPriceText.setText("¥" + PriceFormatUtils.formatPrice(response.getTotalPrice()));
        // This fixed text always says one item, which matches showing only the first order line.
        summaryText.setText("共1件商品  小计：");
        subtotalText.setText("¥" + PriceFormatUtils.formatPrice(response.getTotalPrice()));
        // 订单编号
        orderNoText.setText("订单编号：" + response.getOrderNo());
        // 支付时间
        payTimeText.setText("付款时间：" + response.getOrderTime());
        // 发货时间
        if (TextUtils.isEmpty(response.getDeliveryTime())) {
            // An empty delivery time means the order has not shipped, so a pending label takes its
            // place.
            deliveryTimeText.setText("发货时间：待发货");
        } else {
            deliveryTimeText.setText("发货时间：" + response.getDeliveryTime());
        }
        // 成交时间
        if (TextUtils.isEmpty(response.getReceiveTime())) {
            receiveTimeText.setText("成交时间：未完成");
        } else {
            receiveTimeText.setText("成交时间：" + response.getReceiveTime());
        }
        // 确认收货
        if ("已收货".equals(status) || "退款中".equals(status) || "已退款".equals(status) || "已关闭".equals(status)) {
            // 不再显示确认收货按钮
            confirmButton.setVisibility(View.GONE);
        } else if ("待发货".equals(status)) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setBackgroundColor(getResources().getColor(R.color.color_btn_primary));
            confirmButton.setTextColor(getResources().getColor(R.color.text_white));
        } else {
            confirmButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows the loading indicator and requests the order by the number held in order, so order
     * must be non-null. Only a response with code 0 and non-null data updates the views. Other
     * successful responses just hide the indicator, while a failure also shows a toast.
     */
    private void loadOrderDetail() {
        showDefaultLoading();
        MallProductOrderRequestBean requestBean = new MallProductOrderRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setOrderNo(order.getOrderNo());
        HealthApi2.getInstance().getOrderByNo(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<OrderBean>>() {
            @Override
            public void success(BaseResponseBean<OrderBean> response) {
                hideLoading();
                if (response.getCode() == 0 && response.getData() != null) {
                    showOrder(response.getData());
                }
            }

            @Override
            public void failure(String error) {
                hideLoading();
                showToastMessage("数据刷新失败！");
            }
        });
    }

    private void loadData() {
        loadOrderDetail();
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Without extras, order stays null.
        if ((getIntent() != null) && (getIntent().getExtras() != null)) {
            order = (OrderBean) getIntent().getExtras().getSerializable("orderBean");
        }
        // Views must be bound before listeners are attached and before loading, because showOrder
        // writes into them.
        initView();
        bindListeners();
        loadData();
    }

    /**
     * Sends no loading indicator. On code 0 it shows a toast, reloads the details and posts the
     * refresh event. Other codes and failures show nothing.
     */
    private void confirmReceipt() {
        MallProductOrderRequestBean requestBean = new MallProductOrderRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setOrderNo(order.getOrderNo());
        HealthApi2.getInstance().setOrderReceived(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> response) {
                if (response.getCode() == 0) {
                    showToastMessage("确认收货成功！");
                    loadOrderDetail();
                    EventBus.getDefault().post(new RefreshOrderBean());
                }
            }

            @Override
            public void failure(String error) {

            }
        });
    }

    private void initView() {
        setTitleRes(R.string.mine_order_detail);

        statusText = findViewById(R.id.tv_status_desc);
        clientNameText = findViewById(R.id.tv_client_name);
        clientPhoneText = findViewById(R.id.tv_client_phone);
        addressText = findViewById(R.id.tv_client_address);
        productImage = findViewById(R.id.iv_product_cover);
        productNameText = findViewById(R.id.tv_product_name);
        skuSpecText = findViewById(R.id.tv_product_spec);
        priceText = findViewById(R.id.tv_price);
        quantityText = findViewById(R.id.tv_quantity);
        totalPriceText = findViewById(R.id.tv_total_price);
        summaryText = findViewById(R.id.tv_summary);
        subtotalText = findViewById(R.id.tv_subtotal_price);
        orderNoText = findViewById(R.id.tv_order_no);
        payTimeText = findViewById(R.id.tv_order_time);
        deliveryTimeText = findViewById(R.id.tv_delivery_time);
        receiveTimeText = findViewById(R.id.tv_receive_time);
        confirmButton = findViewById(R.id.tv_confirm);
        bottomLayout = findViewById(R.id.layout_bottom);
        // The bottom layout starts invisible, and this class never changes its visibility
        // afterwards.
        bottomLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The status comes from the bean given in the intent, not from the fetched response. "已发货"
        // asks for confirmation, an empty status text opens the add-address screen, "待发货" shows a
        // toast, and any other status does nothing. Every tap on the button is recorded for page
        // statistics.
        if (v.getId() == R.id.tv_confirm) {
            String status = ContentUtils.getOrderStatusText(order.getStatus());
            if ("已发货".equals(status)) {
                new MyAlertDialog.Builder(this)
                        .setMessage("您确认已经收到宝贝了么?")
                        .setNegativeButton("没有", new OnDialogButtonClickListener() {
                            @Override
                            public void onClick(Dialog dialog, View v) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("是的", new OnDialogButtonClickListener() {
                            @Override
                            public void onClick(Dialog dialog, View v) {
                                // The dialog is dismissed before the request starts.
                                dialog.dismiss();
                                confirmReceipt();
                            }
                        }).build().show();
            } else if ("".equals(status)) {
                startActivity(new Intent(this, AddAddressActivity.class));
            } else if ("待发货".equals(status)) {
                showToastMessage("呀呀，不着急，宝贝还未发货呀~");
            }

            endPageStatistics(pageName, "mb_confirmation_receipt_button");
        }
    }
}
