/*
 * Lets the user pick a muscle rate between 40 and 90 and saves it as a user-info update when the
 * toolbar's save item is tapped. onCreate reads the optional userInfo extra before initView,
 * because initView uses it to preselect the stored rate. bindListeners then attaches to the picker
 * that initView found. A success response with code 0 opens BodyFatRateSettingActivity with the
 * same userInfo, and every success response closes this page.
 */
package com.torrono.mobile.health.initial;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import account.AccountHelper;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.UpdateUserInfoRequestBean;
import com.torrono.mobile.health.bean.response.UpdateUserInfoResponseBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.picker.NumberPickerView;
import com.torrono.mobile.health.net.HealthApi2;

/**
 * 肌肉率设置页面
 */
public class TargetMuscleSettingActivity extends BaseActivity {

    private static final String TAG = "TargetMuscleSettingActivity";

    private NumberPickerView muscleRatePicker;
    /**
     * Profile from the intent. It supplies the stored muscle rate for preselection and is
     * forwarded to the body-fat page; it may be null.
     */
    private UserInfoResponseBean.DataBean userInfo;

    private void setupExtras() {

    }

    private void bindListeners() {
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the save item submits; every click is reported as handled.
                if (R.id.menu_save == item.getItemId()) {
                    submitMuscleRate();
                }
                return true;
            }
        });
        // Logging only. The submitted value is read from the picker at save time, not from this
        // callback.
        muscleRatePicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // newVal就是最新选中的值，相对于数据的位置
                Log.i(TAG, "选择的身高：" + (newVal + 40) + "cm");
            }
        });
    }

    private void submitMuscleRate() {// 肌肉率提交
        if (!isDebounceAllowed()) {
            return;
        }

        UpdateUserInfoRequestBean requestBean = new UpdateUserInfoRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        // Entries are integer strings, so the selected text parses directly to the rate that is
        // sent.
        requestBean.setMuscleRate(Integer.parseInt(muscleRatePicker.getContentByCurrValue()));
        HealthApi2.getInstance().updateUserInfo(requestBean, new HealthApi2.ResultCallback<UpdateUserInfoResponseBean>() {
            @Override
            public void success(UpdateUserInfoResponseBean s) {
                Log.i(TAG, "更新资料成功:" + s.getCode());
                // Navigation happens only for code 0, but finish below runs for any response that
                // reaches success, so a nonzero code still closes the page.
                if (s.getCode() == 0) {
                    Intent intent = new Intent(TargetMuscleSettingActivity.this, BodyFatRateSettingActivity.class);
                    intent.putExtra("userInfo", userInfo);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void failure(String errorMsg) {
                // A failure is only logged and the page stays open for another try.
                Log.i(TAG, "更新资料失败");
            }

        });
    }

    private void initView() {
        setTitle2("肌肉率");
        muscleRatePicker = findViewById(R.id.height_picker_view);
        // 可选择的肌肉率为40 至 90
        String[] displayedValues = new String[51];
        // Index i holds i + 40, so 51 entries cover 40 to 90.
        for (int i = 0; i < displayedValues.length; i++) {
            displayedValues[i] = (i + 40) + "";
        }

        if (userInfo != null) {
            // A stored rate of 0 or less counts as unset and falls back to index 30, which shows
            // 70.
            if (userInfo.getMuscleRate() > 0) {
                double rate = userInfo.getMuscleRate();
                int pickedIndex = 30;
                for (int i = 0; i < displayedValues.length; i++) {
                    // Compares the numbers, so a stored 55 matches the entry "55" at index 15. A
                    // stored rate with no equal entry, such as 95, leaves pickedIndex at the
                    // default 30.
                    if (Double.parseDouble(displayedValues[i]) == rate) {
                        pickedIndex = i;
                    }
                }
                muscleRatePicker.setDisplayedValuesAndPickedIndex(displayedValues, pickedIndex, true);
            } else {
                muscleRatePicker.setDisplayedValuesAndPickedIndex(displayedValues, 30, true);
            }
        } else {
            muscleRatePicker.setDisplayedValuesAndPickedIndex(displayedValues, 30, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_muscle_setting);

        pageName = "mb_infor_muscle_rate_column";
        // The extra is optional; without it userInfo stays null and the picker starts at 70.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            userInfo = (UserInfoResponseBean.DataBean) bundle.getSerializable("userInfo");
        }
        // Must run before bindListeners, because it assigns the picker that bindListeners attaches
        // to.
        initView();
        setupExtras();
        bindListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_save, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
