/*
 * Shows a purchase screen for membership products and drives ordering and payment for the selected
 * item. loadData fetches the wallet balance and product groups, maps each SKU into a MyWalletBean
 * and hands the groups to ParentAdapter, which reports taps back so the price bar can be updated.
 * The order button routes by the item's order type and label flag to a contract check, a web page,
 * an invite-code dialog or a pay-type chooser, all ending in placeOrder and handleOrderResult.
 * Non-wallet payments finish through a PayActionStatusBean event, so EventBus registration in
 * onCreate must come before any order is placed. The selection is kept both in selectedBean and in
 * the static position fields.
 */
package com.torrono.mobile.health.mine.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.WebActivity;
import com.torrono.mobile.health.pay.PayClient;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.constant.AppConstants;
import com.torrono.mobile.health.bean.EventBusMessage;
import com.torrono.mobile.health.bean.ExtraBean;
import com.torrono.mobile.health.bean.MyWalletBean;
import com.torrono.mobile.health.bean.OrderVipParentBean;
import com.torrono.mobile.health.bean.PayActionStatusBean;
import com.torrono.mobile.health.bean.RefreshHomeDataBean;
import com.torrono.mobile.health.bean.UserInfoBean;
import com.torrono.mobile.health.bean.VipOrderBean;
import com.torrono.mobile.health.bean.request.GetIsContractValidRequest;
import com.torrono.mobile.health.bean.request.GetWeixinContractRequest;
import com.torrono.mobile.health.bean.request.MallProductPlaceOrderRequestBean;
import com.torrono.mobile.health.bean.request.OrderLogRequestBean;
import com.torrono.mobile.health.bean.request.OrderPageRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GetWeixinContractResponse;
import com.torrono.mobile.health.bean.response.MallProductPlaceOrderResponseBean;
import com.torrono.mobile.health.bean.response.OrderResponse;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.component.dialog.ActionDialog;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.component.dialog.OrderDialog;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.config.AppConfig;
import com.torrono.mobile.health.login.SimpleWebActivity;
import com.torrono.mobile.health.mine.wallet.TopUpActivity;
import com.torrono.mobile.health.tool.AmountFormatter;
import com.torrono.mobile.health.tool.MoneyUtils;
import com.torrono.mobile.health.tool.PositionScroller;
import com.torrono.mobile.health.tool.ToastUtils2;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomizedVipActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private LRecyclerView recyclerView;
    private NoBugLinearLayoutManager layoutManager;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private TextView tvWallet;
    /**
     * Balance from the order-page response, in the same unit as MyWalletBean order fees; it is
     * formatted with MoneyUtils.parseFen before display and compared directly with getOrderFee
     * when paying from the wallet.
     */
    private int walletBalance;
    /**
     * The item the order button acts on; null until the user taps an item or a first-load default
     * is applied, and the order button does nothing while it is null.
     */
    private MyWalletBean selectedBean;
    private OrderDialog orderDialog;
    private View headerView, footerView;
    private TextView tvInstructions;
    /**
     * Set only when the user confirms an invite code in OrderDialog; placeOrder and
     * handleOrderSuccess read it to choose the invite request and to forward the code.
     */
    private String inviteCode;
    private TextView tvTotalAmount;
    private TextView tvDiscountAmount;
    private TextView tvOrder;
    /**
     * Created in initViews, so it posts to the thread that ran onCreate; postPaymentDelayed relies
     * on it being non-null.
     */
    private Handler handler = null;
    /**
     * These positions are static, so they outlive this instance and are shared by any instances
     * open at once; onDestroy resets both to -1, and onGetMessage and loadData use them to rebuild
     * selectedBean.
     */
    public static int selectedParentPosition = -1; // 选中的分类位置
    public static int selectedChildPosition = -1;// 选中分类内的商品位置
    /**
     * Cleared only after a load that produced products, so the default selection and auto-scroll
     * run at most once per instance.
     */
    private boolean isFirstLoad = true;

    private ParentAdapter parentAdapter;
    private List<OrderVipParentBean> parentList = new ArrayList<>();
    /**
     * Product code taken from the default_selected_item extra; when it stays empty, loadData falls
     * back to the product with code jsfvip.
     */
    private String defaultSelectedItem = "";//默认选中哪个

    /**
     * Opens the screen with the given product code preselected on first load; compare
     * startWithCode, which changes only pageTag.
     */
    public static void startWithSelectedItem(Context context, String code) {
        Intent intent = new Intent(context, CustomizedVipActivity.class);
        intent.putExtra("default_selected_item", code);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CustomizedVipActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes code as pageTag, which is later sent as the order log source code and handed to the
     * label web page, but it does not change the preselected item.
     */
    public static void startWithCode(String code, Context context) {
        Intent intent = new Intent(context, CustomizedVipActivity.class);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids a duplicate registration error if onCreate runs again while this
        // instance is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_order_vip);
        // Default tag, replaced below when a non-empty code extra is present.
        pageTag = "mb_order_column";
        if (getIntent() != null) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("default_selected_item"))) {
                defaultSelectedItem = getIntent().getStringExtra("default_selected_item");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("code"))) {
                pageTag = getIntent().getStringExtra("code");
            }
        }

        initViews();
    }

    private void initViews() {
        //引入toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.rv_list);
        layoutManager = new NoBugLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        SmallLoadingFooter footer = new SmallLoadingFooter(this);
        // Only a footer view is supplied here; pull-to-refresh is turned off below and data is
        // reloaded from onResume instead.
        recyclerView.setLoadMoreFooter(footer, false);

        tvTotalAmount = (TextView) findViewById(R.id.tv_total_amount);
        tvDiscountAmount = (TextView) findViewById(R.id.tv_discount_amount);
        tvOrder = (TextView) findViewById(R.id.tv_order);

        // 一级分类
        parentAdapter = new ParentAdapter(parentList);
        // Each tap stores the bean and both positions, refreshes the price bar, then redraws the
        // wrapping adapter so the highlighted item changes.
        parentAdapter.setOnItemSelectedListener(new ParentAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MyWalletBean selectedBinder, int pos, int parentPosition, int childPosition) {
                selectedBean = selectedBinder;
                selectedParentPosition = parentPosition;
                selectedChildPosition = childPosition;
                updatePriceView();
                lRecyclerViewAdapter.notifyDataSetChanged();
            }
        });

        // The wrapper adds the header and footer around ParentAdapter's rows, which shifts adapter
        // positions; loadData accounts for this when scrolling.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(parentAdapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);

        //设置header
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_header_order_vip, (ViewGroup) findViewById(android.R.id.content), false);
        tvWallet = (TextView) headerView.findViewById(R.id.wallet);
        lRecyclerViewAdapter.addHeaderView(headerView);

        //设置结尾
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_order_vip, (ViewGroup) findViewById(android.R.id.content), false);
        tvInstructions = (TextView) footerView.findViewById(R.id.tv_instructions);
        lRecyclerViewAdapter.addFooterView(footerView);

        tvInstructions.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvInstructions.getPaint().setAntiAlias(true);
        // The instructions link opens a web page whose URL carries the app code as a query
        // parameter.
        tvInstructions.setOnClickListener((view) -> SimpleWebActivity.start(CustomizedVipActivity.this,
                getString(R.string.order_instructions),
                AppConstants.ORDER_INSTRUCTIONS_URL + "?appCode=" + AppConstants.APP_CODE));

        // Loads the font from assets on each creation and applies it only to the wallet balance
        // text.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf");
        tvWallet.setTypeface(typeface);

        //refresh
        recyclerView.setPullRefreshEnabled(false);

        handler = new Handler();

        // Routing depends on the selected item: month_auto goes to a contract check, labelled
        // items to a web page, year items to the invite dialog, and the rest to the pay-type
        // chooser.
        tvOrder.setOnClickListener((view) -> {
            if (selectedBean != null) {

                // Auto-renew orders are paid only through weixin.app, so the app must be installed
                // before the contract check starts.
                if ("month_auto".equals(selectedBean.getOrderType())) {
                    if (AppConfig.getInstance().isWeixinInstalled()) {
                        checkContractValid();
                    } else {
                        ToastUtils2.makeText(CustomizedVipActivity.this, "您未安装微信", 1).show();
                    }
                } else {
                    // Labelled items are ordered on a web page, which receives the item as JSON
                    // plus the balance and pageTag, instead of through the native payment flow.
                    if (selectedBean.isLabel()) {
                        Intent intent = new Intent(CustomizedVipActivity.this, WebActivity.class);
                        intent.putExtra("url", AppConstants.ACTIVITY_ORDER_URL + "?appCode=" + AppConstants.APP_CODE);
                        intent.putExtra("bean", new Gson().toJson(selectedBean));
                        intent.putExtra("mWallet", walletBalance);
                        intent.putExtra("mPageTag", pageTag);
                        startActivity(intent);
                    } else {
                        // Year items first go through OrderDialog, which offers a direct order or
                        // an invite-code order before the pay-type chooser appears.
                        if ("year".equals(selectedBean.getOrderType())) {
                            showOrderDialog();
                        } else {
                            // -1 表示弹出支付方式选择
                            postPaymentDelayed(-1, 10);
                        }
                    }
                }

            }
        });
    }

    private void refresh() {
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the balance and products are fresh after returning from
        // top-up or payment screens.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Static fields would otherwise keep this screen's selection for the next instance that is
        // opened.
        selectedParentPosition = -1;
        selectedChildPosition = -1;
    }

    @Override
    public void onClick(View v) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusMessage mEventBusMessage) {
        if (mEventBusMessage.getMessageType() == EventBusMessage.MESSAGE_TYPE.MESSAGE_UPDATE_PRICE) {
            // Rebuilds the selection from the static positions when the bean is missing but
            // positions exist, so the price bar can still be filled.
            if (selectedBean == null && selectedParentPosition >= 0 && selectedChildPosition >= 0) {
                selectedBean = parentList.get(selectedParentPosition).getDataList().get(selectedChildPosition);
            }
            updatePriceView();
        }
    }

    private void updatePriceView() {
        if (selectedBean != null) {
            // Both prices are in fen; a list price of 3000 and real price of 2000 give 1000, shown
            // as 已优惠10.0元, while a zero or negative difference hides the label.
            float discountPrice = selectedBean.getMoney() - selectedBean.getOrderFee();
            if (discountPrice > 0) {
                tvDiscountAmount.setVisibility(View.VISIBLE);
                tvDiscountAmount.setText("已优惠" + (discountPrice / 100) + "元");
            } else {
                tvDiscountAmount.setVisibility(View.INVISIBLE);
            }
            // The total shows the real price, passed through AmountFormatter with a pattern of up
            // to two decimals.
            tvTotalAmount.setText(AmountFormatter.format(selectedBean.getOrderFee(), "###.##"));
        }
    }

    /**
     * A new dialog is created on each call, and orderDialog keeps only the latest one for the
     * click handler and confirmInviteOrder.
     */
    private void showOrderDialog() {
        orderDialog = new OrderDialog(CustomizedVipActivity.this);
        orderDialog.setOnClickItemListener(new OrderDialog.OnClickItemListener() {
            @Override
            public void onClickItem(View view) {
                switch (view.getId()) {
                    case R.id.direct_order:
                        orderDialog.dismiss();
                        postPaymentDelayed(-1, 10);
                        break;

                    case R.id.invitation_code_order:
                        // This only calls setVisibility on the dialog and leaves it open, so the
                        // user can then enter a code and press confirm.
                        orderDialog.setVisibility();
                        break;

                    case R.id.confirm_order:
                        // An empty code keeps the dialog open with a toast; a non-empty one is
                        // stored and then used by placeOrder for year items.
                        inviteCode = orderDialog.getTextCode();
                        if (TextUtils.isEmpty(inviteCode)) {
                            ToastUtils2.makeText(CustomizedVipActivity.this, "请输入TA人邀请", 3).show();
                        } else {
                            confirmInviteOrder();
                        }
                        break;
                }
            }
        });
        orderDialog.show();
    }

    private void loadData() {
        showLoading();

        OrderPageRequest request = new OrderPageRequest();
        request.setAppCode(AppConstants.APP_CODE);
        request.setChannelCode(AppConstants.CHANNEL_CODE);
        // Requests a fixed page code, not pageTag, so the product list does not depend on how the
        // screen was opened.
        request.setPageCode("mb_order_copy_column");
        request.setUserId(AccountManager.getInstance(this).getUUID());
        ApiClient.getInstance().getOrderPage(request, new ApiClient.ApiCallback<OrderResponse>() {
            @Override
            public void success(OrderResponse response) {
                hideLoading();
                // A non-zero code leaves the balance, list and selection untouched, and
                // isFirstLoad stays true.
                if (response.getCode() == 0) {
                    walletBalance = response.getData().getBalance();
                    tvWallet.setText(MoneyUtils.formatYuan(MoneyUtils.parseFen(String.valueOf(response.getData().getBalance()))));

                    // The list is emptied and redrawn before rebuilding, so an empty product list
                    // leaves an empty screen rather than stale rows.
                    parentList.clear();
                    parentAdapter.notifyDataSetChanged();
                    List<OrderResponse.DataBean.ProductListBean> productList = response.getData().getProductList();
                    // Returning here skips clearing isFirstLoad, so the default selection is tried
                    // again on the next load.
                    if (null == productList || productList.size() == 0) {
                        return;
                    }

                    for (int i = 0; i < productList.size(); i++) {
                        OrderResponse.DataBean.ProductListBean product = productList.get(i);
                        // On first load the loop overwrites the positions on each match, so if
                        // several products match, the last one wins; child position 0 picks that
                        // product's first SKU.
                        if (isFirstLoad) {
                            if (TextUtils.isEmpty(defaultSelectedItem)) {
                                //默认选中健身房
                                if ("jsfvip".equals(product.getCodeX())) {
                                    selectedParentPosition = i;
                                    selectedChildPosition = 0;
                                }
                            } else {
                                //默认选中指定项目
                                if (defaultSelectedItem.equals(product.getCodeX())) {
                                    selectedParentPosition = i;
                                    selectedChildPosition = 0;
                                }
                            }
                        }
                        OrderVipParentBean orderVipParentBean = new OrderVipParentBean();
                        orderVipParentBean.setName(product.getName());
                        // The jsfvip flag is set regardless of which item is preselected.
                        if ("jsfvip".equals(product.getCodeX())) {
                            orderVipParentBean.setJsfVip(true);
                        }

                        // Only the second entry of lineColor is used, so a list with fewer than
                        // two entries leaves the color unset.
                        if (null != product.getExtra() && null != product.getExtra().getLineColor() && product.getExtra().getLineColor().size() > 1) {
                            orderVipParentBean.setLineColor(product.getExtra().getLineColor().get(1));
                        }

                        List<MyWalletBean> cc = new ArrayList();
                        List<VipOrderBean> skuList = product.getSkuList();
                        if (skuList != null && skuList.size() > 0) {
                            for (int skuPosition = 0; skuPosition < skuList.size(); skuPosition++) {
                                // Each SKU becomes a MyWalletBean: list price goes to money and
                                // real price to orderFee, which updatePriceView subtracts to get
                                // the discount.
                                MyWalletBean my = new MyWalletBean();
                                VipOrderBean sku = skuList.get(skuPosition);
                                my.setCode(sku.getCode());
                                my.setCardType(sku.getShortName());
                                my.setProductId(sku.getProductCode());
                                my.setCard(sku.getName());
                                my.setMoney(sku.getLinePrice());
                                my.setOrderFee(sku.getRealPrice());
                                my.setDescription(sku.getDescription());

                                // When the extra cannot be parsed, none of the order type, ds,
                                // label, recommend, plan id or record fields are set on the bean.
                                ExtraBean skuExtra = AmountFormatter.parseExtra(sku.getExtra());
                                if (skuExtra != null) {
                                    my.setOrderType(AmountFormatter.getOrderType(skuExtra));
                                    my.setDs(skuExtra.getDs());
                                    my.setLabel(skuExtra.isHasActivity());
                                    my.setRecommend(skuExtra.isRecommend());// 是否属于推荐
                                    my.setMonthAuthKey(skuExtra.getPlanId());
                                    my.setMb_record(skuExtra.getMb_record());
                                }
                                cc.add(my);
                            }
                        }
                        orderVipParentBean.setDataList(cc);
                        parentList.add(orderVipParentBean);
                    }

                    //列表刷新完成后判断是否需要滚动到指定位置
                    if (selectedParentPosition != -1 && isFirstLoad) {
                        selectedBean = parentList.get(selectedParentPosition).getDataList().get(selectedChildPosition);

                        // 自动滚到指定view
                        PositionScroller scroller = new PositionScroller(CustomizedVipActivity.this);
                        //设置要移动到的这个Item的位置, 加2跳过列表前面的header
                        scroller.setTargetPosition(selectedParentPosition + 2);
                        //开启滚动
                        layoutManager.startSmoothScroll(scroller);

                        updatePriceView();
                    }
                    // The adapter receives the same list instance that was filled above.
                    parentAdapter.setData(parentList);

                    isFirstLoad = false;
                }
            }

            @Override
            public void failure(String errorMsg) {
                hideLoading();
            }
        });
    }

    private void postPaymentDelayed(final int type, int delay) {
        // Only type -1 does anything, opening the pay-type chooser after the given delay in
        // milliseconds.
        handler.postDelayed(() -> {
            if (type == -1) {
                showPaymentDialog();
            }
        }, delay);
    }

    private void showPaymentDialog() {
        // Wallet payment compares balance and real price in the same unit; a balance of 1500
        // against a fee of 2000 leads to the top-up prompt, otherwise to a confirmation before
        // ordering with wallet.scyd.
        ActionDialog.Builder builder = new ActionDialog.Builder(CustomizedVipActivity.this).setAction("钱包支付", (dialog, view) -> {
            dialog.dismiss();
            if (walletBalance < selectedBean.getOrderFee()) {
                showInsufficientBalanceDialog();
            } else {
                showConfirmPurchaseDialog();
            }
        });
        // The weixin.app action is offered only when the app is installed, and that is checked
        // again when it is tapped.
        if (AppConfig.getInstance().isWeixinInstalled()) {
            builder.setAction("微信支付", (dialog, view) -> {
                dialog.dismiss();
                if (AppConfig.getInstance().isWeixinInstalled()) {
                    placeOrder("weixin.app");
                } else {
                    showToast("没有安装微信，请先安装");
                }
            });
        }
        builder.setAction("支付宝支付", (dialog, view) -> {
            dialog.dismiss();
            placeOrder("alipay.app.v2");
        });
        // Cancel only dismisses; no order state changes.
        builder.setCancelButton("取消", (dialog, view) -> {
            dialog.dismiss();
        }).build().show();
    }


    private void placeOrder(String payType) {
        // The invite-code path is taken only when a code was entered and the item is a yearly one.
        // It sends the invite code with the item's SKU code. inviteCode is never cleared, so later
        // yearly orders on this screen also go this way.
        if (!TextUtils.isEmpty(inviteCode) && "year".equals(selectedBean.getOrderType())) {
            MallProductPlaceOrderRequestBean orderRequest = new MallProductPlaceOrderRequestBean();
            orderRequest.setAppCode(AppConstants.APP_CODE);
            orderRequest.setChannelCode(AppConstants.CHANNEL_CODE);
            orderRequest.setDs(selectedBean.getDs());
            orderRequest.setPayChannelType(payType);
            orderRequest.setSkuCode(selectedBean.getCode());
            orderRequest.setSkuQuantity(1);
            orderRequest.setUserId(AccountManager.getInstance(CustomizedVipActivity.this).getUUID());
            orderRequest.setInviteCode(inviteCode);
            orderRequest.setGroupName("vip");
            ApiClient.getInstance().placeMallOrder(orderRequest, new ApiClient.ApiCallback<BaseResponseBean<MallProductPlaceOrderResponseBean>>() {
                @Override
                public void success(BaseResponseBean<MallProductPlaceOrderResponseBean> response) {
                    hideLoading();
                    if (response.getCode() == 0) {
                        handleOrderResult(response, payType);
                    } else {
                        showToast(TextUtils.isEmpty(response.getText()) ? "支付失败" : response.getText());
                    }
                }

                @Override
                public void failure(String errorMsg) {
                    hideLoading();
                    showToast("下单失败");
                }
            });
        } else {
            // The regular request sends the user id as clientId and leaves out the invite code.
            MallProductPlaceOrderRequestBean orderRequest = new MallProductPlaceOrderRequestBean();
            orderRequest.setAppCode(AppConstants.APP_CODE);
            orderRequest.setChannelCode(AppConstants.CHANNEL_CODE);
            orderRequest.setClientId(AccountManager.getInstance(CustomizedVipActivity.this).getUUID());
            // Auto-renew orders ask for contract payment instead of sending ds.
            if ("month_auto".equals(selectedBean.getOrderType())) {
                orderRequest.setAutoPayType("contract");
            } else {
                orderRequest.setDs(selectedBean.getDs());
            }
            orderRequest.setPayChannelType(payType);
            orderRequest.setSkuCode(selectedBean.getCode());
            orderRequest.setSkuQuantity(1);
            orderRequest.setGroupName("vip");

            ApiClient.getInstance().placeMallOrder(orderRequest, new ApiClient.ApiCallback<BaseResponseBean<MallProductPlaceOrderResponseBean>>() {
                @Override
                public void success(BaseResponseBean<MallProductPlaceOrderResponseBean> response) {
                    hideLoading();
                    if (response.getCode() == 0) {
                        handleOrderResult(response, payType);
                    } else {
                        showToast(TextUtils.isEmpty(response.getText()) ? "支付失败" : response.getText());
                    }
                }

                @Override
                public void failure(String errorMsg) {
                    hideLoading();
                    ToastUtils2.makeText(CustomizedVipActivity.this, "订购失败，请稍后重试", 1).show();
                }
            });
        }
    }

    private void handleOrderResult(BaseResponseBean<MallProductPlaceOrderResponseBean> response, String payType) {
        // Wallet orders are settled by the server call itself, so success is handled here; other
        // pay types are handed to PayClient and finish through a PayActionStatusBean event.
        if (payType.equals("wallet.scyd")) {
            loadData();
            // This instance also receives the sticky UserInfoBean through onMessageEvent, which
            // runs loadData once more.
            EventBus.getDefault().postSticky(new UserInfoBean());
            if (response.getData() != null && response.getData().getOrder() != null && !TextUtils.isEmpty(response.getData().getOrder().getOrderNo())) {
                handleOrderSuccess(response.getData().getOrder().getOrderNo());
            }
            showToast("支付成功");
        } else {
            // The SDK parameters come from the order response and are tagged with product type 1
            // before PayClient starts the chosen payment.
            MallProductPlaceOrderResponseBean.SdkParameterBean sdkParameterBean = response.getData().getSdkParameter();
            sdkParameterBean.setProductType(1);

            PayClient client = new PayClient(CustomizedVipActivity.this);
            client.pay(payType, sdkParameterBean);
        }
    }

    private void confirmInviteOrder() {
        // The invite code is already stored, so this only closes the dialog and opens the pay-type
        // chooser after 100 ms.
        orderDialog.dismiss();
        postPaymentDelayed(-1, 100);
    }

    /**
     * The result is ignored either way, so a failed log never affects the order flow.
     */
    private void uploadOrderLog(String orderId) {
        OrderLogRequestBean request = new OrderLogRequestBean();
        request.setAppCode(AppConstants.APP_CODE);
        request.setUserId(AccountManager.getInstance(CustomizedVipActivity.this).getUUID());
        request.setOrderId(orderId);
        request.setOrderType("month");
        request.setSourceCode(pageTag);
        request.setPlatform(AppConstants.PLATFORM);
        request.setApkVersion("2.9.6");
        request.setSourceType("column");

        ApiClient.getInstance().addOrderLog(request, new ApiClient.ApiCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> responseBean) {
            }

            @Override
            public void failure(String errorMsg) {
            }
        });
    }

    /**
     * Called for wallet orders with an order number and for paid SDK orders from this screen; it
     * logs the order, asks the home screen to refresh, then continues by product or order type.
     */
    private void handleOrderSuccess(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            uploadOrderLog(orderId);
        }
        EventBus.getDefault().post(new RefreshHomeDataBean());
        // This branch tests the product id, while the next one tests the order type, so a jsfvip
        // item never reaches the month_auto branch.
        if ("jsfvip".equals(selectedBean.getProductId())) {
            if ("year".equals(selectedBean.getOrderType())) {
                Intent intent = new Intent(CustomizedVipActivity.this, OrderGymVipActivity.class);
                if (!TextUtils.isEmpty(inviteCode)) {
                    intent.putExtra("invite_code", inviteCode);
                }

                intent.putExtra("vip_days", String.valueOf(selectedBean.getTimeCount()));
                intent.putExtra("page", "customizedVip");
                startActivity(intent);
            }
        } else if ("month_auto".equals(selectedBean.getOrderType())) {
            // After an auto-renew payment the contract status is queried; only a confirmed
            // contract opens the success screen and closes this one.
            showLoading();
            GetWeixinContractRequest request = new GetWeixinContractRequest();
            request.setChannelId(AppConstants.CHANNEL_CODE);
            request.setOrderType(selectedBean.getOrderType());
            request.setProductId("mb_jsf");
            request.setUserId(AccountManager.getInstance(CustomizedVipActivity.this).getUUID());

            ApiClient.getInstance().getWeixinContract(request, new ApiClient.ApiCallback<GetWeixinContractResponse>() {
                @Override
                public void success(GetWeixinContractResponse response) {
                    if (response.isContract()) {
                        hideLoading();
                        Intent intent = new Intent(CustomizedVipActivity.this, OpenVipSuccessActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void failure(String errorMsg) {
                    hideLoading();
                }
            });
        } else if ("mobile_tvvip".equals(selectedBean.getProductId())) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayActionStatusBean statusBean) {
        // Loading is cleared for every pay status event, including ones from other screens.
        setLoading(false);
        // Only paid events whose source name equals this class's simple name are handled, so
        // payments from other screens are ignored here.
        if (statusBean.isPaid() && statusBean.getSourceName().equals(getClass().getSimpleName())) {
            handleOrderSuccess(statusBean.getOrderId());
        }
    }

    private void showInsufficientBalanceDialog() {
        // The top-up screen is opened without a result; the new balance is picked up by the reload
        // in onResume.
        AlertDialog dialog = new AlertDialog.Builder(CustomizedVipActivity.this).setTextAlignment(View.TEXT_ALIGNMENT_CENTER).setMessage("呀呀，钱包还没有足够金额哦~").setPositiveButton("去充值", (dialog1, view) -> {
            dialog1.dismiss();
            Intent intent = new Intent(CustomizedVipActivity.this, TopUpActivity.class);
            startActivity(intent);
        }).build();
        dialog.show();
    }

    private void showConfirmPurchaseDialog() {
        // Confirming places a wallet order with wallet.scyd; cancel only dismisses.
        AlertDialog dialog = new AlertDialog.Builder(CustomizedVipActivity.this).setMessage("你确定要购买吗？").setNegativeButton("取消", (dialog1, view) -> {
            dialog1.dismiss();
        }).setPositiveButton("确认", (dialog1, view) -> {
            dialog1.dismiss();
            placeOrder("wallet.scyd");
        }).build();
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoBean statusBean) {
        // Any UserInfoBean event reloads the balance and product list.
        loadData();
    }

    /**
     * Asks the server whether the user already holds a valid contract for this SKU before placing
     * an auto-renew order.
     */
    private void checkContractValid() {
        showLoading();
        GetIsContractValidRequest request = new GetIsContractValidRequest();
        request.setAppCode(AppConstants.APP_CODE);
        request.setSkuCode(selectedBean.getCode());
        request.setChannelCode(AppConstants.CHANNEL_CODE);
        request.setUserId(AccountManager.getInstance(CustomizedVipActivity.this).getUUID());

        ApiClient.getInstance().checkContractValid(request, new ApiClient.ApiCallback<BaseResponseBean<Boolean>>() {
            @Override
            public void success(BaseResponseBean<Boolean> response) {
                // A non-zero code ends the flow without a toast; true means already subscribed,
                // and false places a weixin.app order.
                if (response.getCode() == 0) {
                    if (response.getData()) {
                        hideLoading();
                        ToastUtils2.makeText(CustomizedVipActivity.this, "您已是续包月订购用户", 1).show();
                    } else {
                        placeOrder("weixin.app");
                    }
                }
            }

            @Override
            public void failure(String errorMsg) {
                hideLoading();
            }
        });
    }

}
