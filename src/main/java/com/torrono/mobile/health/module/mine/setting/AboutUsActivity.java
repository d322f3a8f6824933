/*
 * Shows the about-us page and fills its record-number text from the APK info the server returns.
 * initData sends the app code and a fixed version string. A successful reply replaces the text in
 * mTvRecordNumber, while a failure leaves the layout's text as it was.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.widget.TextView;

import butterknife.BindView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.AbsBaseNormalActivity;
import com.torrono.mobile.health.bean.request.ApkInfoRequest;
import com.torrono.mobile.health.bean.response.ApkInfoBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;

public class AboutUsActivity extends AbsBaseNormalActivity {
    @BindView(R.id.tv_record_number)
    TextView mTvRecordNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initData() {
        ApkInfoRequest request = new ApkInfoRequest();
        request.setAppCode(AppConfig.appCode);
        // The version is a literal string, so every request sends "2.18.10" whatever build is
        // installed.
        request.setApkVersion("2.18.10");

        HealthApi2.getInstance().getApkInfo(request, new HealthApi2.ResultCallback<BaseResponseBean<ApkInfoBean>>() {
            @Override
            public void success(BaseResponseBean<ApkInfoBean> data) {
                // Both the wrapper and its payload can be null; in either case the text view keeps
                // its layout text.
                if (data != null && data.getData() != null) {
                    ApkInfoBean infoBean = data.getData();
                    mTvRecordNumber.setText(infoBean.getRecordNumber());
                }
            }

            @Override
            public void failure(String errorMessage) {

            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        // initView also sets pageName, a field of the base activity, alongside the title.
        pageName = "mb_about_us_column";
        setTitleRes(R.string.mine_about_us);
    }
}
