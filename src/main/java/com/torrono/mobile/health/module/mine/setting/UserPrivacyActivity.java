/*
 * Lets the user turn three privacy options on or off, each stored as "Y" or "N" inside the JSON
 * "extra" string of the cached user profile. initView reads the saved values, falling back to "Y",
 * sets the switches, then attaches this activity as their listener. Each toggle updates the
 * matching field and at once sends a full profile update that copies the cached profile and merges
 * the three switch keys into its extra JSON. On success the cached profile's extra is replaced
 * with the sent JSON; the separate clickView opens the permission management screen.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.AbsBaseNormalActivity;
import com.torrono.mobile.health.bean.request.UpdateUserInfoRequestBean;
import com.torrono.mobile.health.bean.response.UpdateUserInfoResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.UserInfoHelper;
import com.torrono.mobile.health.view.SwitchItemView;

import org.json.JSONException;
import org.json.JSONObject;

import account.AccountHelper;
import app.session.UserSession;

/**
 * 隐私设置
 */
public class UserPrivacyActivity extends AbsBaseNormalActivity implements SwitchItemView.OnSwitchListener {
    @BindView(R.id.switch_recommend)
    SwitchItemView mSwitchRecommend;
    @BindView(R.id.switch_follow)
    SwitchItemView mSwitchFollow;
    @BindView(R.id.switch_fans)
    SwitchItemView mSwitchFans;

    /**
     * These fields hold "Y" or "N" and start at "Y", which also serves as the fallback when no
     * saved value exists.
     */
    private String recommendSwitch = "Y";
    private String followSwitch = "Y";
    private String fansSwitch = "Y";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_privacy;
    }

    @Override
    protected void initView() {
        setTitle2("隐私设置");

        recommendSwitch = UserInfoHelper.getExtraString("recommend_switch", recommendSwitch);
        followSwitch = UserInfoHelper.getExtraString("follow_switch", followSwitch);
        fansSwitch = UserInfoHelper.getExtraString("fans_switch", fansSwitch);


        // White status bar with dark icons so the icons stay visible on the white background.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init();
        // Comparison ignores case, so "y" also counts as on; any other value, including null,
        // shows the switch off.
        mSwitchRecommend.setSwitchChecked("Y".equalsIgnoreCase(recommendSwitch));
        mSwitchFollow.setSwitchChecked("Y".equalsIgnoreCase(followSwitch));
        mSwitchFans.setSwitchChecked("Y".equalsIgnoreCase(fansSwitch));
        // Listeners are attached after the initial setSwitchChecked calls, so those calls cannot
        // reach onSwitchChanged.
        mSwitchRecommend.setOnSwitchListener(this);
        mSwitchFollow.setOnSwitchListener(this);
        mSwitchFans.setOnSwitchListener(this);

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onSwitchChanged(SwitchItemView view, boolean isChecked) {
        // An id that matches no case leaves all three fields unchanged, but a save is still sent.
        switch (view.getId()){
            case R.id.switch_recommend:
                recommendSwitch = isChecked ? "Y" : "N";
                break;
            case R.id.switch_follow:
                followSwitch = isChecked ? "Y" : "N";
                break;
            case R.id.switch_fans:
                fansSwitch = isChecked ? "Y" : "N";
                break;
        }
        // Each toggle sends its own request; there is no batching or debounce, so rapid toggles
        // send several updates.
        saveSwitchSettings();
    }

    private void saveSwitchSettings() {
        // With no cached profile nothing is sent, and the new value lives only in this activity's
        // fields.
        if (UserSession.userInfo == null || UserSession.userInfo.getData() == null) {
            return;
        }
        // The request is filled from the cached profile so the update carries the profile's
        // current values together with the new switch states.
        UpdateUserInfoRequestBean request = new UpdateUserInfoRequestBean();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        request.setAge(UserSession.userInfo.getData().getAge());
        request.setHeight(UserSession.userInfo.getData().getHeight());
        request.setWeight(UserSession.userInfo.getData().getWeight());
        request.setBirthday(UserSession.userInfo.getData().getBirth());
        request.setTargetWeight(UserSession.userInfo.getData().getTargetWeight());
        request.setHasChangeSex(UserSession.userInfo.getData().getHasChangeSex());
        request.setAvatar(UserSession.userInfo.getData().getAvatar());
        request.setCalorie(UserSession.userInfo.getData().getCalorie());
        // The muscle rate cast drops any fraction, e.g. 23.7 is sent as 23.
        request.setFatRate(UserSession.userInfo.getData().getFatRate());
        request.setGender(UserSession.userInfo.getData().getGender());
        request.setMuscleRate((int)UserSession.userInfo.getData().getMuscleRate());
        request.setRoleName(UserSession.userInfo.getData().getRoleName());
        request.setSteps(UserSession.userInfo.getData().getSteps());
        request.setWeight(UserSession.userInfo.getData().getWeight());
        // The unchanged extra is set first so that, if the JSON below cannot be parsed, the
        // request still goes out with the old extra and without the switch changes.
        request.setExtra(UserSession.userInfo.getData().getExtra());

        String extra = UserSession.userInfo.getData().getExtra();
        try {
            JSONObject object;
            // Existing keys in extra are kept and only the three switch keys are overwritten.
            // Example: extra {"a":1,"fans_switch":"Y"} with fans turned off becomes
            // {"a":1,"fans_switch":"N","recommend_switch":"Y","follow_switch":"Y"}.
            if (!TextUtils.isEmpty(extra)) {
                object = new JSONObject(extra);
            } else {
                object = new JSONObject();
            }
            object.put("recommend_switch", recommendSwitch);
            object.put("fans_switch", fansSwitch);
            object.put("follow_switch", followSwitch);
            request.setExtra(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The update runs asynchronously; the switch already shows its new state before the server
        // answers.
        HealthApi2.getInstance().updateUserInfo(request, new HealthApi2.ResultCallback<UpdateUserInfoResponseBean>() {
            // Writing the sent JSON back to the cached profile lets the next save merge onto these
            // values instead of the old ones.
            @Override
            public void success(UpdateUserInfoResponseBean value) {
                //更新userinfo
                UserSession.userInfo.getData().setExtra(request.getExtra());
                Log.i("UserPrivacyActivity", "updateUserInfo success");
            }

            // On failure only a log entry is written: the switch stays in its new state and the
            // cached extra keeps the old values, while the fields still hold the new one for the
            // next save.
            @Override
            public void failure(String msg) {
                Log.i("UserPrivacyActivity", "updateUserInfo error : " + msg);
            }
        });
    }

    /**
     * Opens the permission management screen; clickView is bound by the generated binding class.
     */
    @OnClick(R.id.clickView)
    public void onClick() {
        Intent intent = new Intent(this, PermissionManageActivity.class);
        startActivity(intent);
    }
}
