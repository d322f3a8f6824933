/*
 * Shows a "terms and agreements" screen with five rows, each labelled in initView and opening a
 * web page identified by a fixed code when tapped. initEvent binds each row's click to its own
 * handler, which passes that row's code to WebActivity.startWithCode. initData asks the server for
 * app info built from the app code and a fixed version string, and on success shows the returned
 * record number at the bottom. Any failure in that request is ignored, leaving the record number
 * view with its layout default.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.AbsBaseNormalActivity;
import com.torrono.mobile.health.bean.request.ApkInfoRequest;
import com.torrono.mobile.health.bean.response.ApkInfoBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.web.WebActivity;

/**
 * 协议与条款
 */
public class UserPolicyActivity extends AbsBaseNormalActivity {

    @BindView(R.id.layout_protocol)
    View layoutProtocol;
    @BindView(R.id.layout_policy)
    View layoutPolicy;
    @BindView(R.id.layout_vip_service)
    View layoutVipService;
    @BindView(R.id.layout_buy_info)
    View layoutBuyInfo;
    @BindView(R.id.layout_community_convention)
    View layoutCommunityConvention;
    @BindView(R.id.tv_record_number)
    TextView mTvRecordNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_policy;
    }

    @Override
    protected void initView() {
        // Each row reuses one item layout, so its label is set by finding the shared tv_item_name
        // child inside the row.
        setTitle2("协议与条款");

        ((TextView) layoutProtocol.findViewById(R.id.tv_item_name)).setText("用户协议");
        ((TextView) layoutPolicy.findViewById(R.id.tv_item_name)).setText("隐私政策");
        ((TextView) layoutVipService.findViewById(R.id.tv_item_name)).setText("会员服务协议");
        ((TextView) layoutBuyInfo.findViewById(R.id.tv_item_name)).setText("购买须知");
        ((TextView) layoutCommunityConvention.findViewById(R.id.tv_item_name)).setText("社区公约");
        // Only the community convention row hides its arrow; the other rows keep the arrow from
        // the shared item layout.
        layoutCommunityConvention.findViewById(R.id.arrow).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        ApkInfoRequest request = new ApkInfoRequest();
        request.setAppCode(AppConfig.appCode);
        // The version sent is a hard-coded literal rather than a value read from the installed
        // package, so it must be updated by hand.
        request.setApkVersion("2.18.10");
        HealthApi2.getInstance().getApkInfo(request, new HealthApi2.ResultCallback<BaseResponseBean<ApkInfoBean>>() {
            @Override
            public void success(BaseResponseBean<ApkInfoBean> value) {
                // The label is set only when both the response and its data exist; otherwise the
                // view keeps its current text.
                if (value != null && value.getData() != null) {
                    ApkInfoBean apkInfoBean = value.getData();
                    mTvRecordNumber.setText(apkInfoBean.getRecordNumber());
                }
            }

            // No retry or message is shown on failure.
            @Override
            public void failure(String msg) {

            }
        });
    }

    @Override
    protected void initEvent() {
        //用户协议
        layoutProtocol.setOnClickListener(this::openProtocol);
        //隐私政策  TPQ8bMti
        layoutPolicy.setOnClickListener(this::openPolicy);
        //会员服务协议
        layoutVipService.setOnClickListener(this::openVipService);
        //购买须知
        layoutBuyInfo.setOnClickListener(this::openBuyInfo);
        //社区公约
        layoutCommunityConvention.setOnClickListener(this::openCommunityConvention);
    }

    /**
     * Each handler differs only in the code it passes; the web screen is chosen by that code
     * alone, and the tapped view is not used.
     */
    private void openProtocol(View v) {
        String link = "K3bZMhC8";
        WebActivity.startWithCode(this, link);
    }

    private void openPolicy(View v) {
        String link = "TPQ8bMti";
        WebActivity.startWithCode(this, link);
    }

    private void openVipService(View v) {
        String link = "AfZtFrQF";
        WebActivity.startWithCode(this, link);
    }

    private void openBuyInfo(View v) {
        String link = "QxHXajGM";
        WebActivity.startWithCode(this, link);
    }

    private void openCommunityConvention(View v) {
        String link = "R8TsFPjT";
        WebActivity.startWithCode(this, link);
    }

}
