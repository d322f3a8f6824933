/*
 * Shows the signed-in user's invite code as a QR image and lets them share or copy an invite link
 * built from it. Every onResume shows a loading indicator and chains two requests: user info
 * first, whose result fills userData, then invite info, which runs whether the first succeeded or
 * failed. The invite response chooses between the QR layout and the guide layout and stores
 * inviteCode. The click handlers read userData and inviteCode to build the same link,
 * shareBaseUrl?username=…&inviteCode=…&appCode=…, that the QR image encodes.
 */
package com.torrono.mobile.health.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.constant.AppConstants;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.GetUserInviteInfoRequestBean;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.response.GetUserInviteInfoResponseBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.share.AppConfig;
import com.torrono.mobile.health.mine.vip.CustomizedVipActivity;
import com.torrono.mobile.health.tool.ToastUtils2;
import com.torrono.mobile.health.tool.ToastUtils3;
import com.torrono.mobile.health.tool.QrCodeUtil;

public class MyQrCodeActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;

    private TextView startButton;

    private ImageView qrcodeImage;

    private LinearLayout guideLayout;
    private LinearLayout qrcodeLayout;

    private TextView inviteCodeText;
    private TextView alreadyFreeText;

    private ImageView weixinButton;
    private ImageView friendButton;
    private ImageView linkButton;

    /**
     * Filled only by a code-0 user info response and kept across resumes; read through
     * roleNameOrEmpty for the username parameter.
     */
    private UserInfoResponseBean.DataBean userData;

    /**
     * Set only when an invite response carries a non-empty code; until then it is null, and string
     * concatenation in onClick puts the text null into the link.
     */
    private String inviteCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        columnName = "mb_my_invitation_code_column";

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so coming back from CustomizedVipActivity
        // fetches and redraws the invite state again.
        loadData();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        startButton = (TextView) findViewById(R.id.btn_start);

        qrcodeImage = findViewById(R.id.image_qrcode);

        guideLayout = (LinearLayout) findViewById(R.id.layout_guide_content);
        qrcodeLayout = (LinearLayout) findViewById(R.id.layout_qrcode);

        inviteCodeText = (TextView) findViewById(R.id.invite_code);
        alreadyFreeText = (TextView) findViewById(R.id.already_free);

        weixinButton = findViewById(R.id.image_weixin);
        friendButton = findViewById(R.id.image_friend);
        linkButton = findViewById(R.id.image_link);

        startButton.setOnClickListener(this);

        weixinButton.setOnClickListener(this);
        friendButton.setOnClickListener(this);
        linkButton.setOnClickListener(this);
    }

    private void loadData() {
        // The loading indicator is dismissed when the invite request completes or fails.
        showLoading();
        requestUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                // columnName was set in onCreate, so the click is recorded under this screen's
                // column.
                trackClick(columnName, "mb_immediate_code_order_button");
                Intent intent = new Intent(MyQrCodeActivity.this, CustomizedVipActivity.class);
                startActivity(intent);
                break;
            case R.id.image_friend:
                // return leaves onClick without calling the share helper when the check fails.
                if (!AppConfig.getInstance().isWeixinInstalled()) {
                    ToastUtils2.makeText(MyQrCodeActivity.this, "没有安装微信，请先安装!", 3).show();
                    return;
                }
                // Link example: role name A B with invite code X gives
                // shareBaseUrl?username=A%20B&inviteCode=X followed by the appCode; Uri.encode
                // keeps spaces or & in the name from breaking the query, while inviteCode is
                // inserted as is.
                AppConfig.getInstance().shareToFriend(MyQrCodeActivity.this, AppConstants.shareBaseUrl + "?username=" + Uri.encode(roleNameOrEmpty()) + "&inviteCode=" + inviteCode + "&appCode=" + AppConstants.appCode, roleNameOrEmpty() + "邀您参与健身房年卡免单活动啦", "身材有道");
                break;
            case R.id.image_link:
                ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
                // Stored as a raw URI labelled url rather than as plain text.
                ClipData clipData = ClipData.newRawUri("url", Uri.parse(AppConstants.shareBaseUrl + "?username=" + Uri.encode(roleNameOrEmpty()) + "&inviteCode=" + inviteCode + "&appCode=" + AppConstants.appCode));
                // getSystemService can return null, in which case nothing is copied and the
                // failure toast is shown.
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(clipData);
                    ToastUtils3.showToast(this, "复制完成");
                } else {
                    ToastUtils3.showToast(this, "复制失败");
                }
                break;
            case R.id.image_weixin:
                if (!AppConfig.getInstance().isWeixinInstalled()) {
                    ToastUtils2.makeText(MyQrCodeActivity.this, "没有安装微信，请先安装!", 3).show();
                    return;
                }
                AppConfig.getInstance().shareToWeixin(MyQrCodeActivity.this, AppConstants.shareBaseUrl + "?username=" + Uri.encode(roleNameOrEmpty()) + "&inviteCode=" + inviteCode + "&appCode=" + AppConstants.appCode, roleNameOrEmpty() + "邀您参与健身房年卡免单活动啦", "身材有道");
                break;
            case R.id.invite_order_btn:
                startActivity(new Intent(MyQrCodeActivity.this, CustomizedVipActivity.class));
                break;
        }
    }

    private String roleNameOrEmpty() {
        // Gives an empty string when user info never arrived, so the link still builds with an
        // empty username.
        return userData != null ? userData.getRoleName() : "";
    }

    private void requestInviteInfo() {
        GetUserInviteInfoRequestBean requestBean = new GetUserInviteInfoRequestBean();
        requestBean.setAppCode(AppConstants.appCode);
        requestBean.setUserId(AccountManager.getInstance(this).getUUID());
        requestBean.setChannelCode(AppConstants.channelCode);
        ApiClient.getInstance().getUserInviteInfo(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object response) {
                handleInviteInfo((GetUserInviteInfoResponseBean) response);
            }

            @Override
            public void failure(String error) {
                Log.d("invite", "error:" + error);
                dismissLoading();
            }

            // Runs only on success. failure logs, dismisses loading and leaves both layouts as they were.
            public void handleInviteInfo(GetUserInviteInfoResponseBean responseBean) {
                // Dismissed first so every response code, including codes with no branch below,
                // clears the indicator.
                dismissLoading();
                if (responseBean.getCode() == 0) {
                    // Code 0 with no data or an empty invite code is handled like code 1: the
                    // guide is shown instead of the QR.
                    if (responseBean.getData() == null || TextUtils.isEmpty(responseBean.getData().getInviteCode())) {
                        qrcodeLayout.setVisibility(View.GONE);
                        guideLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    // User info may be missing when its request failed
                    String roleName = userData != null ? userData.getRoleName() : "";
                    // The QR encodes the same link the share buttons build, rendered at 320 by
                    // 320.
                    Bitmap qrcode = QrCodeUtil.createQrCode(AppConstants.shareBaseUrl + "?username=" + Uri.encode(roleName) + "&inviteCode=" + responseBean.getData().getInviteCode() + "&appCode=" + AppConstants.appCode, 320, 320);
                    qrcodeImage.setImageBitmap(qrcode);

                    inviteCodeText.setText(responseBean.getData().getInviteCode());
                    alreadyFreeText.setText("累计邀请" + responseBean.getData().getInviteCount() + "人");
                    qrcodeLayout.setVisibility(View.VISIBLE);
                    guideLayout.setVisibility(View.GONE);
                    inviteCode = responseBean.getData().getInviteCode();
                } else if (responseBean.getCode() == 1) {
                    qrcodeLayout.setVisibility(View.GONE);
                    guideLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void requestUserInfo() {
        UserInfoRequestBean requestBean = new UserInfoRequestBean();
        requestBean.setUserId(AccountManager.getInstance(this).getUUID());
        requestBean.setAppCode(AppConstants.appCode);
        requestBean.setRole(AppConstants.role);

        ApiClient.getInstance().getUserInfo(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object response) {
                handleUserInfo((UserInfoResponseBean) response);
            }

            @Override
            public void failure(String error) {
                // A failed user info request does not stop the page: invite info still loads, with
                // an empty username in the link.
                requestInviteInfo();
            }

            public void handleUserInfo(UserInfoResponseBean response) {
                // Only code 0 stores userData; the invite request runs either way.
                if (response.getCode() == 0) {
                    // A non-zero code keeps whatever userData an earlier resume stored.
                    userData = response.getData();
                }
                requestInviteInfo();
            }
        });
    }
}
