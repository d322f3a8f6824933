/*
 * Shows the signed-in user's QR code and avatar. initView puts a small JSON payload containing
 * AppConfig.userId into a QR bitmap and sets the title. fetchUserAvatar then requests the user's
 * profile and loads the returned avatar. The loading view stays visible until either callback
 * hides it.
 */
package com.torrono.mobile.health.data.friend.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import account.AccountHelper;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.QrJsonUtil;
import com.torrono.mobile.health.tool.UserInfoHelper;

public class MyQrCodeActivity extends BaseButterKnifeActivity {

    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.txt_tips)
    TextView txtTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.activity_mine_qrcode);
        initView();
        setupExtras();
        refreshAvatar();
    }

    private void setupExtras() {
    }

    private void initView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle2("我的二维码");
        // For AppConfig.userId "42" the payload is {"type":"0", "uid":"42"}; both values are
        // written as quoted strings.
        String json = String.format("{\"type\":\"%s\", \"uid\":\"%s\"}", "0", AppConfig.userId);
        // Renders the payload as a 200 by 200 pixel bitmap that is then set on the code view.
        Bitmap bitmap = QrJsonUtil.createQrCode(json, 200, 200);
        ivCode.setImageBitmap(bitmap);
    }

    private void refreshAvatar() {
        fetchUserAvatar();
    }

    private void fetchUserAvatar() {
        showDefaultLoading();
        UserInfoRequestBean request = new UserInfoRequestBean();
        // The profile is looked up by the account helper's UUID, while the QR payload uses
        // AppConfig.userId.
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        request.setAppCode(AppConfig.appCode);
        request.setRole(AppConfig.userType);
        ApiClient.getInstance().getUserInfo(request, new ApiClient.ResponseCallback<UserInfoResponseBean>() {
            @Override
            public void success(UserInfoResponseBean body) {
                hideLoading();
                // A non-zero code leaves the avatar view unchanged; only code 0 loads the returned
                // avatar.
                if (body.getCode() == 0) {
                    String avatarUrl = body.getData().getAvatar();
                    UserInfoHelper.loadImageWithPlaceholder(MyQrCodeActivity.this, ivAvatar, avatarUrl, false);
                }
            }

            @Override
            public void failure(String msg) {
                hideLoading();
            }
        });
    }
}
