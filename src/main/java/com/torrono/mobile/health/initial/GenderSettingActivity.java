/*
 * Lets the user choose male or female and saves the choice through ApiClient.updateUserInfo,
 * together with setHasChangeSex(1), but only after a confirmation dialog warns that the gender
 * cannot be changed later. Tapping a layout sets gender to "M" or "F". The save item shows the
 * dialog, and confirming sets genderConfirmed and sends the request. genderConfirmed blocks the
 * dialog from opening again until a non-zero code or a failure clears it. On success, a sticky
 * UserInfoBean carrying the gender is posted. For the listed device or setup pageTypes, the user
 * is routed to the first profile screen still missing a birth date, height or weight; otherwise
 * the screen finishes. The toolbar menu resource also depends on pageType.
 */
package com.torrono.mobile.health.initial;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import account.AccountHelper;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.ThirdUserInfoBean;
import com.torrono.mobile.health.bean.UserInfoBean;
import com.torrono.mobile.health.bean.request.UpdateUserInfoRequestBean;
import com.torrono.mobile.health.bean.response.UpdateUserInfoResponseBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.SharedPrefsUtils;

import org.greenrobot.eventbus.EventBus;

public class GenderSettingActivity extends BaseActivity {
    private static final String TAG = GenderSettingActivity.class.getSimpleName();
    private LinearLayout maleLayout;
    private LinearLayout femaleLayout;
    /**
     * Holds "M" or "F"; stays null until a layout is tapped or initView fills it from stored
     * third-party user info.
     */
    private String gender;
    private UserInfoResponseBean.DataBean userInfo;
    private String pageType;
    /**
     * True from the moment the dialog is confirmed until a save fails or returns a non-zero code;
     * while it is true, save taps do nothing.
     */
    private boolean genderConfirmed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender_setting);
        if (getIntent() != null && getIntent().getExtras() != null) {
            final Bundle bundle = getIntent().getExtras();
            pageType = bundle.getString("pageType");
            userInfo = (UserInfoResponseBean.DataBean) bundle.getSerializable("userInfo");
        }
        // pageName, used for the statistics calls, depends on whether the caller passed a userInfo
        // extra.
        if (userInfo == null) {
            pageName = "mb_set_sex_column";
        } else {
            pageName = "mb_infor_sex_column";
        }
        initView();
        setupListeners();
    }

    private void setupListeners() {
        toolbar.setOnMenuItemClickListener(this::handleMenuItemClick);
        maleLayout.setOnClickListener(this::selectMale);
        femaleLayout.setOnClickListener(this::selectFemale);
        genderConfirmed = false;
    }

    private boolean handleMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (R.id.menu_save_gender == itemId) {
            if (TextUtils.isEmpty(gender)) {
                Log.i(TAG, "您尚未选择性别哦");
                showCancelableMessageDialog("您尚未选择性别哦", false);
            } else if (!genderConfirmed) {
                Log.i(TAG, "性别一旦确定，就无法修改了哦");
                showConfirmDialog();
                // Statistics for the dialog are started here and ended by whichever dialog button
                // is pressed.
                startPageStatistics(pageName, "mb_sex_confirm_popbox");
            }
        }
        return true;
    }

    private void selectMale(View view) {
        maleLayout.setBackgroundResource(R.mipmap.bg_gender_selected);
        femaleLayout.setBackgroundResource(R.mipmap.bg_gender_default);
        gender = "M";
    }

    private void selectFemale(View view) {
        maleLayout.setBackgroundResource(R.mipmap.bg_gender_default);
        femaleLayout.setBackgroundResource(R.mipmap.bg_gender_selected_female);
        gender = "F";
    }

    private void onCancelClicked(Dialog dialog, View view) {
        dialog.dismiss();
        endPageStatistics(pageName, "mb_sex_cancel_button");
    }

    private void onConfirmClicked(Dialog dialog, View view) {
        dialog.dismiss();
        endPageStatistics(pageName, "mb_sex_confirm_button");
        // Set before the request is sent, so another save tap during the request does not open a
        // second dialog.
        genderConfirmed = true;
        saveGender();
    }

    private void showConfirmDialog() {
        // Returns without showing the dialog when isDebounceAllowed() reports false.
        if (!isDebounceAllowed()) {
            return;
        }
        new MyAlertDialog.Builder(this)
                .setMessage("性别一旦确定，就无法修改了哦")
                .setNegativeButton("取消", this::onCancelClicked)
                .setPositiveButton("确定", this::onConfirmClicked)
                .build().show();
    }

    private void saveGender() {
        UpdateUserInfoRequestBean request = new UpdateUserInfoRequestBean();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(GenderSettingActivity.this).getUUID());
        request.setGender(gender);
        request.setHasChangeSex(1);
        ApiClient.getInstance().updateUserInfo(request, new ApiClient.ResponseCallback<UpdateUserInfoResponseBean>() {
            @Override
            public void success(UpdateUserInfoResponseBean response) {
                Log.i(TAG, "更新资料成功");
                if (response.getCode() == 0) {
                    // Unlike the other profile screens, the posted event carries the chosen
                    // gender.
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setGender(gender);
                    EventBus.getDefault().postSticky(userInfoBean);
                    // Only these six pageTypes continue through the profile flow; a null, empty or
                    // other pageType just finishes the screen.
                    if (!TextUtils.isEmpty(pageType) && (pageType.equals("addDevice")
                            || "customized".equals(pageType) || "addDeviceMine".equals(pageType)
                            || "bluetoothDevice".equals(pageType) || "rope".equals(pageType) || "watch".equals(pageType))) {
                        if (userInfo != null) {
                            // The birth date counts as set only if age is non-zero and the birth
                            // string has at least 5 characters. For example, age 30 with birth
                            // "1994-03-05" passes, while an empty birth string sends the user to
                            // BirthSettingActivity first.
                            if (userInfo.getAge() != 0 && !TextUtils.isEmpty(userInfo.getBirth()) && userInfo.getBirth().length() >= 5) {
                                // The same order as BirthSettingActivity: height, then target
                                // weight for non-"watch" pages, then weight for "watch".
                                if (userInfo.getHeight() == 0) {
                                    Intent intent = new Intent(GenderSettingActivity.this, HeightSettingActivity.class);
                                    intent.putExtra("userInfo", userInfo);
                                    intent.putExtra("pageType", pageType);
                                    startActivity(intent);
                                } else if (userInfo.getTargetWeight() == 0 && !"watch".equals(pageType)) {
                                    Intent intent = new Intent(GenderSettingActivity.this, TargetWeightSettingActivity.class);
                                    intent.putExtra("userInfo", userInfo);
                                    intent.putExtra("pageType", pageType);
                                    startActivity(intent);
                                } else if (userInfo.getWeight() == 0 && "watch".equals(pageType)) {
                                    Intent intent = new Intent(GenderSettingActivity.this, WeightSettingActivity.class);
                                    intent.putExtra("userInfo", userInfo);
                                    intent.putExtra("pageType", pageType);
                                    startActivity(intent);
                                } else {
                                    // Every field is already set, so only a toast is shown before
                                    // finish; no device screen is opened here.
                                    showToastMessage("保存成功");
                                }
                            } else {
                                Intent intent = new Intent(GenderSettingActivity.this, BirthSettingActivity.class);
                                intent.putExtra("userInfo", userInfo);
                                intent.putExtra("pageType", pageType);
                                startActivity(intent);
                            }

                            // Reached only when userInfo is non-null. With a listed pageType and
                            // no userInfo, the screen stays open and genderConfirmed stays true.
                            finish();
                        }
                    } else {
                        finish();
                    }
                } else {
                    // Clearing the flag lets the next save tap show the confirmation dialog again.
                    genderConfirmed = false;
                }
            }

            @Override
            public void failure(String message) {
                Log.i(TAG, "更新资料失败");
                genderConfirmed = false;
            }
        });
    }

    private void initView() {
        setTitleRes(R.string.title_gender_setting);

        maleLayout = findViewById(R.id.male_layout);
        femaleLayout = findViewById(R.id.female_layout);

        // Pre-selects a gender from JSON saved under "user_info", when that string is non-empty.
        String userWeiChatInfo = SharedPrefsUtils.getString2(this, "user_info", "");
        if (!TextUtils.isEmpty(userWeiChatInfo)) {
            ThirdUserInfoBean userInfo = new Gson().fromJson(userWeiChatInfo, ThirdUserInfoBean.class);
            // Only "M" selects male; any other sex value selects female. Only the chosen layout's
            // background is changed here.
            if (userInfo.getSex().equals("M")) {
                maleLayout.setBackgroundResource(R.mipmap.bg_gender_selected);
                gender = "M";
            } else {
                gender = "F";
                femaleLayout.setBackgroundResource(R.mipmap.bg_gender_selected_female);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the same six-pageType test as saveGender to choose between the two menu resources.
        if (!TextUtils.isEmpty(pageType) && (pageType.equals("addDevice")
                || "customized".equals(pageType) || "addDeviceMine".equals(pageType)
                || "bluetoothDevice".equals(pageType) || "rope".equals(pageType) || "watch".equals(pageType))) {
            getMenuInflater().inflate(R.menu.menu_gender_setting_top, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_gender_setting, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

}
