/*
 * Shows the user's wallet balance, a banner and a list of products, and runs the purchase of a
 * chosen product through wallet, WeChat or Alipay payment. Every onResume fetches the wallet page,
 * and its response sets the balance field, fills the banner from the first page group and rebuilds
 * the product list. Tapping a row stores it in selectedBean, which every later step reads.
 * Auto-renewing monthly rows go through a contract check, yearly rows through an invite-code
 * dialog, and the rest go straight to the payment sheet. placeOrder sends the order: wallet
 * payments complete at once, while other channels hand the returned SDK parameter to PayClient and
 * complete when a matching PayActionStatusBean event arrives, both ending in onPurchaseSuccess.
 */
package com.torrono.mobile.health.mine.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.pay.PayClient;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.ExtraBean;
import com.torrono.mobile.health.bean.MyWalletBean;
import com.torrono.mobile.health.bean.PayActionStatusBean;
import com.torrono.mobile.health.bean.RefreshHomeDataBean;
import com.torrono.mobile.health.bean.UserInfoBean;
import com.torrono.mobile.health.bean.VipOrderBean;
import com.torrono.mobile.health.bean.request.GetIsContractValidRequest;
import com.torrono.mobile.health.bean.request.GetMyWalletPageRequest;
import com.torrono.mobile.health.bean.request.GetWeixinContractRequest;
import com.torrono.mobile.health.bean.request.MallProductPlaceOrderRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GetMyWalletPageResponse;
import com.torrono.mobile.health.bean.response.GetWeixinContractResponse;
import com.torrono.mobile.health.bean.response.MallProductPlaceOrderResponseBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.component.dialog.ActionDialog;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.component.dialog.OrderDialog;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.wechat.AppConfig;
import com.torrono.mobile.health.discover.mall.activity.CommodityDetailActivity;
import com.torrono.mobile.health.mine.integral_mall.activity.IntegralCommodityDetailActivity;
import com.torrono.mobile.health.mine.vip.OpenVipSuccessActivity;
import com.torrono.mobile.health.mine.vip.OrderGymVipActivity;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.AmountFormatter;
import com.torrono.mobile.health.tool.AnalyticsManager;
import com.torrono.mobile.health.tool.MoneyUtils;
import com.torrono.mobile.health.tool.ToastUtils2;
import com.torrono.mobile.health.tool.banner.BannerImageLoader;
import com.torrono.mobile.module.views.banner.Banner;
import com.torrono.mobile.module.views.banner.listener.OnBannerListener;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the click listener for the header's top-up button, and receives user-info and
 * payment-status events through its EventBus subscriber methods.
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private LRecyclerView recyclerView;
    private WalletAdapter2 walletAdapter;
    private LRecyclerViewAdapter wrapAdapter;
    private View headerView;

    /**
     * Both text views are looked up in headerView, not in the activity layout, because they belong
     * to the list header.
     */
    private TextView balanceText;
    private TextView topUpMoneyText;

    /**
     * bannerImages stays null until a response carrying materials arrives.
     */
    private Banner banner;
    private List<String> bannerImages;

    /**
     * Raw balance from the last wallet-page response, or 0 before any load or when the server
     * reports 0. The wallet option compares it with selectedBean.getOrderFee() as is, without
     * conversion.
     */
    private int balance;
    /**
     * Row tapped last. It is set before any payment flow starts and is read by placeOrder,
     * onPurchaseSuccess and checkContractThenPay, so those only run after a tap.
     */
    private MyWalletBean selectedBean;
    /**
     * Written only when the invite-code dialog is confirmed with text. placeOrder and
     * onPurchaseSuccess read it, and no path here clears it.
     */
    private String inviteCode;

    /**
     * Analytics button codes indexed by banner position. A click on a banner past the fourth gets
     * no report.
     */
    private String[] bannerButtonCodes = {
            "mb_wallet_banner01_button",
            "mb_wallet_banner02_button",
            "mb_wallet_banner03_button",
            "mb_wallet_banner04_button"
    };
    /**
     * Single list instance handed to WalletAdapter2 at construction. bindWalletList clears and
     * refills it in place rather than replacing it.
     */
    private List<MyWalletBean> walletBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // Must be set before the first load, because loadWalletPage sends pageCode in its request.
        pageCode = "mb_my_wallet_column"; //页面埋点
        initViews();
        bindListeners();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The up arrow shown here is handled in onOptionsItemSelected, where android.R.id.home
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (LRecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(this));
        walletAdapter = new WalletAdapter2(walletBeans);
        // Routes a tapped row by its order type and ignores a null bean. Example: position 2
        // reports mb_wallet_recommend03_button.
        walletAdapter.setOnWalletItemClickListener(new WalletAdapter2.OnWalletItemClickListener() {
            @Override
            public void onItemClick(MyWalletBean walletBean, int position) {
                if (walletBean != null) {
                    selectedBean = walletBean;
                    AnalyticsManager.getInstance().reportClick(MyWalletActivity.this, AnalyticsManager.getInstance().getCurrentPageCode(), "mb_wallet_recommend0" + (position + 1) + "_button");
                    // month_auto rows need WeChat because checkContractThenPay orders them only
                    // through the weixin.app channel.
                    if ("month_auto".equals(walletBean.getOrderType())) {
                        if (AppConfig.getInstance().isWechatInstalled()) {
                            checkContractThenPay();
                        } else {
                            ToastUtils2.makeText(MyWalletActivity.this, "您未安装微信", 1).show();
                        }
                    } else if ("year".equals(walletBean.getOrderType())) {
                        showOrderDialog();
                    } else {
                        startPayment();
                    }
                }
            }
        });
        // LRecyclerViewAdapter wraps the product adapter so the balance and banner header can sit
        // above the rows.
        wrapAdapter = new LRecyclerViewAdapter(walletAdapter);
        recyclerView.setAdapter(wrapAdapter);

        // The content root is passed only so the header gets layout params. attachToRoot is false
        // because the wrapper adapter adds the view itself.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_my_wallet_top, (ViewGroup) findViewById(android.R.id.content), false);
        balanceText = (TextView) headerView.findViewById(R.id.wallet);
        topUpMoneyText = (TextView) headerView.findViewById(R.id.top_up_money);
        banner = (Banner) headerView.findViewById(R.id.banner);

        wrapAdapter.addHeaderView(headerView);

        // createFromAsset loads the balance font from this asset path, so the file must ship
        // there.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf");
        balanceText.setTypeface(typeFace);

        // Pull-to-refresh is off. Data refreshes instead come from onResume and from the
        // UserInfoBean event.
        recyclerView.setPullRefreshEnabled(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The banner's measured width is only known after layout, so its height is set on focus
        // gain to keep a 345:150 width-to-height ratio. Example: 690 px wide gives 690 * 150 / 345
        // = 300 px. Integer division drops fractions, so 1000 px gives 434.
        if (hasFocus) {
            int bannerRealWidth = banner.getMeasuredWidth();

            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            layoutParams.width = bannerRealWidth;
            layoutParams.height = bannerRealWidth * 150 / 345;
            banner.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows the loading overlay. Both callbacks of loadWalletPage hide it again.
     */
    private void reload() {
        showLoading();
        loadWalletPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, for example back from TopUpActivity, so the
        // balance reflects recent top-ups.
        reload();
    }

    private void bindListeners() {
        // Only the top-up text is registered, so onClick handles just that id.
        topUpMoneyText.setOnClickListener(this);
    }

    /**
     * 显示支付方式选择对话框
     */
    private void startPayment() {
        // Every non-contract purchase meets here: list taps on other order types and both exits of
        // the yearly order dialog.
        showPaymentDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wallet_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ones matched by neither branch.
        if (android.R.id.home == item.getItemId()) {
            finish();
        } else if (R.id.wallet_detail == item.getItemId()) {
            startActivity(new Intent(this, BillWalletDetailActivity.class));
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_up_money:
                AnalyticsManager.getInstance().reportClick(this, AnalyticsManager.getInstance().getCurrentPageCode(), "mb_recharge_but_button");
                startActivity(new Intent(MyWalletActivity.this, TopUpActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 加载钱包页面数据。
     */
    private void loadWalletPage() {
        // The request carries the app and channel constants, this page's code and the account
        // UUID.
        GetMyWalletPageRequest request = new GetMyWalletPageRequest();
        request.setAppCode(AppConstants.APP_CODE);
        request.setChannelCode(AppConstants.CHANNEL_CODE);
        request.setPageCode(pageCode);
        request.setUserId(AccountManager.getInstance(this).getUUID());
        ApiClient.getInstance().getMyWalletPage(request, new ApiClient.ApiCallback() {
            @Override
            public void success(Object result) {
                // handleResponse is a plain method of the anonymous callback, not an override.
                // success casts the untyped result before calling it.
                handleResponse((GetMyWalletPageResponse) result);
            }

            public void handleResponse(final GetMyWalletPageResponse walletResponse) {
                // Loading is hidden first, so a response without data still clears the overlay and
                // leaves balance and list unchanged.
                hideLoading();
                if (walletResponse.getData() != null) {
                    // Zero is shown as the literal 0.00 without going through MoneyUtils. Any
                    // other value is stored raw and shown through convertToYuan and
                    // formatTwoDecimals.
                    if (walletResponse.getData().getBalance() != 0) {
                        balance = walletResponse.getData().getBalance();
                        balanceText.setText(MoneyUtils.formatTwoDecimals(MoneyUtils.convertToYuan(String.valueOf(walletResponse.getData().getBalance()))));
                    } else {
                        balance = 0;
                        balanceText.setText("0.00");
                    }

                    //单独拿出来渲染banner数据
                    loadBanners(walletResponse.getData().getPage().getGroups().get(0));

                    //渲染剩余的数据
                    bindWalletList(walletResponse.getData().getSkuList());
                }
            }

            @Override
            public void failure(String msg) {
                // On failure only the overlay is hidden. The balance and list keep their previous
                // values.
                hideLoading();
            }
        });
    }

    /**
     * 加载Banner数据
     */
    public void loadBanners(final GetMyWalletPageResponse.DataBean.PageBean.GroupsBean groups) {
        // Turns each material of the group into a full image URL by prefixing IMAGE_HOST to the
        // formatted path, then configures and starts the banner.
        final List<MaterialBean> materials = groups.getMaterials();
        if (materials != null) {
            // A fresh list is built only when materials exist. With null materials, the list from
            // an earlier response, if any, is reused.
            bannerImages = new ArrayList<>();
            for (MaterialBean material : materials) {
                bannerImages.add(AppConstants.IMAGE_HOST + AmountFormatter.formatImageUrl(material.getImageUrl()));
            }
        }

        // Setup runs only with at least one image. The offscreen limit equals the image count, so
        // every page stays loaded.
        if (bannerImages != null && bannerImages.size() > 0) {
            banner.setImageLoader(new BannerImageLoader());
            banner.setOffscreenPageLimit(bannerImages.size());
            banner.setImages(bannerImages);
            banner.setIndicatorGravity(6);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Reports only when position is below the code count, here 4.
                    if (bannerButtonCodes.length > position) {
                        AnalyticsManager.getInstance().reportClick(MyWalletActivity.this, AnalyticsManager.getInstance().getCurrentPageCode(), bannerButtonCodes[position]);
                    }
                    // gift opens the points-mall detail, product opens the mall detail, and any
                    // other type does nothing. Both pass objectCode of the material at the clicked
                    // position.
                    if ("gift".equals(groups.getMaterials().get(position).getType())) {
                        IntegralCommodityDetailActivity.start(MyWalletActivity.this, materials.get(position).getObjectCode());
                    } else if ("product".equals(groups.getMaterials().get(position).getType())) {
                        CommodityDetailActivity.start(MyWalletActivity.this, materials.get(position).getObjectCode());
                    }

                }
            });
            // Started only after the loader, images and listener are in place.
            banner.start();
        }
    }

    /**
     * Copies each server VipOrderBean into a MyWalletBean for the adapter, in server order.
     */
    private void bindWalletList(List<VipOrderBean> walletList) {
        // The list is rebuilt from scratch on every load. setData runs after the loop, so an
        // empty skuList also clears the shown rows.
        walletBeans.clear();
        for (int i = 0; i < walletList.size(); i++) {
            // name fills both cardType and card. linePrice goes to money and realPrice to
            // orderFee, the amount the wallet option checks the balance against.
            MyWalletBean bean = new MyWalletBean();
            bean.setCode(walletList.get(i).getCode());
            bean.setCardType(walletList.get(i).getName());
            bean.setProductId(walletList.get(i).getProductCode());
            bean.setCard(walletList.get(i).getName());
            bean.setMoney(walletList.get(i).getLinePrice());
            bean.setOrderFee(walletList.get(i).getRealPrice());
            bean.setDescription(walletList.get(i).getShortName());
            // Order type, ds, activity label, recommend flag, plan id and record come only from
            // the parsed extra. When parsing yields null, those setters are skipped.
            ExtraBean extraBean = AmountFormatter.parseExtra(walletList.get(i).getExtra());
            if (extraBean != null) {
                bean.setOrderType(AmountFormatter.getOrderType(extraBean));
                bean.setDs(extraBean.getDs());
                bean.setLabel(extraBean.isHasActivity());
                bean.setRecommend(extraBean.isRecommend());

                //包月所需参数
                bean.setMonthAuthKey(extraBean.getPlanId());
                bean.setMb_record(extraBean.getMb_record());
            }
            walletBeans.add(bean);
        }
        walletAdapter.setData(walletBeans);
    }

    /**
     * Any UserInfoBean event on the main thread reloads the wallet page without showing the
     * overlay. A wallet payment in placeOrder posts one, sticky.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoBean userInfoBean) {
        loadWalletPage();
    }

    /**
     * Builds the payment sheet for selectedBean. Wallet and Alipay are always offered, and WeChat
     * only if it is installed when the sheet is built.
     */
    private void showPaymentDialog() {
        ActionDialog.Builder builder = new ActionDialog.Builder(this);
        builder.setAction("钱包支付", new OnDialogButtonClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                // Uses the balance from the last load. Example: balance 500 with order fee 800
                // leads to the top-up prompt, while 800 with 800 goes on to confirmation.
                if (balance < selectedBean.getOrderFee()) {
                    showInsufficientBalanceDialog();
                } else {
                    confirmPurchase(inviteCode);
                }
            }
        });
        if (AppConfig.getInstance().isWechatInstalled()) {
            builder.setAction("微信支付", new OnDialogButtonClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                    // Installation is checked again at tap time. If WeChat is missing, a toast is
                    // shown instead of an order.
                    if (AppConfig.getInstance().isWechatInstalled()) {
                        placeOrder("weixin.app");
                    } else {
                        showToast("没有安装微信，请先安装");
                    }
                }
            });
        }
        builder.setAction("支付宝支付", new OnDialogButtonClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                placeOrder("alipay.app.v2");
            }
        });
        builder.setCancelButton("取消", new OnDialogButtonClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        }).build().show();
    }

    /**
     * Offers only a top-up button. The pending purchase is not kept, so the user must pick the row
     * again after topping up.
     */
    private void showInsufficientBalanceDialog() {
        new AlertDialog.Builder(this)
                .setTextAlignment(4)
                .setMessage("呀呀，钱包还没有足够金额哦~")
                .setPositiveButton("去充值", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        Intent intent = new Intent(MyWalletActivity.this, TopUpActivity.class);
                        startActivity(intent);
                    }
                })
                .build()
                .show();
    }

    /**
     * Final confirmation for a wallet payment. Only the confirm button sends the wallet.scyd
     * order.
     */
    private void confirmPurchase(String inviteCode) {
        new AlertDialog.Builder(this)
                .setMessage("你确定要购买吗？")
                .setNegativeButton("取消", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确认", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        placeOrder("wallet.scyd");
                    }
                })
                .build()
                .show();
    }

    /**
     * Sends a single-unit order for selectedBean over the given channel. Yearly rows with an
     * invite code send userId plus inviteCode, and every other order sends the UUID as clientId
     * instead. In both branches, code 0 on the wallet channel completes at once, while other
     * channels pass the SDK parameter to PayClient and wait for a PayActionStatusBean.
     */
    private void placeOrder(final String payChannelType) {
        if (!TextUtils.isEmpty(inviteCode) && "year".equals(selectedBean.getOrderType())) {
            MallProductPlaceOrderRequestBean requestBean = new MallProductPlaceOrderRequestBean();
            requestBean.setAppCode(AppConstants.APP_CODE);
            requestBean.setChannelCode(AppConstants.CHANNEL_CODE);
            requestBean.setDs(selectedBean.getDs());
            requestBean.setPayChannelType(payChannelType);
            requestBean.setSkuCode(selectedBean.getCode());
            requestBean.setSkuQuantity(1);
            requestBean.setUserId(AccountManager.getInstance(this).getUUID());
            requestBean.setInviteCode(inviteCode);
            ApiClient.getInstance().placeMallOrder(requestBean, new ApiClient.ApiCallback() {
                @Override
                public void success(Object result) {
                    handleResponse((BaseResponseBean<MallProductPlaceOrderResponseBean>) result);
                }

                public void handleResponse(BaseResponseBean<MallProductPlaceOrderResponseBean> placeOrderResponse) {
                    hideLoading();
                    // Any non-zero response code shows a failure toast, with no follow-up.
                    if (placeOrderResponse.getCode() == 0) {
                        // Wallet payments settle on the server, so the balance is reloaded. The
                        // sticky UserInfoBean lets subscribers that register later still receive
                        // the change.
                        if (payChannelType.equals("wallet.scyd")) {
                            //更新钱包剩余金额
                            loadWalletPage();
                            //更新个人中心会员显示或开通
                            EventBus.getDefault().postSticky(new UserInfoBean());
                            onPurchaseSuccess();
                            showToast("支付成功");
                        } else {
                            MallProductPlaceOrderResponseBean data = placeOrderResponse.getData();
                            // PayClient starts the third-party payment. Its outcome comes back
                            // later as the PayActionStatusBean handled below, not here.
                            new PayClient(MyWalletActivity.this).pay(payChannelType, data.getSdkParameter());
                        }
                    } else {
                        showToast("支付失败");
                    }
                }

                @Override
                public void failure(String msg) {
                    hideLoading();
                    showToast("下单失败");
                }
            });
        } else {
            // Without an invite code, or for non-yearly rows, the user is identified by clientId
            // and no invite code is sent.
            MallProductPlaceOrderRequestBean requestBean = new MallProductPlaceOrderRequestBean();
            requestBean.setAppCode(AppConstants.APP_CODE);
            requestBean.setChannelCode(AppConstants.CHANNEL_CODE);
            requestBean.setClientId(AccountManager.getInstance(this).getUUID());
            requestBean.setDs(selectedBean.getDs());
            requestBean.setPayChannelType(payChannelType);
            requestBean.setSkuCode(selectedBean.getCode());
            requestBean.setSkuQuantity(1);
            ApiClient.getInstance().placeMallOrder(requestBean, new ApiClient.ApiCallback() {
                @Override
                public void success(Object result) {
                    handleResponse((BaseResponseBean<MallProductPlaceOrderResponseBean>) result);
                }

                public void handleResponse(final BaseResponseBean<MallProductPlaceOrderResponseBean> placeOrderResponse) {
                    if (placeOrderResponse.getCode() == 0) {
                        if (payChannelType.equals("wallet.scyd")) {
                            //更新钱包剩余金额
                            loadWalletPage();
                            //更新个人中心会员显示或开通
                            EventBus.getDefault().postSticky(new UserInfoBean());
                            onPurchaseSuccess();
                            showToast("支付成功");
                        } else {
                            MallProductPlaceOrderResponseBean data = placeOrderResponse.getData();
                            new PayClient(MyWalletActivity.this).pay(payChannelType, data.getSdkParameter());
                        }
                    } else {
                        showToast("支付失败");
                    }
                }

                @Override
                public void failure(String msg) {
                    // A network failure uses a different toast from the one shown for a non-zero
                    // response code.
                    hideLoading();
                    ToastUtils2.makeText(MyWalletActivity.this, "订购失败，请稍后重试", 1).show();
                }
            });
        }
    }

    /**
     * Runs after a paid order, from the wallet path or a matching payment event. Picks the
     * follow-up by selectedBean's order type first, then by its product id.
     */
    private void onPurchaseSuccess() {
        if ("year".equals(selectedBean.getOrderType())) {
            Intent intent;
            intent = new Intent(this, OrderGymVipActivity.class);
            if (!TextUtils.isEmpty(inviteCode)) {
                intent.putExtra("invite_code", inviteCode);
            }
            // vip_days is sent as the string form of selectedBean.getTimeCount(). page tells the
            // next screen which flow opened it.
            intent.putExtra("vip_days", String.valueOf(selectedBean.getTimeCount()));
            intent.putExtra("page", "customizedVip");
            startActivity(intent);
        } else if ("month_auto".equals(selectedBean.getOrderType())) {
            // The home refresh is posted before the contract query, so it happens whatever that
            // query returns.
            EventBus.getDefault().post(new RefreshHomeDataBean());
            showLoading();
            GetWeixinContractRequest requestBean = new GetWeixinContractRequest();
            requestBean.setChannelId(AppConstants.CHANNEL_CODE);
            requestBean.setOrderType(selectedBean.getOrderType());
            requestBean.setProductId("mb_jsf");
            requestBean.setUserId(AccountManager.getInstance(this).getUUID());
            ApiClient.getInstance().getWeixinContract(requestBean, new ApiClient.ApiCallback() {
                @Override
                public void success(Object result) {
                    handleResponse((GetWeixinContractResponse) result);
                }

                public void handleResponse(GetWeixinContractResponse getWeixinContractResponse) {
                    // Only a confirmed contract opens the success screen and closes this one.
                    if (getWeixinContractResponse.isContract()) {
                        hideLoading();
                        Intent intent = new Intent(MyWalletActivity.this, OpenVipSuccessActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void failure(String msg) {
                    hideLoading();
                }
            });
        } else if ("mobile_tvvip".equals(selectedBean.getProductId())) {
            EventBus.getDefault().post(new RefreshHomeDataBean());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayActionStatusBean payActionStatusBean) {
        // The paying flag is cleared for every status event, paid or not.
        setPaying(false);
        if (payActionStatusBean.isPaid()) {
            // Only events whose source name equals this class's simple name complete a purchase
            // here, so payments started from other screens are ignored.
            if (payActionStatusBean.getSourceName().equals(this.getClass().getSimpleName())) {
                onPurchaseSuccess();
            }
        }
    }

    /**
     * Dialog for yearly orders with three actions: confirm with an invite code, order directly, or
     * reveal the code entry.
     */
    private void showOrderDialog() {
        final OrderDialog dialog = new OrderDialog(this);
        dialog.setOnClickItemListener(new OrderDialog.OnClickItemListener() {
            @Override
            public void onClickItem(View v) {
                switch (v.getId()) {
                    case R.id.confirm_order:
                        inviteCode = dialog.getTextCode();
                        // An empty code shows a toast and keeps the dialog open.
                        if (TextUtils.isEmpty(inviteCode)) {
                            ToastUtils2.makeText(MyWalletActivity.this, "请输入TA人邀请", 3).show();
                        } else {
                            dismissOrderDialogAndPay(dialog);
                        }
                        break;
                    case R.id.direct_order:
                        // Ordering directly does not touch inviteCode, which keeps any earlier
                        // value.
                        dialog.dismiss();
                        startPayment();
                        break;
                    case R.id.invitation_code_order:
                        dialog.setVisibility();
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }

    private void dismissOrderDialogAndPay(OrderDialog dialog) {
        dialog.dismiss();
        startPayment();
    }

    /**
     * Asks the server whether the user already holds a valid auto-renew contract for
     * selectedBean's SKU. Code 0 with true stops with a toast, code 0 with false places a WeChat
     * order, and any other code shows a failure toast.
     */
    private void checkContractThenPay() {
        showLoading();
        GetIsContractValidRequest request = new GetIsContractValidRequest();
        request.setAppCode(AppConstants.APP_CODE);
        request.setSkuCode(selectedBean.getCode());
        request.setChannelCode(AppConstants.CHANNEL_CODE);
        request.setUserId(AccountManager.getInstance(this).getUUID());
        ApiClient.getInstance().checkContractValid(request, new ApiClient.ApiCallback() {
            @Override
            public void success(Object result) {
                handleResponse((BaseResponseBean<Boolean>) result);
            }

            public void handleResponse(final BaseResponseBean<Boolean> isContractResponse) {
                if (isContractResponse.getCode() == 0) {
                    if (isContractResponse.getData()) {
                        hideLoading();
                        ToastUtils2.makeText(MyWalletActivity.this, "您已是续包月订购用户", 1).show();
                    } else {
                        placeOrder(("weixin.app"));
                    }
                } else {
                    hideLoading();
                    ToastUtils2.makeText(MyWalletActivity.this, "订购失败，请稍后重试", 1).show();
                }
            }

            @Override
            public void failure(String msg) {
                hideLoading();
            }
        });
    }
}
