/*
 * Lets the user pick a birth date on a calendar picker and save it to the server as a zero-padded
 * "year-MM-dd" string through ApiClient.updateUserInfo when the toolbar save item is tapped.
 * onCreate reads the optional userInfo and pageType extras, initView seeds both the picker and the
 * birthday field with a default, and the picker listener overwrites birthday on every change. When
 * the server returns code 0, a sticky UserInfoBean event is posted. If userInfo was passed in, the
 * user is then sent to the first profile screen whose value is still 0, or else back to a device
 * screen picked by pageType, and this screen finishes.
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
import com.torrono.mobile.health.component.picker.GregorianLunarCalendarView;
import com.torrono.mobile.health.device.rope.RopeSettingActivity;
import com.torrono.mobile.health.module.mine.device.DeviceManagementActivity;
import com.torrono.mobile.health.module.mine.device.bodyfat.WifiDeviceListActivity;
import com.torrono.mobile.health.net.ApiClient;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class BirthSettingActivity extends BaseActivity {
    private static final String TAG = BirthSettingActivity.class.getSimpleName();
    private GregorianLunarCalendarView calendarView;
    /**
     * The value sent on save; initView fills it with the default date, so saving without touching
     * the picker still sends a valid date.
     */
    private String birthday;
    /**
     * Null when the intent had no extras; then a successful save neither navigates nor finishes
     * this screen.
     */
    private UserInfoResponseBean.DataBean userInfo;
    /**
     * Chooses the routing after a save ("watch", "addDevice", "bluetoothDevice", "rope") and is
     * passed on to the next profile screen.
     */
    private String pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birth_setting);
        pageName = "mb_infor_age_column";
        if (getIntent() != null && getIntent().getExtras() != null) {
            final Bundle bundle = getIntent().getExtras();
            userInfo = (UserInfoResponseBean.DataBean) bundle.getSerializable("userInfo");
            pageType = bundle.getString("pageType");
        }
        // initView must run before setupListeners, because calendarView is only assigned by
        // findViewById inside initView.
        initView();
        initData();
        setupListeners();
    }

    private void initData() {

    }

    private void setupListeners() {
        toolbar.setOnMenuItemClickListener(this::handleMenuItemClick);
        calendarView.setOnDateChangedListener(this::onBirthDateChanged);
    }

    private boolean handleMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Only the save item triggers a request, but every item returns true, so all toolbar
        // clicks count as handled.
        if (R.id.menu_save_time == itemId) {
            saveBirthday();
        }
        return true;
    }

    private void onBirthDateChanged(GregorianLunarCalendarView.CalendarData calendarData) {
        Calendar calendar = calendarData.getCalendar();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March comes back as 2 and becomes 3 here.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Month and day are padded to two digits, e.g. year 1994, month 3, day 5 gives
        // "1994-03-05".
        birthday = year + "-" + (month < 10 ? "0" + month : month + "") + "-" + (day < 10 ? "0" + day : day + "");
        Log.i(TAG, "选中的生日为：" + birthday);
    }

    private void saveBirthday() {
        // Returns without sending anything when isDebounceAllowed() reports false.
        if (!isDebounceAllowed()) {
            return;
        }
        UpdateUserInfoRequestBean request = new UpdateUserInfoRequestBean();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(BirthSettingActivity.this).getUUID());
        request.setBirthday(birthday);
        ApiClient.getInstance().updateUserInfo(request, new ApiClient.ResponseCallback<UpdateUserInfoResponseBean>() {
            @Override
            public void success(UpdateUserInfoResponseBean response) {
                Log.i(TAG, "更新资料成功:" + response.getCode());
                // Any code other than 0 is only logged, and the screen stays open.
                if (response.getCode() == 0) {
                    EventBus.getDefault().postSticky(new UserInfoBean());
                    if (userInfo != null) {
                        // Checks run in order: height first; then target weight, except for
                        // "watch"; then weight, only for "watch". For example, height 170, target
                        // weight 0 and pageType "watch" skips the second branch and goes to
                        // WeightSettingActivity if weight is 0.
                        if (userInfo.getHeight() == 0) {
                            Intent intent = new Intent(BirthSettingActivity.this, HeightSettingActivity.class);
                            intent.putExtra("userInfo", userInfo);
                            intent.putExtra("pageType", pageType);
                            startActivity(intent);
                        } else if (userInfo.getTargetWeight() == 0 && !"watch".equals(pageType)) {
                            Intent intent = new Intent(BirthSettingActivity.this, TargetWeightSettingActivity.class);
                            intent.putExtra("userInfo", userInfo);
                            intent.putExtra("pageType", pageType);
                            startActivity(intent);
                        } else if (userInfo.getWeight() == 0 && "watch".equals(pageType)) {
                            Intent intent = new Intent(BirthSettingActivity.this, WeightSettingActivity.class);
                            intent.putExtra("userInfo", userInfo);
                            intent.putExtra("pageType", pageType);
                            startActivity(intent);
                        } else {
                            // Every checked field is already set, so the user goes back to the
                            // matching device screen; any other pageType simply finishes.
                            showToastMessage("保存成功");
                            if ("addDevice".equals(pageType)) {
                                Intent intent = new Intent(BirthSettingActivity.this, WifiDeviceListActivity.class);
                                // With CLEAR_TOP, if WifiDeviceListActivity is already in the
                                // task, the activities above it are removed instead of a new copy
                                // being stacked.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else if ("bluetoothDevice".equals(pageType)) {
                                Intent intent = new Intent(BirthSettingActivity.this, DeviceManagementActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else if ("rope".equals(pageType)) {
                                Intent intent = new Intent(BirthSettingActivity.this, RopeSettingActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        }
                        // This runs after any branch above, but only inside the userInfo != null
                        // block.
                        finish();
                    }
                }
            }

            @Override
            public void failure(String message) {
                // Failure is only logged; the screen stays open so the user can tap save again.
                Log.i(TAG, "更新资料失败");
            }
        });
    }

    private void initView() {
        setTitleRes(R.string.title_birth_time);

        calendarView = findViewById(R.id.calendar_view);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Default selection: June 15th, thirty years ago
        calendar.set(year - 30, 5, 15);
        birthday = (year - 30) + "-06-15";
        // The selectable range is the current year minus 75 through the current year minus 7, so
        // the default thirty years back is always inside it.
        calendarView.init(calendar, year - 75, year - 7);

        calendarView.setDividerColor(getResources().getColor(R.color.light_grey_line_ebebeb));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu provides the R.id.menu_save_time item that handleMenuItemClick checks for.
        getMenuInflater().inflate(R.menu.menu_save_time, menu);
        return super.onCreateOptionsMenu(menu);
    }

}
