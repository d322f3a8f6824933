/*
 * Adds a new delivery address, or edits an existing one when an "id" extra arrives. onCreate
 * copies the extras into the fields first; initView then prefills the form from them, and
 * setListeners and loadCityData follow. The city picker is initialised on a background thread, and
 * cityDataLoaded blocks the area click until that finishes. Picking an area writes the province,
 * city and district fields. submit validates the form and sends either an add or an update
 * request. On success, finishAfterSave broadcasts a refresh and closes this screen, and also the
 * list screen beneath it when that is the one below.
 */
package com.torrono.mobile.health.module.mine.address;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citypickerview.CityPickerView;
import account.AccountHelper;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.event.RefreshAddressBean;
import com.torrono.mobile.health.bean.request.ContractRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponse;
import com.torrono.mobile.health.common.ActivityStack;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.PhoneEditText;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.CommonUtil;
import com.torrono.mobile.health.tool.InputFilters;
import com.torrono.mobile.health.tool.ViewUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    private EditText nameEdit;
    private PhoneEditText phoneEdit;
    private EditText addressEdit;
    private RelativeLayout areaLayout;
    private LinearLayout pickerLayout;
    private TextView areaHint;
    private TextView areaText;
    private TextView submitButton;

    /**
     * Created together with the activity. Its init runs off the main thread in initCityPicker,
     * before showCityPicker may use it.
     */
    private final CityPickerView cityPicker = new CityPickerView();

    /**
     * Null or empty in add mode and set from the "id" extra in edit mode. It decides whether
     * submit adds or updates.
     */
    private String contactId;
    /**
     * The area parts start empty, so the completeness check fails until the picker or the extras
     * set them. city may stay empty when its name repeats the province name.
     */
    private String province    = "";
    private String city        = "";
    private String district    = "";
    private String initialName;
    private String initialPhone;
    private String initialAddress;
    private boolean cityDataLoaded;

    /**
     * Checks for blanks before checking the phone format, so an incomplete form always gets the
     * fill-everything toast. city is not a required field, because the picker clears it when it
     * repeats the province. The request uses the account UUID as the user id, sends the district
     * as area, and sets def to true.
     */
    private void submit() {
        String realName = nameEdit.getEditableText().toString();
        String phone = phoneEdit.getPhoneText();
        String address = addressEdit.getEditableText().toString();
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(district) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(
            province) || TextUtils.isEmpty(address)) {
            showToastMessage("请填写完整信息哦");
        } else if (!CommonUtil.isValidPhoneNumber(phone)) {
            showToastMessage("联系方式有误");
        } else {
            endPageStatistics(pageName, "mb_address_submit_button");
            ContractRequestBean requestBean = new ContractRequestBean();
            requestBean.setAppCode(AppConfig.appCode);
            requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
            requestBean.setRealName(realName);
            requestBean.setPhone(phone);
            requestBean.setArea(district);
            requestBean.setCity(city);
            requestBean.setProvince(province);
            requestBean.setAddress(address);
            requestBean.setDef(true);
            // In edit mode the contact id is added to the same request, and update is called
            // instead of add.
            if (TextUtils.isEmpty(contactId))
                submitNewAddress(requestBean);
            else {
                requestBean.setUserContactId(contactId);
                updateAddress(requestBean);
            }
        }
    }

    private void loadCityData() {
        // Runs picker setup on a new thread so loading its data does not hold up onCreate. The
        // flag set at the end of that setup enables the area click.
        new Thread(this::initCityPicker).start();
    }

    private void setListeners() {
        submitButton.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        pickerLayout.setOnClickListener(this);
        // Emoji are filtered out, names are capped at 7 characters and addresses at 40.
        nameEdit.setFilters(new InputFilter[]{InputFilters.emojiFilter, new InputFilter.LengthFilter(7)});
        addressEdit.setFilters(new InputFilter[]{InputFilters.emojiFilter, new InputFilter.LengthFilter(40)});
    }

    private void initCityPicker() {
        cityPicker.init(this);
        cityDataLoaded = true;
    }

    private void finishAfterSave() {
        EventBus.getDefault().post(new RefreshAddressBean());
        // Reads the second-to-last entry of ActivityStack. If that entry is the address list, it
        // is finished too so the user returns past it. This requires at least two entries on the
        // stack.
        Activity activity = ActivityStack.getInstance().get(ActivityStack.getInstance().size() - 2);
        if (activity instanceof SelectAddressActivity) activity.finish();
        finish();
    }

    private void submitNewAddress(ContractRequestBean requestBean) {
        showDefaultLoading();
        HealthApi2.getInstance().addContract(requestBean, new HealthApi2.ResultCallback<BaseResponse>(){

            @Override public void success(BaseResponse baseResponseBean) {
                hideLoading();
                // Only code 0 closes the screen. Any other code, or a failure, just hides the
                // spinner and keeps the form for another try.
                if (baseResponseBean.getCode() == 0) finishAfterSave();
            }

            @Override public void failure(String s) {
                hideLoading();
            }
        });
    }

    private void updateAddress(ContractRequestBean requestBean) {
        showDefaultLoading();
        HealthApi2.getInstance().updateContract(requestBean, new HealthApi2.ResultCallback<BaseResponse>() {
            @Override public void success(BaseResponse baseResponseBean) {
                hideLoading();
                if (baseResponseBean.getCode() == 0) finishAfterSave();
            }

            @Override public void failure(String s) {
                hideLoading();
            }
        });
    }

    private void showCityPicker() {
        // The picker opens on the current selection, falling back to 广东省 / 深圳市 / 南山区 for any empty
        // part.
        CityConfig cityConfig = new CityConfig.Builder().title("选择城市").province(TextUtils.isEmpty(province) ? "广东省" : province)
            .city(TextUtils.isEmpty(city) ? "深圳市" : city).district(TextUtils.isEmpty(district) ? "南山区" : district)
            .setShowGAT(true).build();
        cityPicker.setConfig(cityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override public void onCancel() {
                ToastUtils.showLongToast(AddAddressActivity.this, "已取消");
            }

            // The parameters shadow the fields, which is why the assignments are qualified with
            // AddAddressActivity.this.
            @Override public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                StringBuilder builder = new StringBuilder();
                if (province != null) {
                    builder.append(province.getName());
                    builder.append(" ");
                    AddAddressActivity.this.province = province.getName();
                }
                if (city != null) {
                    // When no province came back, or the city name equals the province name, the
                    // city is stored as empty and left out of the label. The label then reads
                    // province followed by district.
                    if (province == null || province.getName().equals(city.getName()))
                        AddAddressActivity.this.city = "";
                    else {
                        builder.append(city.getName());
                        builder.append(" ");
                        AddAddressActivity.this.city = city.getName();
                    }
                }
                if (district != null) {
                    builder.append(district.getName());
                    AddAddressActivity.this.district = district.getName();
                }
                // Example: 广东省, 深圳市 and 南山区 give the label "广东省 深圳市 南山区", and the hint is hidden.
                areaText.setText(builder.toString());
                areaHint.setVisibility(View.INVISIBLE);
            }
        });

        cityPicker.showCityPicker();
    }

    private void initView() {
        setTitleRes(R.string.mine_add_address);

        nameEdit = findViewById(R.id.edit_name);
        phoneEdit = findViewById(R.id.edit_phone);
        addressEdit = findViewById(R.id.address);

        areaLayout = findViewById(R.id.layout_area);
        pickerLayout = findViewById(R.id.layout_picker);
        areaHint = findViewById(R.id.edit_area_hint);
        areaText = findViewById(R.id.edit_area);

        submitButton = findViewById(R.id.btn_submit);

        // Edit mode retitles the page and prefills the fields from the extras read in onCreate.
        if (!TextUtils.isEmpty(contactId)) {
            setTitle2("修改地址");
            nameEdit.setText(initialName);
            phoneEdit.setText(initialPhone);
            addressEdit.setText(initialAddress);
            areaText.setText(province + " " + city + " " + district);
            areaHint.setVisibility(View.INVISIBLE);
        }
        // Opens the soft keyboard on the name field, passing the activity through a WeakReference.
        ViewUtils.showKeyboardFor(new WeakReference<>(this), nameEdit);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_area:
            case R.id.layout_picker:
                // Clicks on the area rows are ignored until the background picker setup has set
                // cityDataLoaded.
                if (cityDataLoaded) {
                    CommonUtil.hideKeyboard(this);
                    showCityPicker();
                }
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        pageName = "mb_address_input_column";
        // Extras must be read before initView, which prefills from them. The keys match those
        // SelectAddressActivity puts when opening this screen for editing, and district there
        // comes from the contact's area.
        if (getIntent() != null && getIntent().getExtras() != null){
            Bundle bundle = getIntent().getExtras();
            contactId = bundle.getString("id");
            initialName = bundle.getString("name");
            initialPhone = bundle.getString("phone");
            initialAddress = bundle.getString("address");
            district = bundle.getString("district");
            city = bundle.getString("city");
            province = bundle.getString("province");
        }
        initView();
        setListeners();
        loadCityData();
    }
}
