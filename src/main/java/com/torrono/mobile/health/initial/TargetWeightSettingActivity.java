/*
 * Lets the user pick a target weight between 40 and 110 and saves it as a user-info update.
 * pageType, read in onCreate, decides four things: the inflated menu, which item triggers the
 * save, whether the stored target weight preselects the picker, and where the page goes
 * afterwards. In the customized flow a success response leads to TargetMuscleSettingActivity.
 * Otherwise code 0 shows a toast, posts a sticky UserInfoBean and may return to a device screen.
 * Every success response closes the page; failures are only logged.
 */
package com.torrono.mobile.health.initial;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import account.AccountHelper;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.UserInfoBean;
import com.torrono.mobile.health.bean.request.UpdateUserInfoRequestBean;
import com.torrono.mobile.health.bean.response.UpdateUserInfoResponseBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.picker.NumberPickerView;
import com.torrono.mobile.health.device.rope.RopeSettingActivity;
import com.torrono.mobile.health.module.mine.device.DeviceManagementActivity;
import com.torrono.mobile.health.module.mine.device.bodyfat.WifiDeviceListActivity;
import com.torrono.mobile.health.net.HealthApi2;

import org.greenrobot.eventbus.EventBus;

public class TargetWeightSettingActivity extends BaseActivity {

    private static final String TAG = "TargetWeightSettingActivity";
    /**
     * Flow name from the intent, compared with fixed strings such as "customized" and "addDevice";
     * null when the extra is missing.
     */
    private String pageType;
    private NumberPickerView targetWeightPicker;
    private UserInfoResponseBean.DataBean userInfo;

    private void setupExtras() {

    }

    private void bindListeners() {
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
        targetWeightPicker.setOnValueChangedListener(TargetWeightSettingActivity::onValueChanged);
    }

    /**
     * Mirrors the menu choice in onCreateOptionsMenu. In the customized flow only menu_save
     * submits; in every other flow only menu_right_button does.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        if (!TextUtils.isEmpty(pageType) && "customized".equals(pageType)) {
            if (R.id.menu_save == item.getItemId()) {
                submitTargetWeight();
            }
        } else {
            if (R.id.menu_right_button == item.getItemId()) {
                submitTargetWeight();
            }
        }

        return true;
    }

    /**
     * Log only; the saved value is taken from the picker in submitTargetWeight.
     */
    private static void onValueChanged(NumberPickerView picker, int oldVal, int newVal) {
        // newVal就是最新选中的值，相对于数据的位置
        Log.i(TAG, "选择的身高：" + (newVal + 40) + "cm");
    }

    private void submitTargetWeight() {
        // Returns without sending when isDebounceAllowed reports false, so repeated taps do not
        // send the update twice.
        if (!isDebounceAllowed()) {
            return;
        }

        UpdateUserInfoRequestBean requestBean = new UpdateUserInfoRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        // Entries are integer strings, so the selected text parses directly to the target weight
        // that is sent.
        requestBean.setTargetWeight(Integer.parseInt(targetWeightPicker.getContentByCurrValue()));
        HealthApi2.getInstance().updateUserInfo(requestBean, new HealthApi2.ResultCallback<UpdateUserInfoResponseBean>() {
            @Override
            public void success(UpdateUserInfoResponseBean s) {
                Log.i(TAG, "更新资料成功:" + s.getCode());

                // The customized flow moves on to the muscle-rate page without checking the
                // response code. It forwards userInfo but not pageType.
                if (!TextUtils.isEmpty(pageType) && pageType.equals("customized")) {
                    Intent intent = new Intent(TargetWeightSettingActivity.this, TargetMuscleSettingActivity.class);
                    intent.putExtra("userInfo", userInfo);
                    startActivity(intent);
                } else {
                    // Outside the customized flow, only code 0 shows the toast, posts the event
                    // and may navigate. Any other code just closes the page.
                    if (s.getCode() == 0) {
                        showToastMessage("保存成功");
                        // Sticky, so an EventBus subscriber that registers later still receives
                        // the profile-changed notice.
                        EventBus.getDefault().postSticky(new UserInfoBean());
                        // Each device flow returns to its screen with FLAG_ACTIVITY_CLEAR_TOP,
                        // which removes activities above an existing instance of it. Other
                        // pageTypes navigate nowhere.
                        if ("addDevice".equals(pageType)) {
                            Intent intent = new Intent(TargetWeightSettingActivity.this, WifiDeviceListActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else if ("bluetoothDevice".equals(pageType)) {
                            Intent intent = new Intent(TargetWeightSettingActivity.this, DeviceManagementActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else if ("rope".equals(pageType)) {
                            Intent intent = new Intent(TargetWeightSettingActivity.this, RopeSettingActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                }
                // Runs for every success response, whichever branch was taken above.
                finish();
            }

            @Override
            public void failure(String errorMsg) {
                // A failure is only logged and the page stays open.
                Log.i(TAG, "更新资料失败");
            }
        });
    }

    private void initView() {
        setTitle2("目标体重");
        targetWeightPicker = findViewById(R.id.height_picker_view);
        // 可选择的目标体重为40 至 110
        String[] displayedValues = new String[71];
        // Index i holds i + 40, so 71 entries cover 40 to 110 and index 10 shows 50.
        for (int i = 0; i < displayedValues.length; i++) {
            displayedValues[i] = (i + 40) + "";
        }

        // Only the customized flow preselects from the stored target weight. Other flows, and a
        // stored value of 0 or less, start at index 10, which shows 50.
        if (!TextUtils.isEmpty(pageType) && "customized".equals(pageType)) {
            if (userInfo != null && userInfo.getTargetWeight() > 0) {
                int targetWeight = userInfo.getTargetWeight();
                // Out-of-range values clamp to the nearest end: 35 picks index 0 (40) and 130
                // picks index 70 (110).
                if (targetWeight < 40) {
                    targetWeightPicker.setDisplayedValuesAndPickedIndex(displayedValues, 0, true);
                } else if (targetWeight > 110) {
                    targetWeightPicker.setDisplayedValuesAndPickedIndex(displayedValues, 70, true);
                } else {
                    // An in-range value sits at index targetWeight − 40, so 75 is found at index
                    // 35 by string comparison. Entries are unique, so the picker is set once.
                    for (int i = 0; i < displayedValues.length; i++) {
                        if (displayedValues[i].equals(String.valueOf(targetWeight))) {
                            targetWeightPicker.setDisplayedValuesAndPickedIndex(displayedValues, i, true);
                        }
                    }
                }
            } else {
                targetWeightPicker.setDisplayedValuesAndPickedIndex(displayedValues, 10, true);
            }
        } else {
            targetWeightPicker.setDisplayedValuesAndPickedIndex(displayedValues, 10, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_weight_setting);

        pageName = "mb_infor_target_weight_column";
        // Both extras are optional; without them the page behaves as a non-customized flow.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            userInfo = (UserInfoResponseBean.DataBean) bundle.getSerializable("userInfo");
            pageType = bundle.getString("pageType");
        }
        // pageType must be read before initView, which uses it to choose the initial selection.
        initView();
        setupExtras();
        bindListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The customized flow gets the save menu and every other flow gets the next menu, matching
        // the item ids that onMenuItemSelected checks.
        if (!TextUtils.isEmpty(pageType) && "customized".equals(pageType)) {
            getMenuInflater().inflate(R.menu.menu_toolbar_save, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_toolbar_next, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }
}
