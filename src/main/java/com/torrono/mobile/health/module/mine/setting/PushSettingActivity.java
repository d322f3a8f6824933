/*
 * Lets the user switch five kinds of push notification on or off, and shows whether the system
 * lets this app post notifications at all. Each switch state lives in a "Y"/"N" string field.
 * initView seeds these fields through UserInfoHelper.getExtraString, and onSwitchChanged updates
 * them. onSwitchChanged then uploads all five flags at once by merging them into the profile's
 * extra JSON. The request carries the rest of the profile copied from UserSession, and a
 * successful response writes the new extra back into the session. The system notification row is
 * refreshed on every resume and opens the app settings page when tapped.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.AbsBaseNormalActivity;
import com.torrono.mobile.health.bean.request.UpdateUserInfoRequestBean;
import com.torrono.mobile.health.bean.response.UpdateUserInfoResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.DebugLog;
import com.torrono.mobile.health.tool.UserInfoHelper;
import com.torrono.mobile.health.view.SettingItemView;
import com.torrono.mobile.health.view.SwitchItemView;
import account.AccountHelper;
import app.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class PushSettingActivity extends AbsBaseNormalActivity implements SwitchItemView.OnSwitchListener {

    @BindView(R.id.spi_item_collect)
    SwitchItemView mCollect;

    @BindView(R.id.spi_item_comment)
    SwitchItemView mComment;

    @BindView(R.id.spi_item_fans)
    SwitchItemView mFans;

    @BindView(R.id.spi_item_notes)
    SwitchItemView mNotes;

    @BindView(R.id.spi_item_chat)
    SwitchItemView mChat;

    @BindView(R.id.spi_item_location)
    SettingItemView mSettingItem;

    /**
     * Each flag starts as "Y", and that value is what initView passes to
     * UserInfoHelper.getExtraString as its fallback.
     */
    private String likeSetting = "Y";
    private String commentSetting = "Y";
    private String fansSetting = "Y";
    private String followPublishSetting = "Y";
    private String privateLetterSetting = "Y";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_setting;
    }

    @Override
    protected void initView() {
        setTitle2("通知设置");
        ImmersionBar.with(this).statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init();

        likeSetting = UserInfoHelper.getExtraString("notice_like", likeSetting);
        commentSetting = UserInfoHelper.getExtraString("notice_comment", commentSetting);
        fansSetting = UserInfoHelper.getExtraString("notice_new_fans", fansSetting);
        followPublishSetting = UserInfoHelper.getExtraString("notice_follow_publish", followPublishSetting);
        privateLetterSetting = UserInfoHelper.getExtraString("notice_private_letter", privateLetterSetting);


        // A switch is on only for "Y" in any letter case. For example, "y" turns it on, while "N",
        // an empty string or any other text turns it off.
        mCollect.setSwitchChecked("Y".equalsIgnoreCase(likeSetting));
        //评论回复
        mComment.setSwitchChecked("Y".equalsIgnoreCase(commentSetting));
        //新增粉丝
        mFans.setSwitchChecked("Y".equalsIgnoreCase(fansSetting));
        //我关注的达人发布动态
        mNotes.setSwitchChecked("Y".equalsIgnoreCase(followPublishSetting));
        //我的私信
        mChat.setSwitchChecked("Y".equalsIgnoreCase(privateLetterSetting));

        // The listeners are attached only after the initial states are set, so seeding the
        // switches cannot reach onSwitchChanged and start an upload.
        mCollect.setOnSwitchListener(this);
        mComment.setOnSwitchListener(this);
        mFans.setOnSwitchListener(this);
        mNotes.setOnSwitchListener(this);
        mChat.setOnSwitchListener(this);

        // The tip shows the enabled text when the system allows notifications, and the second
        // setTips argument is true only when they are blocked.
        boolean isNotificationEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        mSettingItem.setTips(isNotificationEnabled ? "已开启" : "暂未开启，去设置", !isNotificationEnabled);
        mSettingItem.setOnClickListener(v -> openAppSettings(v));
    }

    private void openAppSettings(View v) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onSwitchChanged(SwitchItemView view, boolean openSwitch) {
        // Only the toggled flag changes. An id not listed here leaves all five flags untouched,
        // but the upload below still runs.
        int viewId = view.getId();
        switch (viewId) {
            case R.id.spi_item_comment:
                commentSetting = openSwitch ? "Y" : "N";
                break;
            case R.id.spi_item_fans:
                fansSetting = openSwitch ? "Y" : "N";
                break;
            case R.id.spi_item_notes:
                followPublishSetting = openSwitch ? "Y" : "N";
                break;
            case R.id.spi_item_chat:
                privateLetterSetting = openSwitch ? "Y" : "N";
                break;
            case R.id.spi_item_collect:
                likeSetting = openSwitch ? "Y" : "N";
                break;
        }
        // Every toggle sends the full set of five flags, so the next successful upload also
        // carries any change whose upload failed.
        uploadNotifySettings();
    }


    private void uploadNotifySettings() {
        // Without a loaded session profile nothing is sent, and the change stays only in this
        // screen's fields.
        if (UserSession.userInfo != null && UserSession.userInfo.getData() != null) {
            final UpdateUserInfoRequestBean request = new UpdateUserInfoRequestBean();
            request.setAppCode(AppConfig.appCode);
            request.setUserId(AccountHelper.getInstance(this).getUUID());
            // The request repeats the current profile values from the session next to the new
            // extras.
            request.setAge(UserSession.userInfo.getData().getAge());
            request.setHeight(UserSession.userInfo.getData().getHeight());
            request.setWeight(UserSession.userInfo.getData().getWeight());
            request.setBirthday(UserSession.userInfo.getData().getBirth());
            request.setTargetWeight(UserSession.userInfo.getData().getTargetWeight());
            request.setHasChangeSex(UserSession.userInfo.getData().getHasChangeSex());
            request.setAvatar(UserSession.userInfo.getData().getAvatar());
            request.setCalorie(UserSession.userInfo.getData().getCalorie());
            request.setFatRate(UserSession.userInfo.getData().getFatRate());
            request.setGender(UserSession.userInfo.getData().getGender());
            // Muscle rate is cast to int, so any fractional part is dropped; for example, 23.7
            // becomes 23.
            request.setMuscleRate((int) UserSession.userInfo.getData().getMuscleRate());
            request.setRoleName(UserSession.userInfo.getData().getRoleName());
            request.setSteps(UserSession.userInfo.getData().getSteps());
            request.setWeight(UserSession.userInfo.getData().getWeight());
            // The unmodified extra is set first. If parsing below fails, the request still goes
            // out with the old extra and without the new flags.
            request.setExtra(UserSession.userInfo.getData().getExtra());

            String extraJson = UserSession.userInfo.getData().getExtra();
            JSONObject json;
            try {
                // Existing extra keys are kept and only the five notice keys are overwritten. For
                // example, {"a":1,"notice_like":"Y"} with likes switched off becomes
                // {"a":1,"notice_like":"N"} plus the other four notice keys.
                if (!TextUtils.isEmpty(extraJson)) {
                    json = new JSONObject(extraJson);
                } else {
                    json = new JSONObject();
                }
                json.put("notice_like", likeSetting);
                json.put("notice_comment", commentSetting);
                json.put("notice_new_fans", fansSetting);
                json.put("notice_follow_publish", followPublishSetting);
                json.put("notice_private_letter", privateLetterSetting);
                request.setExtra(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            HealthApi2.getInstance().updateUserInfo(request, new HealthApi2.ResultCallback<UpdateUserInfoResponseBean>() {
                @Override
                public void success(UpdateUserInfoResponseBean response) {
                    // The session's extra is replaced with exactly what was sent, so later reads
                    // of the session see the new flags.
                    UserSession.userInfo.getData().setExtra(request.getExtra());
                    DebugLog.printDebug("PushSettingActivity", "updateUserInfo success");
                }

                @Override
                public void failure(String errorResponse) {
                    // On failure only a log line is written. The switch keeps its new position and
                    // the field keeps the changed value.
                    Log.e("PushSettingActivity", "updateUserInfo error : " + errorResponse);
                }
            });

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is rechecked on each resume because the user can change the system notification
        // permission on the screen opened by openAppSettings and then come back.
        boolean isNotificationEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        mSettingItem.setTips(isNotificationEnabled ? "已开启" : "暂未开启，去设置", !isNotificationEnabled);
    }
}
