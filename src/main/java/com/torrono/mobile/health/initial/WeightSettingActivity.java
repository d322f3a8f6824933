/*
 * Lets the user pick a body weight between 40 and 110 and saves it as a user-info update. onCreate
 * reads userInfo, pageType and an update flag from the extras before building the picker. In the
 * customized and rope flows, menu_save submits, the stored weight preselects the picker, and a
 * success response continues to the muscle-rate or target-weight page. Other flows use
 * menu_right_button; on code 0 they show a toast, post a sticky UserInfoBean and may return to the
 * Wi-Fi device list. Every success response closes the page.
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
import com.torrono.mobile.health.module.mine.device.bodyfat.WifiDeviceListActivity;
import com.torrono.mobile.health.net.HealthApi2;

import org.greenrobot.eventbus.EventBus;

/**
 * 体重设置页面
 */
public class WeightSettingActivity extends BaseActivity {

    private static final String TAG = "WeightSettingActivity";
    private NumberPickerView weightPicker;
    private UserInfoResponseBean.DataBean userInfo;
    /**
     * Flow name from the intent. "customized" and "rope" switch the menu, the preselection and the
     * routing; null means the other branch everywhere.
     */
    private String pageType;
    /**
     * Read from the extra named "update". Only that exact value changes routing, and
     * HeightSettingActivity does not set the extra, so from there it stays null.
     */
    private String updateMode;

    private void setupExtras() {

    }

    private void bindListeners() {
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
        weightPicker.setOnValueChangedListener(WeightSettingActivity::onValueChanged);
    }

    private boolean onMenuItemSelected(MenuItem item) {
        // Mirrors onCreateOptionsMenu: in the customized and rope flows only menu_save submits,
        // and in every other flow only menu_right_button does.
        if (!TextUtils.isEmpty(pageType) && (pageType.equals("customized") || pageType.equals("rope"))) {
            if (R.id.menu_save == item.getItemId()) {
                submitWeight();
            }
        } else {
            if (R.id.menu_right_button == item.getItemId()) {
                submitWeight();
            }
        }
        return true;
    }

    private static void onValueChanged(com.torrono.mobile.health.component.picker.NumberPickerView picker, int oldVal, int newVal) {
        // Log only; submitWeight reads the value from the picker.
        Log.i(TAG, "选择的身高：" + (newVal + 40) + "cm");// newVal就是最新选中的值，相对于数据的位置
    }

    private void submitWeight() {
        // Returns without sending when isDebounceAllowed reports false, so repeated taps do not
        // send the update twice.
        if (!isDebounceAllowed()) {
            return;
        }

        UpdateUserInfoRequestBean requestBean = new UpdateUserInfoRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        // Entries are integer strings, so the selected text parses directly to the weight that is
        // sent.
        requestBean.setWeight(Integer.parseInt(weightPicker.getContentByCurrValue()));
        HealthApi2.getInstance().updateUserInfo(requestBean, new HealthApi2.ResultCallback<UpdateUserInfoResponseBean>() {
            @Override
            public void success(UpdateUserInfoResponseBean s) {
                Log.i(TAG, "更新资料成功:" + s.getCode());
                // The customized and rope flows continue without checking the response code, and
                // they forward both pageType and userInfo.
                if (!TextUtils.isEmpty(pageType) && (pageType.equals("customized") || pageType.equals("rope"))) {
                    // In update mode with a target weight already above 0, the target-weight page
                    // is skipped and the flow goes straight to muscle rate. Otherwise the target
                    // weight is asked next.
                    if ("update".equals(updateMode) && (userInfo != null && userInfo.getTargetWeight() > 0)) {
                        Intent intent = new Intent(WeightSettingActivity.this, TargetMuscleSettingActivity.class);
                        intent.putExtra("pageType", pageType);
                        intent.putExtra("userInfo", userInfo);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(WeightSettingActivity.this, TargetWeightSettingActivity.class);
                        intent.putExtra("pageType", pageType);
                        intent.putExtra("userInfo", userInfo);
                        startActivity(intent);
                    }
                } else {
                    // Outside those flows, only code 0 saves visibly. Only addDevice navigates,
                    // back to the Wi-Fi device list with FLAG_ACTIVITY_CLEAR_TOP; other pageTypes
                    // just close.
                    if (s.getCode() == 0) {
                        showToastMessage("保存成功");
                        EventBus.getDefault().postSticky(new UserInfoBean());
                        if ("addDevice".equals(pageType)) {
                            Intent intent = new Intent(WeightSettingActivity.this, WifiDeviceListActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                }
                // Runs for every success response, whichever branch ran above.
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
        setTitleRes(R.string.setting_weight);
        weightPicker = findViewById(R.id.height_picker_view);
        // 可选择的体重为40 至 110
        String[] displayedValues = new String[71];
        // Index i holds i + 40, so 71 entries cover 40 to 110 and index 10 shows 50.
        for (int i = 0; i < displayedValues.length; i++) {
            displayedValues[i] = (i + 40) + "";
        }

        // Only the customized and rope flows preselect the stored weight. Other flows, and a
        // stored weight of 0 or less, start at index 10 (50).
        if (!TextUtils.isEmpty(pageType) && (pageType.equals("customized") || pageType.equals("rope"))) {
            if (userInfo != null && userInfo.getWeight() > 0) {
                int weight = userInfo.getWeight();
                // Out-of-range weights clamp to the nearest end: 30 picks index 0 (40) and 125
                // picks index 70 (110).
                if (weight < 40) {
                    weightPicker.setDisplayedValuesAndPickedIndex(displayedValues, 0, true);
                } else if (weight > 110) {
                    weightPicker.setDisplayedValuesAndPickedIndex(displayedValues, 70, true);
                } else {
                    // An in-range weight sits at index weight − 40, so 62 is found at index 22 by
                    // string comparison.
                    for (int i = 0; i < displayedValues.length; i++) {
                        if (displayedValues[i].equals(String.valueOf(weight))) {
                            weightPicker.setDisplayedValuesAndPickedIndex(displayedValues, i, true);
                        }
                    }
                }
            } else {
                weightPicker.setDisplayedValuesAndPickedIndex(displayedValues, 10, true);
            }
        } else {
            weightPicker.setDisplayedValuesAndPickedIndex(displayedValues, 10, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_setting);

        pageName = "mb_infor_weight_column";
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            userInfo = (UserInfoResponseBean.DataBean) bundle.getSerializable("userInfo");
            pageType = bundle.getString("pageType");
            // The key is "update", not "updateMode"; a caller must use that exact key for update
            // routing to apply.
            updateMode = bundle.getString("update");
        }

        // The extras must be read before initView, which uses pageType and userInfo to set the
        // initial selection.
        initView();
        setupExtras();
        bindListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The customized and rope flows get the save menu and all others get the next menu,
        // matching the ids that onMenuItemSelected checks.
        if (!TextUtils.isEmpty(pageType) && (pageType.equals("customized") || pageType.equals("rope"))) {
            getMenuInflater().inflate(R.menu.menu_toolbar_save, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_toolbar_next, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }
}
