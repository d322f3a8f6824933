/*
 * Shows the video membership purchase page: a wallet balance, package groups loaded from the
 * order-page API, a price summary with an agreement checkbox, and a customer service number.
 * requestOrderList fills the balance on every call but rebuilds the package groups only on the
 * first load; later calls come from user-info and payment events. A card tap flows from
 * OrderVipAdapter to onSkuSelected, which stores the chosen bean and the static positions shared
 * with the adapter and then updates the price summary. The order button checks the selection and
 * the agreement before handing the request to PayHelper.
 */
package com.torrono.mobile.health.module.mine.vip;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.ExtraBean;
import com.torrono.mobile.health.bean.MyWalletBean;
import com.torrono.mobile.health.bean.OrderVipParentBean;
import com.torrono.mobile.health.bean.UserInfoBean;
import com.torrono.mobile.health.bean.VipOrderBean;
import com.torrono.mobile.health.bean.event.PayStatusBean;
import com.torrono.mobile.health.bean.event.RefreshHomeDataBean;
import com.torrono.mobile.health.bean.request.OrderPageRequest;
import com.torrono.mobile.health.bean.request.PlaceOrderRequest;
import com.torrono.mobile.health.bean.response.OrderResponse;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.module.mine.wallet.TopUpActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.ClickableTextSpan;
import com.torrono.mobile.health.tool.MoneyUtil;
import com.torrono.mobile.health.web.WebActivity;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import account.AccountHelper;
import androidx.core.content.ContextCompat;
import com.tbruyelle.rxpermissions2.RxPermissions;
import app.pay.PayHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoVipActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Selected group and card indices, -1 when nothing is selected; OrderVipAdapter reads them
     * while binding, onSkuSelected writes them and onDestroy resets them, since static values
     * would otherwise carry over into the next instance.
     */
    public static int SELECT_PARENT_POS = -1;
    public static int SELECT_CHILD_POS = -1;
    @BindView(R.id.rvList)
    public LRecyclerView rvList;
    @BindView(R.id.tv_total_price)
    public TextView tvTotalPrice;
    @BindView(R.id.tv_discount_price)
    public TextView tvDiscountPrice;
    @BindView(R.id.tv_order)
    public TextView tvOrder;
    @BindView(R.id.ll_order_licence)
    public LinearLayout llOrderLicence;
    @BindView(R.id.cb_licence)
    public CheckBox cbLicence;
    @BindView(R.id.tv_licence_vip)
    public TextView tvLicenceVip;
    @BindView(R.id.ll_licence_continue)
    public LinearLayout llLicenceContinue;
    @BindView(R.id.ll_licence_notice)
    public LinearLayout llLicenceNotice;

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private NoBugLinearLayoutManager layoutManager;
    private View headerView;
    private OrderVipAdapter orderVipAdapter;
    /**
     * The card last chosen by the user; it stays null until a card is tapped, which blocks
     * ordering and hides the agreement block.
     */
    private MyWalletBean selectedWallet;
    private TextView tvBalanceInteger;
    private TextView tvBalanceDecimal;
    /**
     * Owned by the activity and handed to OrderVipAdapter by reference, so clearing and refilling
     * it here changes what the adapter shows.
     */
    private final List<OrderVipParentBean> parentList = new ArrayList<>();

    /**
     * Fetches the order page for the current user, app, channel and pageName; when isFirst is true
     * it also rebuilds the package groups, and when false it only refreshes the balance.
     */
    private void requestOrderList(final boolean isFirst) {
        showDefaultLoading();
        OrderPageRequest request = new OrderPageRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        request.setChannelCode(AppConfig.channelCode);
        request.setPageCode(pageName);
        HealthApi2.getInstance().getOrderPage(request, new HealthApi2.ResultCallback<OrderResponse>() {
            @Override
            public void success(OrderResponse data) {
                hideLoading();
                if (data.getCode() == 0) {
                    // The balance arrives in cents and is converted to yuan and padded before
                    // display.
                    String balanceYuan = MoneyUtil.centsToYuan(String.valueOf(data.getData().getBalance()));
                    String paddedBalance = MoneyUtil.padDecimals(balanceYuan);
                    Log.d("jdoe", "success() called with: money = [" + paddedBalance + "]");
                    if (!TextUtils.isEmpty(paddedBalance)) {
                        // A value such as "123.45" splits into "123" for the integer view and
                        // ".45" for the decimal view; a string without exactly one dot leaves both
                        // views unchanged.
                        String[] balanceParts = paddedBalance.split("\\.");
                        if (balanceParts != null && balanceParts.length == 2) {
                            tvBalanceInteger.setText(balanceParts[0]);
                            tvBalanceDecimal.setText(String.format(".%s", balanceParts[1]));
                        }
                    }
                    if (isFirst) {
                        // Clearing and notifying before rebuilding means an empty product list
                        // leaves the page with no groups rather than stale ones.
                        parentList.clear();
                        orderVipAdapter.notifyDataSetChanged();
                        List<OrderResponse.DataBean.ProductListBean> productList = data.getData().getProductList();
                        if (productList == null || productList.size() == 0)
                            return;
                        for (int i = 0; i < productList.size(); i++) {
                            OrderResponse.DataBean.ProductListBean productListBean = productList.get(i);
                            OrderVipParentBean parentBean = new OrderVipParentBean();
                            parentBean.setName(productListBean.getName());
                            if (productListBean.getExtra() != null) {
                                // Only the second colour is used, and only when at least two are
                                // given.
                                if (productListBean.getExtra().getLineColor() != null && productListBean.getExtra().getLineColor().size() > 1) {
                                    parentBean.setLineColor(productListBean.getExtra().getLineColor().get(1));
                                }
                            }
                            List<MyWalletBean> childList = new ArrayList<>();
                            List<VipOrderBean> skuList = productListBean.getSkuList();
                            if (skuList != null && skuList.size() > 0) {
                                for (int j = 0; j < skuList.size(); j++) {
                                    // Each SKU becomes a card bean: line price goes to money and
                                    // real price to orderFee, both used later for the saving shown
                                    // and the payment amounts.
                                    MyWalletBean myWalletBean = new MyWalletBean();
                                    VipOrderBean vipOrderBean = skuList.get(j);
                                    VipOrderBean.SkuBossBean skuBossBean = vipOrderBean.getSkuBoss();
                                    myWalletBean.setCode(vipOrderBean.getCode());
                                    myWalletBean.setCardType(vipOrderBean.getShortName());
                                    myWalletBean.setProductId(vipOrderBean.getProductCode());
                                    myWalletBean.setCard(vipOrderBean.getName());
                                    myWalletBean.setMoney(vipOrderBean.getLinePrice());
                                    myWalletBean.setOrderFee(vipOrderBean.getRealPrice());
                                    myWalletBean.setDescription(vipOrderBean.getDescription());
                                    myWalletBean.setSkuBossBean(skuBossBean);
                                    // Fields from the extra data stay at their defaults when it
                                    // cannot be parsed into an ExtraBean.
                                    ExtraBean extraBean = StringUtil.parseExtraBean(vipOrderBean.getExtra());
                                    if (extraBean != null) {
                                        myWalletBean.setOrderType(StringUtil.getCardType(extraBean));
                                        myWalletBean.setDs(extraBean.getDs());
                                        myWalletBean.setLabel(extraBean.isHasActivity());
                                        myWalletBean.setRecommend(extraBean.isRecommend());
                                        myWalletBean.setMonthAuthKey(extraBean.getPlanId());
                                        myWalletBean.setMb_record(extraBean.getMb_record());
                                        myWalletBean.setWalletPayment(extraBean.isWalletPayment());
                                        myWalletBean.setDiscountAmount(extraBean.getDiscountAmount());
                                    }
                                    childList.add(myWalletBean);
                                }
                            }
                            parentBean.setDataList(childList);
                            parentList.add(parentBean);
                        }
                        // This is the same list the adapter already holds; setData is what
                        // triggers the redraw.
                        orderVipAdapter.setData(parentList);
                    }
                }
            }

            @Override
            public void failure(String message) {
                // On failure only the loader is hidden; the current list and balance stay as they
                // are.
                hideLoading();
            }
        });
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * Builds the order from the selected card, which is always set when reached from onOrderClick.
     * A non-empty month auth key marks the order as "month_auto", otherwise the type is empty. The
     * amounts passed are the line price less the discount and the line price itself, with the
     * wallet-payment flag inverted.
     */
    private void placeOrder() {
        PlaceOrderRequest orderRequest = new PlaceOrderRequest();
        orderRequest.setSkuCode(selectedWallet.getCode());
        if (!TextUtils.isEmpty(selectedWallet.getMonthAuthKey())) {
            orderRequest.setOrderType("month_auto");
        } else {
            orderRequest.setOrderType("");
        }
        PayHelper.getInstance().payVip(this, orderRequest, !selectedWallet.isWalletPayment(), selectedWallet.getMoney() - selectedWallet.getDiscountAmount(), selectedWallet.getMoney());
    }

    /**
     * Needs orderVipAdapter, so it must run after initView has created it.
     */
    private void bindListeners() {
        orderVipAdapter.setOnChildClickListener((myWalletBean, name, groupPos, childPos) -> onSkuSelected(myWalletBean, name, groupPos, childPos));
        tvOrder.setOnClickListener(view -> onOrderClick(view));
        tvLicenceVip.setOnClickListener(view -> onVipAgreementClick(view));
        llLicenceContinue.setOnClickListener(view -> onContinueAgreementClick(view));
        llLicenceNotice.setOnClickListener(view -> onLicenceNoticeClick(view));
    }

    /**
     * Stores the chosen card and positions, then refreshes the summary; if the group changed, the
     * previously selected group's row is rebound so its description hides and its cards drop the
     * old selection.
     */
    private void onSkuSelected(MyWalletBean myWalletBean, String name, int groupPos, int childPos) {
        selectedWallet = myWalletBean;
        int oldSelect = SELECT_PARENT_POS;
        SELECT_PARENT_POS = groupPos;
        SELECT_CHILD_POS = childPos;
        updateOrderInfo();
        // Moving from group 0 to group 2 rebinds row 0; the first selection ever made (old value
        // -1) has no row to refresh.
        if (oldSelect != SELECT_PARENT_POS) {
            if (oldSelect != -1) {
                orderVipAdapter.notifyItemChanged(oldSelect);
            }
        }
    }

    /**
     * An order needs a chosen card, a ticked agreement box and a pass from isDebounceAllowed;
     * otherwise a toast asks the user to choose a package or to tick the agreement.
     */
    private void onOrderClick(View view) {
        if (selectedWallet != null) {
            if (cbLicence.isChecked() && isDebounceAllowed()) {
                placeOrder();
            } else {
                showToastMessage("请先阅读并勾选协议");
            }
        } else {
            showToastMessage("请选择需要购买的套餐哦~");
        }
    }

    /**
     * Each agreement link opens WebActivity with its own content code.
     */
    private void onVipAgreementClick(View view) {
        WebActivity.startWithCode(this, "AfZtFrQF");
    }

    private void onContinueAgreementClick(View view) {
        WebActivity.startWithCode(this, "ZFtZzByn");
    }

    private void onLicenceNoticeClick(View view) {
        WebActivity.startWithCode(this, "QxHXajGM");
    }

    /**
     * A successful payment on the top-up page posts a PayStatusBean that refreshes the balance
     * here.
     */
    private void onTopUpClick(View view) {
        startActivity(new Intent(this, TopUpActivity.class));
    }

    private static void dismissCallDialog(final Dialog dialog, final View v) {
        dialog.dismiss();
    }

    /**
     * Closes the dialog before dialling through MoneyUtil.
     */
    private void callPhoneAndDismiss(final String phone, final Dialog dialog, final View v) {
        dialog.dismiss();
        MoneyUtil.dialPhone(VideoVipActivity.this, phone);
    }

    /**
     * Asks for confirmation before dialling; the number shown and dialled is phone.
     */
    private void showCallDialog(final String phone, final String linkPhone) {
        String linkPhoneNum = phone;
        new MyAlertDialog.Builder(VideoVipActivity.this)
                .setMessage("确定呼叫 " + linkPhoneNum + " ？")
                .setCancelable(true)
                .setNegativeButton("取消", (dialog, v) -> dismissCallDialog(dialog, v))
                .setPositiveButton("确定", (dialog, v) -> callPhoneAndDismiss(linkPhoneNum, dialog, v))
                .build().show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before init reads them, and registration is guarded so the activity
        // is never registered twice.
        setContentView(R.layout.order_custom_vip_fragment);
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Default page code, replaced in init by a non-empty "code" extra and sent as the
        // request's page code.
        pageName = "mb_order_column";
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate, and resetting the statics makes the
        // next page start with nothing selected.
        EventBus.getDefault().unregister(this);
        SELECT_PARENT_POS = -1;
        SELECT_CHILD_POS = -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A user-info change refreshes only the balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoBean event) {
        requestOrderList(false);
    }

    /**
     * Only successful payments count: one from TopUpActivity refreshes the balance, and one from
     * this page also asks the home screen to refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayStatusBean event) {
        if (event.getPayCode() == PayStatusBean.PAY_OK) {
            if (TopUpActivity.class.getSimpleName().equals(event.getPageName())) {
                requestOrderList(false);
            }
            if (this.getClass().getSimpleName().equals(event.getPageName())) {
                requestOrderList(false);
                EventBus.getDefault().post(new RefreshHomeDataBean());
            }
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, VideoVipActivity.class));
    }

    /**
     * The code extra becomes pageName in init.
     */
    public static void startWithCode(String code, Context context) {
        Intent intent = new Intent(context, VideoVipActivity.class);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    private RxPermissions permissionHelper;
    private TextView tvServicePhone;

    private void initServicePhone() {
        final String defaultPhone = getString(R.string.default_phone);
        String phoneDesc = "客服电话：" + defaultPhone + "（工作日9:00-18:00）";
        final SpannableString spannableDefaultPhone = new SpannableString(phoneDesc);
        // The span runs from the start of the phone number up to the full-width bracket, so only
        // the number is clickable; LinkMovementMethod is what lets the TextView pass taps to the
        // span.
        spannableDefaultPhone.setSpan(new ClickableTextSpan(ContextCompat.getColor(this, R.color.color_1B6BFF),
                        defaultPhone, (linkPhone) -> showCallDialog(defaultPhone, linkPhone)),
                phoneDesc.indexOf(defaultPhone), phoneDesc.indexOf("（"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvServicePhone.setMovementMethod(LinkMovementMethod.getInstance());
        tvServicePhone.setText(spannableDefaultPhone);
    }

    /**
     * Shows the saving and the total for the selected card, or hides the agreement block when no
     * card is selected.
     */
    private void updateOrderInfo() {
        if (selectedWallet != null) {
            // Money values are in cents; for example, money 3000 and orderFee 1990 give 10.1,
            // shown as "已优惠10.1元".
            float saving = (selectedWallet.getMoney() - selectedWallet.getOrderFee()) / 100.f;
            if (saving > 0) {
                tvDiscountPrice.setVisibility(View.VISIBLE);
                tvDiscountPrice.setText("已优惠" + saving + "元");
            } else {
                // INVISIBLE rather than GONE keeps the space of the saving line in the layout.
                tvDiscountPrice.setVisibility(View.INVISIBLE);
            }
            tvTotalPrice.setText(StringUtil.formatNumber(selectedWallet.getOrderFee(), "###.##"));
            llOrderLicence.setVisibility(View.VISIBLE);
            // The renewal agreement row follows the order type of the SKU boss bean, not the month
            // auth key that placeOrder uses.
            if ("month_auto".equals(selectedWallet.getSkuBossBean().getOrderType())) {
                llLicenceContinue.setVisibility(View.VISIBLE);
            } else {
                llLicenceContinue.setVisibility(View.GONE);
            }
        } else {
            llOrderLicence.setVisibility(View.GONE);
        }
    }


    /**
     * Order matters: pageName must be set before requestOrderList, and initView creates the
     * adapter that bindListeners attaches to.
     */
    private void init() {
        permissionHelper = new RxPermissions(this);
        if (getIntent() != null) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("code"))) {
                pageName = getIntent().getStringExtra("code");
            }
        }
        initView();
        bindListeners();
        requestOrderList(true);
    }

    private void initView() {
        setToolbarVisible(true);
        setTitle2("视频会员");
        layoutManager = new NoBugLinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        rvList.setLoadMoreFooter(new SmallLoadingFooter(this), false);
        orderVipAdapter = new OrderVipAdapter(parentList);
        // LRecyclerView takes the wrapping LRecyclerViewAdapter, which delegates its rows to
        // orderVipAdapter.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(orderVipAdapter);
        rvList.setAdapter(lRecyclerViewAdapter);
        // The balance views come from a separately inflated layout; the content root is passed
        // only for layout params, with attach set to false.
        headerView = LayoutInflater.from(this).inflate(R.layout.order_wallet_balance_header, (ViewGroup) findViewById(android.R.id.content), false);
        tvBalanceInteger = headerView.findViewById(R.id.tv_balance_integer);
        tvBalanceDecimal = headerView.findViewById(R.id.tv_balance_decimal);
        ((ImageView) headerView.findViewById(R.id.tv_top_up)).setOnClickListener(v -> onTopUpClick(v));
        tvServicePhone = findViewById(R.id.tv_service_phone);
        // The same asset font is applied to both parts of the balance.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf");
        tvBalanceInteger.setTypeface(typeface);
        tvBalanceDecimal.setTypeface(typeface);
        // Pull-to-refresh is off, so the page reloads only through the event handlers.
        rvList.setPullRefreshEnabled(false);
        initServicePhone();
    }
}
