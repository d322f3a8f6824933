/*
 * Shows an order confirmation screen for a single product. onCreate reads the product, price,
 * quantity and wallet options from the launching intent, and initView fills in the product and
 * total rows. loadContracts reloads the user's saved addresses on every onResume and on each
 * address-refresh event. The chosen address is kept in receiverName, receiverPhone and
 * receiverAddress, and three places read those fields: the address row click, the pay-button check
 * and placeOrder. Tapping pay either hands a PlaceOrderRequest to PayHelper or, while any receiver
 * field is empty, asks the user to add an address first. A matching pay-success event sets paid.
 */
package com.torrono.mobile.health.discover.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.ContractBean;
import com.torrono.mobile.health.bean.event.PayStatusBean;
import com.torrono.mobile.health.bean.event.RefreshAddressBean;
import com.torrono.mobile.health.bean.request.ContractRequestBean;
import com.torrono.mobile.health.bean.request.PlaceOrderRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.LoadingDialog;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.module.mine.address.AddAddressActivity;
import com.torrono.mobile.health.module.mine.address.SelectAddressActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.PriceFormatUtils;

import app.pay.PayHelper;
import image.ImageUtils2;
import account.AccountHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = ConfirmOrderActivity.class.getSimpleName();

    private TextView nameText;
    private TextView subtitleText;
    private TextView priceText;
    private TextView quantityText;
    private TextView totalCountText;
    private TextView subtotalText;
    private TextView totalText;
    private TextView payButton;
    private RelativeLayout emptyAddressLayout;
    private RelativeLayout addressLayout;
    private TextView receiverText;
    private TextView phoneText;
    private TextView addressText;
    /**
     * Unit count and unit price come from the intent extras, and they stay 0 when the intent has
     * no extras.
     */
    private int quantity;
    private int price;
    private String color;
    private String productName;
    private String imageUrl;
    private String skuCode;
    /**
     * The dialog is kept in a field so that hideLoading can dismiss the same dialog that
     * showDefaultLoading created.
     */
    protected LoadingDialog loadingDialog3;
    /**
     * This starts at 0, so the first tap on pay always passes the 200 ms gap check in onClick.
     */
    private long lastClickTime2;
    private LinearLayout addressContainer;
    private ImageView productImage;
    /**
     * The receiver fields are null until the first address load finishes. After that they hold
     * either the chosen address or empty strings. isAddressComplete rejects both null and empty
     * values.
     */
    private String receiverName;
    private String receiverPhone;
    private String receiverAddress;
    public boolean paid;
    private boolean walletPaySupported;
    private int walletPrice;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayStatusBean event) {
        // The event must come from this page. The check compares the event's page name with this
        // class's simple name, not with the pageName field set in onCreate.
        if (event.getPayCode() == PayStatusBean.PAY_OK && ConfirmOrderActivity.this.getClass().getSimpleName().equals(event.getPageName())) {
            paid = true;
        }
    }

    /**
     * Loads the user's addresses and rebuilds the address area. It shows either a filled address
     * row or an "add address" row, and it updates the three receiver fields to match what is
     * shown.
     */
    private void loadContracts() {
        ContractRequestBean bean = new ContractRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setUserId(AccountHelper.getInstance(this).getUUID());
        HealthApi2.getInstance().getContractList(bean, new HealthApi2.ResultCallback<BaseResponseBean<List<ContractBean>>>() {
            @Override
            public void success(BaseResponseBean<List<ContractBean>> response) {
                // Old rows are cleared first, so repeated loads from onResume and refresh events
                // do not stack address views.
                addressContainer.removeAllViews();

                ContractBean contractBean = null;
                if (response.getCode() == 0) {
                    List<ContractBean> contractBeans = response.getData();
                    if (contractBeans != null && contractBeans.size() != 0) {
                        // The first address flagged as default wins. If none is flagged, the last
                        // one is used. For example, with three addresses where only the second is
                        // default, the second is used; with none flagged, the third is used.
                        for (int i = 0; i < contractBeans.size(); i++) {
                            ContractBean bean = contractBeans.get(i);
                            if (bean.isDef()) {
                                contractBean = bean;
                                break;
                            } else {
                                if (i == contractBeans.size() - 1) {
                                    contractBean = bean;
                                }
                            }
                        }
                    }
                }

                View addressView;
                if (contractBean != null) {
                    addressView = LayoutInflater.from(ConfirmOrderActivity.this).inflate(R.layout.include_fillin_address, addressContainer, false);
                    addressLayout = (RelativeLayout) addressView.findViewById(R.id.layout_address);
                    addressLayout.setOnClickListener(ConfirmOrderActivity.this);
                    receiverText = (TextView) addressView.findViewById(R.id.value_receiver);
                    phoneText = (TextView) addressView.findViewById(R.id.value_phone);
                    addressText = (TextView) addressView.findViewById(R.id.value_address);
                    receiverName = contractBean.getRealName();
                    receiverPhone = contractBean.getPhone();
                    // The parts are joined with no separator. This joined string is both displayed
                    // and later sent as the order's client address.
                    receiverAddress = contractBean.getProvince() + contractBean.getCity() + contractBean.getArea() + contractBean.getAddress();
                    receiverText.setText("收货人：" + receiverName);
                    // Phones longer than 10 characters show the first three characters, four
                    // asterisks, then characters 7 to 10. For example, "12345678901" becomes
                    // "123****8901". Shorter numbers leave the phone text as the layout set it.
                    if (receiverPhone.length() > 10) {
                        phoneText.setText(receiverPhone.substring(0, 3) + "****" + receiverPhone.substring(7, 11));
                    }
                    addressText.setText("收货地址：" + receiverAddress);
                } else {
                    // Reached on a non-zero code, a null list or an empty list. Blanking the
                    // receiver fields makes a tap on pay show the fill-in prompt instead of
                    // ordering.
                    addressView = LayoutInflater.from(ConfirmOrderActivity.this).inflate(R.layout.include_fillin_empty, addressContainer, false);
                    emptyAddressLayout = (RelativeLayout) addressView.findViewById(R.id.layout_empty_address);
                    emptyAddressLayout.setOnClickListener(ConfirmOrderActivity.this);
                    receiverName = "";
                    receiverPhone = "";
                    receiverAddress = "";
                }

                addressContainer.addView(addressView);
            }

            // On failure the previous address view and receiver fields stay as they were.
            @Override
            public void failure(String error) {

            }
        });

    }

    //下单
    private void placeOrder() {
        PlaceOrderRequest request = new PlaceOrderRequest();
        request.setSkuCode(skuCode);
        request.setSkuQuantity(quantity);
        request.setClientName(receiverName);
        request.setClientAddress(receiverAddress);
        request.setClientPhone(receiverPhone);
        // The request carries the quantity, but the unit price is passed to PayHelper separately,
        // along with the wallet flag and wallet price from the intent.
        PayHelper.getInstance().payMall(this, request, walletPaySupported, walletPrice, price);
    }

    private void reloadAddress() {
        loadContracts();
    }

    private void bindClickListeners() {
        payButton.setOnClickListener(this);
    }

    /**
     * Pay is allowed only when name, phone and address are all non-empty.
     */
    private boolean isAddressComplete() {
        return receiverName != null && !TextUtils.isEmpty(receiverName)
                && receiverPhone != null && !TextUtils.isEmpty(receiverPhone)
                && receiverAddress != null && !TextUtils.isEmpty(receiverAddress);
    }

    private void initView() {
        setTitleRes(R.string.fillin_order);

        addressContainer = (LinearLayout) findViewById(R.id.container_order_address);

        productImage = (ImageView) findViewById(R.id.iv_product_image);
        ImageUtils2.loadCenterCropImage(ConfirmOrderActivity.this, imageUrl, productImage);

        nameText = (TextView) findViewById(R.id.tv_product_name);
        nameText.setText(productName);

        subtitleText = (TextView) findViewById(R.id.tv_product_subtitle);
        subtitleText.setVisibility(View.GONE);

        priceText = (TextView) findViewById(R.id.tv_product_price);
        priceText.setText("¥" + PriceFormatUtils.formatPrice(price));

        quantityText = (TextView) findViewById(R.id.tv_product_quantity);
        quantityText.setText("x" + quantity);

        totalCountText = (TextView) findViewById(R.id.value_order_total_count);
        totalCountText.setText("共" + quantity + "件商品  小计：");

        subtotalText = (TextView) findViewById(R.id.value_order_subtotal);
        // The subtotal and total both show the unit price times the quantity. For example, price
        // 1990 and quantity 2 passes 3980 to formatPrice.
        subtotalText.setText("¥" + PriceFormatUtils.formatPrice(price * quantity));

        totalText = (TextView) findViewById(R.id.value_order_total);
        totalText.setText("¥" + PriceFormatUtils.formatPrice(price * quantity));

        payButton = (TextView) findViewById(R.id.tv_pay_button);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fillin_order);

        pageName = "mb_goods_confirm_column";

        // Without extras, the numbers stay 0, walletPaySupported stays false and the strings stay
        // null, and initView displays those defaults.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            quantity = bundle.getInt("number");
            price = bundle.getInt("price");
            color = bundle.getString("color");
            productName = bundle.getString("name");
            imageUrl = bundle.getString("linkImage");
            skuCode = bundle.getString("skuCode");
            walletPaySupported = bundle.getBoolean("walletPaySupported");
            walletPrice = bundle.getInt("walletPrice");
        }

        // initView must run first, because bindClickListeners needs payButton and initView is
        // where payButton gets assigned.
        initView();

        bindClickListeners();
    }

    /**
     * As a sticky subscription, it also receives an event that was posted before this subscriber
     * registered, not only events posted afterwards.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshAddressBean event) {
        loadContracts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Addresses are reloaded every time the screen returns to the foreground, for example
        // after the user comes back from adding or selecting an address.
        reloadAddress();
    }

    @Override
    public void hideLoading() {
        // Posted to the UI thread so it can be called from any thread. The reference is kept after
        // dismissing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog3 != null) {
                    loadingDialog3.dismiss();
                }
            }
        });

    }

    @Override
    public void showDefaultLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any existing dialog is dismissed and replaced, so repeated calls never leave two
                // loading dialogs on screen.
                if (loadingDialog3 != null) {
                    loadingDialog3.dismiss();
                    loadingDialog3 = null;
                }
                loadingDialog3 = new LoadingDialog.Builder(ConfirmOrderActivity.this)
                        .setCancelable(false)
                        .setMessage("请稍等...")
                        .build();
                loadingDialog3.show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_address:
                Intent selectAddressIntent = new Intent(this, SelectAddressActivity.class);
                selectAddressIntent.putExtra("name", receiverName);
                selectAddressIntent.putExtra("phone", receiverPhone);
                selectAddressIntent.putExtra("address", receiverAddress);
                startActivity(selectAddressIntent);
                break;
            case R.id.layout_empty_address:
                Intent addAddressIntent = new Intent(this, AddAddressActivity.class);
                startActivity(addAddressIntent);
                break;
            case R.id.tv_pay_button:
                // Taps within 200 ms of the last accepted tap are ignored, which keeps a double
                // tap from starting two payments.
                if (System.currentTimeMillis() - lastClickTime2 > 200) {
                    lastClickTime2 = System.currentTimeMillis();
                    startPageStatistics(pageName, "mb_payment_method_popbox");

                    // With an incomplete address, the dialog's button sends the user to the
                    // add-address screen. Nothing is ordered in that case.
                    if (isAddressComplete()) {
                        placeOrder();
                    } else {
                        new MyAlertDialog.Builder(this)
                                .setMessage("请先填写收货信息吧~")
                                .setPositiveButton("好的", new OnDialogButtonClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog, View view) {
                                        dialog.dismiss();
                                        Intent addAddressIntent = new Intent(ConfirmOrderActivity.this, AddAddressActivity.class);
                                        startActivity(addAddressIntent);
                                    }
                                })
                                .build()
                                .show();
                    }
                }
                break;
            default:
                break;
        }
    }
}
