/*
 * Shows the time and calories of a finished training session and lets the user share them as a
 * link. onCreate reads time, calorie and type from the intent, plays a sound, styles the two
 * figures and calls showReport, which fills them in and starts an asynchronous user-info fetch.
 * The share button does nothing until that fetch has stored userInfo. It then builds a query URL
 * from the user's id, gender, avatar and role name plus the two figures, encodes it and opens
 * ShareDialog.
 */
package com.torrono.mobile.health.training.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import account.AccountHelper;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.ShareDialog;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.SoundPoolHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DayTrainingReportActivity extends BaseActivity {
    private TextView trainTimeText;
    private TextView calorieText;
    private TextView shareButton;
    private SoundPoolHelper soundPoolHelper;

    private int trainTime;
    private int calorie;
    private String trainType;
    /**
     * Set only by a successful user-info response; while it is null, share clicks are ignored.
     */
    private UserInfoResponseBean.DataBean userInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_training_report);
        this.pageName = "mb_customized_complete_column";

        // Missing extras leave time and calorie at 0.
        if (getIntent() != null) {
            trainTime = getIntent().getIntExtra("time", 0);
            calorie = getIntent().getIntExtra("calorie", 0);
            trainType = getIntent().getStringExtra("type");
        }
        soundPoolHelper = new SoundPoolHelper(this);
        soundPoolHelper.playResource(R.raw.training_final);

        initView();
        showReport();
    }

    private void loadUserInfo() {
        UserInfoRequestBean requestBean = new UserInfoRequestBean();
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setRole(AppConfig.userType);
        HealthApi2.getInstance().getUserInfo(requestBean, new HealthApi2.ResultCallback<UserInfoResponseBean>() {
            @Override
            public void success(UserInfoResponseBean response) {
                // A non-zero code or a failure leaves userInfo null, so the share button stays
                // inert.
                if (response.getCode() == 0) {
                    userInfo = response.getData();
                }
            }

            @Override
            public void failure(String msg) {

            }
        });
    }

    private void showReport() {
        loadUserInfo();
        // Locale.US fixes the decimal separator to a dot, which Float.parseFloat needs; with a
        // comma locale the parse would throw.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));//格式化小数，不足的补0
        float minutes = Float.parseFloat(df.format((float) trainTime / 60));

        // Minutes are rounded to a whole number. For example, time 150 gives 2.5, formatted as
        // 2.50 and shown as 3, and time 29 gives 0.48, shown as 0.
        trainTimeText.setText(Math.round(minutes) + "");
        calorieText.setText(calorie + "");
    }

    private void initView() {
        setTitleRes(R.string.mb_training);

        trainTimeText = (TextView) findViewById(R.id.tv_time);
        calorieText = (TextView) findViewById(R.id.tv_calorie);
        shareButton = (TextView) findViewById(R.id.tv_share);

        // The font is loaded from the app's assets and applied only to the two figures.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf");
        trainTimeText.setTypeface(typeface);
        calorieText.setTypeface(typeface);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 用户信息尚未加载成功时无法分享
                if (userInfo == null) {
                    return;
                }
                StringBuffer stringBuffer = new StringBuffer();
                String userId = AccountHelper.getInstance(DayTrainingReportActivity.this).getUUID();
                String avatar = userInfo.getAvatar();

                // A relative avatar path gets the CDN base put in front of it; empty or already
                // absolute paths are left as they are.
                if (!TextUtils.isEmpty(avatar) && !avatar.startsWith("http")) {
                    avatar = AppConfig.cdnResourceUrl + avatar;
                }

                DecimalFormat df1 = new DecimalFormat("0.00");//格式化小数，不足的补0
                String gender = userInfo.getGender();
                String roleName = userInfo.getRoleName();
                stringBuffer.append(AppConfig.playShareUrl)
                        .append("?userid=")
                        .append(userId)
                        .append("&gender=")
                        .append(gender)
                        .append("&avatar=")
                        .append(avatar)
                        .append("&roleName=")
                        .append(roleName)
                        .append("&trainTime=")
                        .append(trainTime)
                        .append("&appCode=" + AppConfig.appCode)
                        .append("&calorie=")
                        .append(calorie)
                        .append("&platform=")
                        .append("xfjst");

                String url = null;
                try {
                    // The whole URL is percent-encoded as UTF-8, and then the separators : / ? = &
                    // are restored, so only characters inside values stay escaped; for example, a
                    // space in roleName becomes '+'.
                    url = URLEncoder.encode(stringBuffer.toString(), "utf-8");
                    url = url.replaceAll("%3A", ":").replaceAll("%2F", "/").replace("%3F", "?").replaceAll("%3D", "=").replaceAll("%26", "&");
                } catch (UnsupportedEncodingException e) {
                    // Java always supports UTF-8, so this branch is not reached in practice; if it
                    // were, url would stay null.
                    e.printStackTrace();
                }
                // The share title embeds the role name, and the dialog is tagged with this page's
                // name.
                new ShareDialog.Builder(DayTrainingReportActivity.this)
                        .setTitle("快来瞧瞧"+roleName+"在身材有道的健身日常吧")
                        .setUrl(url)
                        .setDescription("身材有道")
                        .setPageTag(pageName)
                        .builder().show();
            }
        });
    }
}
