/*
 * Lets the user pick a height from 40 to 220 cm on a number picker and saves it as a user-info
 * update when the toolbar's next-step item is tapped. onCreate reads the optional userInfo and
 * pageType extras, builds the picker in initView, then attaches listeners in bindListeners. On a
 * response code of 0, submitHeight posts a sticky UserInfoBean event. It then uses the stored
 * target weight and pageType to open the next setup page or return to a device screen, and closes
 * itself.
 */
package com.torrono.mobile.health.initial;

import android.content.Intent;
import android.os.Bundle;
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

/**
 * 身高设置页面
 */
public class HeightSettingActivity extends BaseActivity {

    private static final String TAG = "HeightSettingActivity";
    private NumberPickerView heightPicker;
    /**
     * Profile passed in by the caller, or null when the extra is absent. When it is null, a
     * successful save neither navigates nor finishes the page.
     */
    private UserInfoResponseBean.DataBean userInfo;
    /**
     * Names the flow that opened this page. It is compared with fixed strings such as
     * "customized", "rope" or "addDevice" to choose the next screen, and is forwarded unchanged to
     * the weight pages.
     */
    private String pageType;

    private void setupExtras() {

    }

    /**
     * Must run after initView, because heightPicker is only assigned there and would still be null
     * before it.
     */
    private void bindListeners() {
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
        heightPicker.setOnValueChangedListener(HeightSettingActivity::onValueChanged);
    }

    /**
     * Only the next-step item triggers a save, yet every menu click is reported as handled by
     * returning true.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        if (R.id.menu_next_step == item.getItemId()) {
            submitHeight();
        }
        return true;
    }

    /**
     * Adding 40 turns the index into centimetres, so index 125 logs 165cm. The value actually
     * saved is read from the picker in submitHeight, not taken from this callback.
     */
    private static void onValueChanged(NumberPickerView picker, int oldVal, int newVal) {
        // newVal就是最新选中的值，相对于数据的位置
        Log.i(TAG, "选择的身高：" + (newVal + 40) + "cm");
    }

    private void submitHeight() {
        // Stops here when isDebounceAllowed reports false, which keeps repeated taps from sending
        // the update again.
        if (!isDebounceAllowed()) {
            return;
        }

        UpdateUserInfoRequestBean requestBean = new UpdateUserInfoRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());

        // The picker shows plain integer strings, so the selected text parses directly to
        // centimetres. Only the height field is set on the request.
        requestBean.setHeight(Integer.parseInt(heightPicker.getContentByCurrValue()));
        HealthApi2.getInstance().updateUserInfo(requestBean, new HealthApi2.ResultCallback<UpdateUserInfoResponseBean>() {
            @Override
            public void success(UpdateUserInfoResponseBean s) {
                Log.i(TAG, "更新资料成功:" + s.getCode());
                // Only code 0 counts as success. Any other code is logged and the page stays open.
                if (s.getCode() == 0) {
                    // Posted as a sticky event, so an EventBus subscriber that registers later
                    // still receives the profile-changed notice.
                    EventBus.getDefault().postSticky(new UserInfoBean());

                    if (userInfo != null) {
                        if (userInfo.getTargetWeight() == 0) {//目标体重未设置
                            // The customized, watch and rope flows go through
                            // WeightSettingActivity first. Every other pageType, including null,
                            // goes straight to TargetWeightSettingActivity. Both routes forward
                            // userInfo and pageType.
                            if ("customized".equals(pageType) || "watch".equals(pageType) || "rope".equals(pageType)) {
                                Intent intent = new Intent(HeightSettingActivity.this, WeightSettingActivity.class);
                                intent.putExtra("userInfo", userInfo);
                                intent.putExtra("pageType", pageType);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(HeightSettingActivity.this, TargetWeightSettingActivity.class);
                                intent.putExtra("userInfo", userInfo);
                                intent.putExtra("pageType", pageType);
                                startActivity(intent);
                            }
                        } else {
                            showToastMessage("保存成功");
                            // A target weight is already set, so setup is complete. Each device
                            // flow returns to its own screen with FLAG_ACTIVITY_CLEAR_TOP, which
                            // removes activities above an existing instance of that screen. Any
                            // other pageType simply closes this page.
                            if ("addDevice".equals(pageType)) {
                                Intent intent = new Intent(HeightSettingActivity.this, WifiDeviceListActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else if ("bluetoothDevice".equals(pageType)) {
                                Intent intent = new Intent(HeightSettingActivity.this, DeviceManagementActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else if ("rope".equals(pageType)) {
                                Intent intent = new Intent(HeightSettingActivity.this, RopeSettingActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        }
                        // Runs on every branch once userInfo is non-null, so this page leaves the
                        // back stack after starting the next one.
                        finish();
                    }

                }
            }

            @Override
            public void failure(String errorMsg) {
                // A failure is only logged; the page stays open and the user can tap again.
                Log.i(TAG, "更新资料失败");
            }

        });
    }

    private void initView() {
        setTitleRes(R.string.setting_height);
        heightPicker = findViewById(R.id.height_picker_view);
        // 可选择的身高为40cm 至 220cm
        String[] displayedValues = new String[181];
        // Index i holds the string of i + 40, so the 181 entries cover 40 to 220.
        for (int i = 0; i < displayedValues.length; i++) {
            displayedValues[i] = (i + 40) + "";
        }
        // Always preselects index 125, which shows 165. The stored height in userInfo is not used
        // here.
        heightPicker.setDisplayedValuesAndPickedIndex(displayedValues, 125, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_height_setting);
        pageName = "mb_infor_height_column";

        // Both extras are optional; without them userInfo and pageType stay null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            userInfo = (UserInfoResponseBean.DataBean) bundle.getSerializable("userInfo");
            pageType = bundle.getString("pageType");
        }
        // initView must come before bindListeners, which attaches listeners to the picker that
        // initView looks up.
        initView();
        setupExtras();
        bindListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_next_step, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
