/*
 * Lists the user's auto-renew subscriptions and lets the user cancel one. onCreate builds the list
 * views, wires item clicks and fetches the list through HealthApi2, switching between the list and
 * an empty placeholder. Tapping an item opens an action sheet. For the "weixin.app" channel, a
 * confirmation dialog shows the highlighted expiry date, and confirming sends a contract-cancel
 * request. For other channels, the user only gets a toast. renewList holds the fetched items and
 * adapter positions index into it, so it must be loaded before any item click.
 */
package com.torrono.mobile.health.module.mine.vip;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountHelper;
import androidx.core.content.ContextCompat;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.AutoRenewBean;
import com.torrono.mobile.health.bean.request.CheckContractStatusRequest;
import com.torrono.mobile.health.bean.request.GetAutoRenewListRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.CancelContractResponse;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.ActionDialog;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.module.mine.gym.OfflineGymListSelectActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.List;

public class ManageMonthAutoActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private AutoRenewAdapter adapter;
    private TextView nextButton;
    private RelativeLayout emptyLayout;
    /**
     * This is set only by a successful, non-empty load.
     */
    private List<AutoRenewBean> renewList;

    private void initView() {
        setTitleRes(R.string.manage_month_auto);
        emptyLayout = findViewById(R.id.rl_empty_info);
        nextButton = findViewById(R.id.button_next);
        nextButton.setOnClickListener(this::onOpenClick);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AutoRenewAdapter();
        recyclerView.setAdapter(adapter);
    }


    private void setupItemClick() {

        adapter.setOnItemClickListener(this::onItemClick);

    }

    private void onItemClick(View view, int position) {
        showActionDialog(position);
    }

    /**
     * Leaves this screen for a purchase entry: video VIP when the gym business is hidden, the
     * offline gym picker otherwise. It then finishes so that Back does not return here.
     */
    private void onOpenClick(View view) {
        if (AppConfig.gymBusinessHidden) {
            VideoVipActivity.start(this);
        } else {
            OfflineGymListSelectActivity.start(this);
        }
        finish();
    }

    /**
     * The outcome depends on the payment channel. Apple and unrecognised channels only get a
     * toast. The WeChat app channel continues to the confirmation, but only if the expiry formats
     * to a non-empty day string. The action dialog is dismissed in every case.
     */
    private void onCancelRenewClick(int position, Dialog dialog, View view) {
        AutoRenewBean autoRenew = renewList.get(position);
        String payChannel = autoRenew.getPayChannelType();
        if ("apple.app".equals(payChannel)) {
            showToastMessage("请至苹果支付管理中取消签约");
        } else if ("weixin.app".equals(payChannel)) {
            String expiredTime = DateUtil.toDayString(autoRenew.getExpiredTime());
            if (!TextUtils.isEmpty(expiredTime)) {
                showCancelConfirm(expiredTime, autoRenew.getSkuName(), autoRenew.getContractId(), autoRenew.getOrderNo(), position);
            }
        } else {
            showToastMessage("请至微信或支付宝中取消签约");
        }
        dialog.dismiss();
    }

    private void loadAutoRenewList() {
        showDefaultLoading();
        GetAutoRenewListRequest request = new GetAutoRenewListRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        HealthApi2.getInstance().getAutoRenewList(request, new HealthApi2.ResultCallback<BaseResponseBean<List<AutoRenewBean>>>() {
            @Override
            public void success(BaseResponseBean<List<AutoRenewBean>> info) {
                hideLoading();
                // A non-zero code, null data or an empty list all count as nothing to show, so the
                // empty layout replaces the list.
                if (info.getCode() == 0 && info.getData() != null && info.getData().size() != 0) {
                    renewList = info.getData();
                    adapter.setData(renewList);
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(String message) {
                // A request failure is shown the same way as an empty result, with no message to
                // the user.
                hideLoading();
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    private void showActionDialog(int position) {
        new ActionDialog.Builder(this).setAction("关闭自动续费", (dialog, view) -> onCancelRenewClick(position, dialog, view)).setCancelButton("取消", (dialog, view) -> dialog.dismiss()).build().show();
    }

    private void showCancelConfirm(String expiredTime, String skuName, String contractId, String orderNo, int position) {
        // Without a product name, no confirmation is shown at all.
        if (TextUtils.isEmpty(skuName)) return;
        String prefix = String.format("关闭自动续费后，\n您的%s将于 ", skuName);
        String suffix = expiredTime + " 过期。";
        String message = prefix + suffix;

        SpannableString ss = new SpannableString(message);
        // The colour span covers just the date: it starts where the prefix ends and runs for
        // expiredTime.length() characters. For example, a 20-character prefix and a 10-character
        // date colour indices 20 to 30.
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_12C285)), prefix.length(), prefix.length() + expiredTime.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        new MyAlertDialog.Builder(this)
                .setTitle("确定要关闭自动续费吗？")
                .setMessageSS(ss)
                .setCancelable(true)
                .setNegativeButton("取消", (dialog, view) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, view) -> confirmCancelRenew(contractId, orderNo, position, dialog, view)).build().show();
    }

    private void confirmCancelRenew(String contractId, String orderNo, int position, Dialog dialog, View view) {
        // The request is sent before the dialog closes; its result arrives later through the
        // callback in cancelContract.
        cancelContract(contractId, orderNo, position);
        dialog.dismiss();
    }

    private void cancelContract(String contractId, String orderId, int position) {
        CheckContractStatusRequest request = new CheckContractStatusRequest();
        // The order number is sent as orderId, together with a fixed remark marking the
        // cancellation as user-initiated.
        request.setRemark("用户主动解约");
        request.setOrderId(orderId);
        request.setContractId(contractId);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        HealthApi2.getInstance().checkContractStatus(request, new HealthApi2.ResultCallback<CancelContractResponse>() {
            @Override
            public void success(CancelContractResponse data) {
                if (data.getCode() == 0) {
                    showToastMessage("取消成功");
                    // With a single item left, only the visibility switches to the empty layout.
                    // Otherwise, the entry at position is removed and the whole list is passed to
                    // the adapter again.
                    if (renewList.size() == 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        renewList.remove(position);
                        adapter.setData(renewList);
                    }
                } else {
                    showToastMessage("取消失败，请重试");
                }
            }

            @Override
            public void failure(String message) {
                showToastMessage("取消失败，请重试");
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_auto_renew);

        // initView must run before setupItemClick and loadAutoRenewList, because both use the
        // adapter and views it creates.
        initView();

        setupItemClick();
        loadAutoRenewList();
    }
}
