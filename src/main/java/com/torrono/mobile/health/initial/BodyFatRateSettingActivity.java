/*
 * Lets the user choose a whole-number body fat percentage from 5 to 50 on a number picker and
 * saves it through ApiClient.updateUserInfo as ten times that value. initView builds the 46 picker
 * labels and preselects the user's stored rate, divided by ten, or index 19 when there is no
 * usable rate. The toolbar save item reads the picker's current label at save time. On code 0 the
 * screen shows a toast, posts a sticky UserInfoBean event, returns to CustomizedCourseActivity
 * with CLEAR_TOP and finishes.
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
import com.torrono.mobile.health.bean.UserInfoBean;
import com.torrono.mobile.health.bean.request.UpdateUserInfoRequestBean;
import com.torrono.mobile.health.bean.response.UpdateUserInfoResponseBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.picker.NumberPickerView;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.training.activity.CustomizedCourseActivity;

import org.greenrobot.eventbus.EventBus;

public class BodyFatRateSettingActivity extends BaseActivity {
    private static final String TAG = BodyFatRateSettingActivity.class.getSimpleName();
    /**
     * Optional extra; when null, or when its fat rate is not positive, the picker opens on the
     * default entry.
     */
    private UserInfoResponseBean.DataBean userInfo;
    private NumberPickerView fatRatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_fat_rate_setting);
        pageName = "mb_infor_fat_rate_column";
        if (getIntent() != null && getIntent().getExtras() != null) {
            final Bundle bundle = getIntent().getExtras();
            userInfo = (UserInfoResponseBean.DataBean) bundle.getSerializable("userInfo");
        }
        // initView must come before setupListeners, which uses fatRatePicker, assigned only in
        // initView.
        initView();
        initData();
        setupListeners();
    }

    private void initData() {

    }

    private void setupListeners() {
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                // Only the save item sends a request; returning true marks every menu click as
                // handled.
                if (R.id.menu_save_fat_rate == itemId) {
                    saveFatRate();
                }
                return true;
            }
        });
        // The change listener only logs; the saved value is read from the picker itself in
        // saveFatRate, not stored here.
        fatRatePicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                Log.i(TAG, "选择的身高：" + (newVal + 40) + "cm");
            }
        });
    }

    private void saveFatRate() {
        // Returns without sending a request when isDebounceAllowed() reports false.
        if (!isDebounceAllowed()) {
            return;
        }
        UpdateUserInfoRequestBean request = new UpdateUserInfoRequestBean();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(BodyFatRateSettingActivity.this).getUUID());
        // The fat rate is sent multiplied by 10
        request.setFatRate(Integer.parseInt(fatRatePicker.getContentByCurrValue()) * 10);
        ApiClient.getInstance().updateUserInfo(request, new ApiClient.ResponseCallback<UpdateUserInfoResponseBean>() {
            @Override
            public void success(UpdateUserInfoResponseBean response) {
                Log.i(TAG, "更新资料成功:" + response.getCode());
                // A non-zero code is only logged, and the user stays on this screen.
                if (response.getCode() == 0) {
                    showToastMessage("保存成功");
                    EventBus.getDefault().postSticky(new UserInfoBean());
                    Intent intent = new Intent(BodyFatRateSettingActivity.this, CustomizedCourseActivity.class);
                    // CLEAR_TOP removes any activities above an existing CustomizedCourseActivity
                    // in the task rather than stacking a new one on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void failure(String message) {
                // Failure is only logged; the screen stays open for another save.
                Log.i(TAG, "更新资料失败");
            }
        });
    }

    private void initView() {
        setTitle2("体脂率");

        fatRatePicker = findViewById(R.id.np_body_fat_rate);
        // 46 entries hold the labels "5" through "50", so index i shows 5 + i.
        String displayedValues[] = new String[46];
        for (int i = 0; i < displayedValues.length; i++) {
            displayedValues[i] = (5 + i) + "";
        }
        if (userInfo != null) {
            if (userInfo.getFatRate() > 0) {
                // The stored rate is ten times the percentage, e.g. 240 becomes 24.0.
                double userFatRate = userInfo.getFatRate() / 10.0;
                Log.d("lcm", "we:" + userFatRate);
                // A stored rate with no matching entry falls back to the default "24".
                int pickedIndex = 19;
                // The loop compares every label with the stored value. For example, 24.0 matches
                // "24" at index 19, while a stored 245 (24.5) matches no whole-number label and
                // keeps the default.
                for (int i = 0; i < displayedValues.length; i++) {
                    if (Double.parseDouble(displayedValues[i]) == userFatRate) {
                        pickedIndex = i;
                    }
                }
                fatRatePicker.setDisplayedValuesAndPickedIndex(displayedValues, pickedIndex, true);
            } else {
                fatRatePicker.setDisplayedValuesAndPickedIndex(displayedValues, 19, true);
            }
        } else {
            fatRatePicker.setDisplayedValuesAndPickedIndex(displayedValues, 19, true);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu provides the R.id.menu_save_fat_rate item that the toolbar listener checks
        // for.
        getMenuInflater().inflate(R.menu.menu_save_fat_rate, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
