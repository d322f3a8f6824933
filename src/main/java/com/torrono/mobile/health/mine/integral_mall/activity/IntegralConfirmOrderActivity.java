/*
 * Shows a confirmation screen for a points-mall gift. It loads the user's delivery contact and
 * points balance, then submits either a points exchange or the contact details for a gift already
 * won. The caller passes the gift and a page source through start. onCreate fills the gift section
 * and requests the contact list, and onResume reloads the points balance every time the screen
 * returns. The contact fields set by the contact callback are read by the address tap handler and
 * by both submit paths, and pageSource decides at confirm time which path runs.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.ContractBean;
import com.torrono.mobile.health.bean.RefreshAddressBean;
import com.torrono.mobile.health.bean.RefreshIntegralGiftDataBean;
import com.torrono.mobile.health.bean.request.ContractRequestBean;
import com.torrono.mobile.health.bean.request.ExchangeGiftRequestBean;
import com.torrono.mobile.health.bean.request.GetIntegralRequestBean;
import com.torrono.mobile.health.bean.request.GiftFillContactRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.ExchangeGiftBean;
import com.torrono.mobile.health.bean.response.IntegralBean;
import com.torrono.mobile.health.bean.response.IntegralGiftBean;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.mine.address.AddAddressActivity;
import com.torrono.mobile.health.mine.address.SelectAddressActivity;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.ToastUtils2;
import com.torrono.mobile.health.tool.ImageUrlUtils;
import com.torrono.mobile.health.tool.image.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IntegralConfirmOrderActivity extends BaseActivity implements View.OnClickListener
{
    private Toolbar toolbar;
    private TextView titleText;
    private ImageView commodityImage;
    private TextView giftNameText;
    private TextView integralText;
    private TextView confirmButton;
    private LinearLayout addressContainer;
    private RelativeLayout noAddressLayout;
    private RelativeLayout selectAddressLayout;
    private TextView addressNameText;
    private TextView addressPhoneText;
    private TextView addressDetailText;
    private TextView statusHeaderText;
    private TextView statusText;

    /**
     * Gift being confirmed, read from the launch extras and dereferenced by fillGiftInfo and both
     * submit paths.
     */
    private IntegralGiftBean giftBean;
    /**
     * Points balance from the last successful getIntegral or exchange response. It stays 0 until a
     * response arrives, so hasEnoughIntegral fails for any gift priced above zero before then.
     */
    private int integralCount;
    /**
     * Checked against exchange, list_item and lottery in onClick. The lottery value also replaces
     * the price label, skips the balance check and marks the exchange as free.
     */
    private String pageSource;
    /**
     * Contact fields taken from the chosen contact, or set to empty strings when there is none.
     * hasContactInfo needs all three to be non-empty before any submit.
     */
    private String contactName;
    private String contactPhone;
    private String contactAddress;

    private String giftCode;

    /**
     * Packs the gift as a Serializable under gift_bean and the source under page_source, the two
     * keys onCreate reads back.
     */
    public static void start(@NonNull Context context, @NonNull IntegralGiftBean giftBean, @NonNull String pageSource)
    {
        Intent intent = new Intent(context, IntegralConfirmOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("gift_bean", giftBean);
        bundle.putString("page_source", pageSource);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_mall_confirm_order);

        initViews();
        bindListeners();

        // The gift section and the contact request only run when gift_bean is present. Without it
        // the gift views keep their layout defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            if (!TextUtils.isEmpty(bundle.getString("page_source")))
                pageSource = bundle.getString("page_source");

            if (bundle.getSerializable("gift_bean") != null)
            {
                giftBean = (IntegralGiftBean) bundle.getSerializable("gift_bean");
                fillGiftInfo();
            }
            else if (bundle.getSerializable("gift_code") != null)
            {
                giftCode = bundle.getString("gift_code");
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloaded on every resume so that points spent or earned elsewhere count toward the next
        // balance check.
        loadIntegral();
        refreshState();
    }

    private void initViews()
    {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        titleText = findViewById(R.id.txt_title);
        commodityImage = findViewById(R.id.img_commodity);
        giftNameText = findViewById(R.id.txt_name);
        integralText = findViewById(R.id.txt_integral);
        confirmButton = findViewById(R.id.btn_confirm);
        addressContainer = findViewById(R.id.layout_address);
        statusHeaderText = findViewById(R.id.txt_status_header);
        statusText = findViewById(R.id.txt_status);
    }

    private void bindListeners()
    {
        confirmButton.setOnClickListener(this);
    }

    private void fillGiftInfo()
    {
        if (!TextUtils.isEmpty(giftBean.getImageUrl()))
            ImageLoader.load(this, ImageUrlUtils.buildImageUrl(giftBean.getImageUrl(), "img3"), commodityImage);
        if (!TextUtils.isEmpty(giftBean.getGiftName()))
            giftNameText.setText(giftBean.getGiftName());
        // Shows the lottery label instead of a price when the gift costs 0 points or comes from a
        // lottery. Otherwise it shows the price formatted through
        // integral_mall_gift_expand_integral, for example 300.
        integralText.setText(giftBean.getPayGiftPrice() == 0 || pageSource.equals("lottery") ? "抽奖获取" : getString(R.string.integral_mall_gift_expand_integral, giftBean.getPayGiftPrice()));

        titleText.setText("信息确认");
        confirmButton.setText("确认提交");

        // Fetches the user's contact list. Its callback rebuilds the address area and sets the
        // three contact fields.
        loadContracts();
    }

    private void loadContracts()
    {
        ContractRequestBean requestBean = new ContractRequestBean();
        requestBean.setAppCode(AppConstants.APP_CODE);
        requestBean.setUserId(AccountManager.getInstance(this).getUUID());
        ApiClient.getInstance().getContractList(requestBean, new ApiClient.ApiCallback()
        {
            @Override
            public void success(Object result)
            {
                handleContracts((BaseResponseBean<List<ContractBean>>) result);
            }

            public void handleContracts(BaseResponseBean<List<ContractBean>> baseResponseBean)
            {
                // Cleared first so that a reload, such as one from onMessageEvent, replaces the
                // old address view instead of adding a second one.
                addressContainer.removeAllViews();
                ContractBean defaultContractBean = null;
                if (baseResponseBean.getCode() == 0)
                {
                    List<ContractBean> contractList = baseResponseBean.getData();
                    if (contractList != null && contractList.size() != 0)
                    {
                        // Picks the first contact flagged as default, or the last entry if none is
                        // flagged. For [A, B(default), C] B is chosen, and for [A, B, C] with no
                        // flag C is chosen. A non-zero code or an empty list leaves it null.
                        for (int i = 0; i < contractList.size(); i++)
                        {
                            ContractBean contractBean = contractList.get(i);
                            if (contractBean.isDef())
                            {
                                defaultContractBean = contractBean;
                                break;
                            }
                            else
                            {
                                if (i == contractList.size() - 1)
                                    defaultContractBean = contractBean;
                            }
                        }
                    }
                }

                View view;
                if (defaultContractBean != null)
                {
                    view = LayoutInflater.from(IntegralConfirmOrderActivity.this).inflate(R.layout.view_address, addressContainer, false);
                    selectAddressLayout = view.findViewById(R.id.layout_select_address);
                    selectAddressLayout.setOnClickListener(IntegralConfirmOrderActivity.this);
                    addressNameText = view.findViewById(R.id.tv_address_name);
                    addressPhoneText = view.findViewById(R.id.tv_address_phone);
                    addressDetailText = view.findViewById(R.id.tv_address);

                    contactName = defaultContractBean.getRealName();
                    contactPhone = defaultContractBean.getPhone();
                    // Province, city, area and street are joined with no separator into one
                    // string. The same string is sent as the address on submit.
                    contactAddress = defaultContractBean.getProvince() + defaultContractBean.getCity() + defaultContractBean.getArea() + defaultContractBean.getAddress();
                    addressNameText.setText("收货人：" + contactName);
                    // Masks the middle of the number only when it has more than 10 characters, so
                    // 13812345678 becomes 138****5678. For shorter numbers the phone view is not
                    // set.
                    if (contactPhone.length() > 10)
                        addressPhoneText.setText(contactPhone.substring(0, 3) + "****" + contactPhone.substring(7, 11));
                    addressDetailText.setText("收货地址：" + contactAddress);
                }
                else
                {
                    // With no usable contact the no-address prompt is shown and the fields are
                    // emptied, so hasContactInfo rejects any submit until an address exists.
                    view = LayoutInflater.from(IntegralConfirmOrderActivity.this).inflate(R.layout.view_no_address, addressContainer, false);
                    noAddressLayout = view.findViewById(R.id.layout_no_address);
                    noAddressLayout.setOnClickListener(IntegralConfirmOrderActivity.this);
                    contactName = "";
                    contactPhone = "";
                    contactAddress = "";
                }
                addressContainer.addView(view);
            }

            // A failed request leaves the previous address view and contact fields as they were.
            @Override
            public void failure(String error)
            {

            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.layout_select_address:
                // Passes the current contact so the selection screen can start from it.
                Intent intent = new Intent(IntegralConfirmOrderActivity.this, SelectAddressActivity.class);
                intent.putExtra("name", contactName);
                intent.putExtra("phone", contactPhone);
                intent.putExtra("address", contactAddress);
                startActivity(intent);
                break;

            case R.id.layout_no_address:
                startActivity(new Intent(IntegralConfirmOrderActivity.this, AddAddressActivity.class));
                break;

            case R.id.btn_confirm:
                // Routes by source. exchange asks for confirmation and spends points, while
                // list_item and lottery only attach the contact to an existing gift record. Any
                // other value does nothing.
                if (pageSource.equals("exchange"))
                    confirmExchange();
                else if (pageSource.equals("list_item") || pageSource.equals("lottery"))
                    submitContactInfo();
                break;
        }
    }

    /**
     * Re-runs loadContracts on the main thread whenever a RefreshAddressBean is posted. Because it
     * is sticky, an event posted before subscription is also delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(RefreshAddressBean event)
    {
        loadContracts();
    }

    private void loadIntegral()
    {
        GetIntegralRequestBean requestBean = new GetIntegralRequestBean();
        requestBean.setUserId(AccountManager.getInstance(this).getUUID());
        requestBean.setAppCode(AppConstants.APP_CODE);
        ApiClient.getInstance().getIntegral(requestBean, new ApiClient.ApiCallback()
        {
            @Override
            public void success(Object result)
            {
                handleIntegral((BaseResponseBean<IntegralBean>) result);
            }

            public void handleIntegral(BaseResponseBean<IntegralBean> baseResponseBean)
            {
                if (baseResponseBean.getCode() == 0)
                {
                    IntegralBean integralBean = baseResponseBean.getData();
                    // Only a zero code updates the balance; any other code keeps the previous
                    // value without notice.
                    integralCount = integralBean.getCount();
                }
            }

            @Override
            public void failure(String error)
            {
                ToastUtils2.makeText(IntegralConfirmOrderActivity.this, "数据获取失败！", 0).show();
            }
        });
    }

    private void refreshState()
    {
    }

    private void confirmExchange()
    {
        // Checked before the dialog so that a missing address is reported at once with a toast.
        if (!hasContactInfo())
        {
            ToastUtils2.makeText(this, "请完善收货地址！", 0).show();
            return;
        }
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setMessage("您确定要兑换吗？")
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) ->
                {
                    dialog.dismiss();
                    // Balance and stock are checked only after the user confirms. The balance used
                    // is the one last loaded in onResume or returned by an earlier exchange.
                    if (!hasEnoughIntegral())
                    {
                        ToastUtils2.makeText(this, "啊哈！您的积分不足，快去赚取积分吧！", 0).show();
                        return;
                    }
                    // Remaining stock is the total minus the exchanged count. For example, 10
                    // total with 10 exchanged gives 0 and shows the out-of-stock dialog instead of
                    // submitting.
                    if (giftBean.getGiftAmount() - giftBean.getExchangeAmount() <= 0)
                    {
                        new AlertDialog.Builder(this)
                                .setCancelable(true)
                                .setMessage("商品木有货啦！")
                                .setPositiveButton("确定", new OnDialogButtonClickListener()
                                {
                                    @Override
                                    public void onClick(Dialog dialog, View v)
                                    {
                                        dialog.dismiss();
                                    }
                                }).build().show();
                        return;
                    }
                    submitExchange();
                }).build().show();
    }

    private boolean hasContactInfo()
    {
        // True only when name, phone and address are all non-null and non-empty.
        return !TextUtils.isEmpty(contactName) && !TextUtils.isEmpty(contactPhone) && !TextUtils.isEmpty(contactAddress);
    }

    private void submitExchange()
    {
        ExchangeGiftRequestBean requestBean = new ExchangeGiftRequestBean();
        requestBean.setAppCode(AppConstants.APP_CODE);
        requestBean.setUserId(AccountManager.getInstance(this).getUUID());
        requestBean.setGiftCode(giftBean.getGiftCode());
        requestBean.setRealName(contactName);
        requestBean.setPhone(contactPhone);
        requestBean.setAddress(contactAddress);
        // Lottery gifts are sent as free, matching the balance bypass in hasEnoughIntegral.
        requestBean.setFree(pageSource.equals("lottery"));
        ApiClient.getInstance().exchangeGift(requestBean, new ApiClient.ApiCallback()
        {
            @Override
            public void success(Object result)
            {
                handleExchange((BaseResponseBean<ExchangeGiftBean>) result);
            }

            public void handleExchange(BaseResponseBean<ExchangeGiftBean> baseResponseBean)
            {
                if (baseResponseBean.getCode() == 0)
                {
                    if (baseResponseBean.getData() != null)
                    {
                        ExchangeGiftBean exchangeGiftBean = baseResponseBean.getData();
                        // The server's post-exchange balance replaces the local one. The local
                        // exchanged count rises by one, so the stock check on a repeat tap sees
                        // the reduced stock without a refetch.
                        integralCount = exchangeGiftBean.getIntegral();
                        giftBean.setExchangeAmount(giftBean.getExchangeAmount() + 1);
                        ToastUtils2.makeText(IntegralConfirmOrderActivity.this, "恭喜兑换成功！", 0).show();
                        EventBus.getDefault().post(new RefreshIntegralGiftDataBean());
                    }
                }
            }

            @Override
            public void failure(String error)
            {
                ToastUtils2.makeText(IntegralConfirmOrderActivity.this, "兑换失败！", 0).show();
            }
        });
    }

    private boolean hasEnoughIntegral()
    {
        // A lottery source always passes. Otherwise 500 points against a 300-point gift passes and
        // 200 fails.
        return pageSource.equals("lottery") || integralCount >= giftBean.getPayGiftPrice();
    }

    private void submitContactInfo()
    {
        if (!hasContactInfo())
        {
            showMessage("请完善收货地址！");
            return;
        }

        GiftFillContactRequestBean requestBean = new GiftFillContactRequestBean();
        requestBean.setAppCode(AppConstants.APP_CODE);
        // The gift's id, not its gift code, identifies the record the contact is attached to.
        requestBean.setGiftUserId(giftBean.getId());
        requestBean.setRealName(contactName);
        requestBean.setPhone(contactPhone);
        requestBean.setAddress(contactAddress);
        ApiClient.getInstance().fillContact(requestBean, new ApiClient.ApiCallback()
        {
            @Override
            public void success(Object result)
            {
                handleContactSubmit((BaseResponseBean<String>) result);
            }

            public void handleContactSubmit(BaseResponseBean<String> baseResponseBean)
            {
                if (baseResponseBean.getCode() == 0)
                {
                    ToastUtils2.makeText(IntegralConfirmOrderActivity.this, "收货信息提交成功！", 0).show();
                    // On success the pending-shipment status appears and the confirm button is
                    // hidden, so the same contact cannot be sent twice from this screen.
                    statusHeaderText.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText("待发货");
                    confirmButton.setVisibility(View.GONE);

                    // 通知礼品数据刷新
                    EventBus.getDefault().post(new RefreshIntegralGiftDataBean());
                }
            }

            @Override
            public void failure(String error)
            {
                ToastUtils2.makeText(IntegralConfirmOrderActivity.this, "提交失败！", 0).show();
            }
        });
    }
}
