/*
 * Form for adding a new receiver address or editing an existing one; an "id" extra switches it to
 * edit mode and prefills the fields from the other extras. The region fields province, city and
 * district are shared by the extras, the picker callback and the submit check. City picker data
 * loads on a background thread, and the picker opens only after that load has set cityDataReady.
 * Submit validates the form, builds one request and calls add or update by whether an id is
 * present. A success response posts a refresh event, closes the address list beneath if present,
 * and finishes.
 */
package com.torrono.mobile.health.mine.address;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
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
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.common.ActivityStack;
import com.torrono.mobile.health.common.AppConstants;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.RefreshAddressBean;
import com.torrono.mobile.health.bean.request.ContractRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponse;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.component.PhoneEditText;
import com.torrono.mobile.health.tool.CheckUtils;
import com.torrono.mobile.health.tool.ToastUtils3;
import com.torrono.mobile.health.tool.TextFilters;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增或编辑地址
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
  private Toolbar toolbar;
  private TextView titleView;
  private EditText nameEditText;
  private PhoneEditText mobileEditText;
  private EditText addressEditText;

  private RelativeLayout selectCityLayout;
  private LinearLayout selectLayout;
  private TextView selectTextView;
  private TextView cityTextView;

  private TextView submitButton;

  /**
   * A null or empty addressId means a new address. The region strings start as "" but become null
   * if extras exist without those keys; every check uses TextUtils.isEmpty, which treats both
   * alike.
   */
  private String addressId;
  private String receiverName;
  private String receiverPhone;
  private String detailAddress;
  private String province = "";
  private String city = "";
  private String district = "";

  private CityPickerView cityPickerView = new CityPickerView();
  /**
   * Written by the loader thread once city data is ready; until then taps on the region rows do
   * nothing.
   */
  private boolean cityDataReady;  //地址选择是否准备完成

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_address);
    pageColumn = "mb_address_input_column";

    if (getIntent() != null && getIntent().getExtras() != null) {
      Bundle bundle = getIntent().getExtras();
      addressId = bundle.getString("id");
      receiverName = bundle.getString("name");
      receiverPhone = bundle.getString("phone");
      detailAddress = bundle.getString("address");
      district = bundle.getString("district");
      city = bundle.getString("city");
      province = bundle.getString("province");
    }

    initViews();
    initListeners();
    initCityPicker();
  }

  /**
   * 初始化视图
   */
  private void initViews() {
    toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle("");
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);   //显示返回键

    titleView = findViewById(R.id.tv_title);

    nameEditText = findViewById(R.id.et_name);
    mobileEditText = findViewById(R.id.et_mobile);
    addressEditText = findViewById(R.id.et_address);

    selectCityLayout = findViewById(R.id.layout_select_city);
    selectLayout = findViewById(R.id.layout_select);
    selectTextView = findViewById(R.id.tv_select);
    cityTextView = findViewById(R.id.tv_city);

    submitButton = (TextView) findViewById(R.id.tv_submit);
    // Edit mode joins the region with spaces, e.g. "P C D", and hides the select prompt so the
    // region text shows.
    if (!TextUtils.isEmpty(addressId)) {
      titleView.setText("修改地址");
      nameEditText.setText(receiverName);
      mobileEditText.setText(receiverPhone);
      addressEditText.setText(detailAddress);
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(province).append(" ");
      stringBuilder.append(city).append(" ");
      stringBuilder.append(district);
      cityTextView.setText(stringBuilder.toString());
      selectTextView.setVisibility(View.INVISIBLE);
    }

    // Opens the soft keyboard on the name field straight away.
    ToastUtils3.showSoftInput(new WeakReference<Activity>(this), nameEditText);
  }

  /**
   * 初始化监听事件
   */
  private void initListeners() {
    submitButton.setOnClickListener(this);
    selectCityLayout.setOnClickListener(this);
    selectLayout.setOnClickListener(this);

    // Names are capped at 7 characters and detail addresses at 40, both after the shared text
    // filter.
    nameEditText.setFilters(new InputFilter[]{TextFilters.inputFilter, new InputFilter.LengthFilter(7)});
    addressEditText.setFilters(new InputFilter[]{TextFilters.inputFilter, new InputFilter.LengthFilter(40)});
  }

  /**
   * 初始化城市选择器
   */
  private void initCityPicker() {
    // The picker data is loaded off the main thread; the flag is set only after init returns, so
    // showCityPicker never runs on an uninitialised picker.
    new Thread(new Runnable() {
      @Override
      public void run() {
        cityPickerView.init(AddAddressActivity.this);
        cityDataReady = true;
      }
    }).start();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.layout_select:
      case R.id.layout_select_city:
        // The two region rows share this branch; the keyboard is hidden first so the picker is not
        // covered.
        if (cityDataReady) {
          CheckUtils.hideKeyboard(this);
          showCityPicker();
        }
        break;
      case R.id.tv_submit:
        submitAddress();
        break;
    }
  }

  /**
   * 显示城市选择器
   */
  private void showCityPicker() {
    // Preselects the current region, falling back to a fixed default province, city and district
    // when none is chosen yet.
    CityConfig cityConfig = new CityConfig.Builder()
        .title("选择城市")
        .province(TextUtils.isEmpty(province) ? "广东省" : province)
        .city(TextUtils.isEmpty(city) ? "深圳市" : city)
        .district(TextUtils.isEmpty(district) ? "南山区" : district)
        .setShowGAT(true)
        .build();

    cityPickerView.setConfig(cityConfig);

    cityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
      @Override
      public void onSelected(ProvinceBean province1, CityBean city1, DistrictBean district1) {

        StringBuilder stringBuilder = new StringBuilder();
        if (province1 != null) {
          stringBuilder.append(province1.getName()).append(" ");
          province = province1.getName();
        }

        // When the picked city has the same name as the province, it is neither shown nor stored,
        // so city becomes "". For example province "X", city "X", district "Y" gives the text "X
        // Y". A null province also stores city as "".
        if (city1 != null) {
          if (province1 != null && !province1.getName().equals(city1.getName())) {
            stringBuilder.append(city1.getName()).append(" ");
            city = city1.getName();
          } else {
            city = "";
          }
        }

        if (district1 != null) {
          stringBuilder.append(district1.getName());
          AddAddressActivity.this.district = district1.getName();
        }

        cityTextView.setText(stringBuilder.toString());     //最终的城市信息
        selectTextView.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onCancel() {
        ToastUtils.showLongToast(AddAddressActivity.this, "已取消");
      }
    });
    cityPickerView.showCityPicker();
  }

  /**
   * 提交数据
   */
  private void submitAddress() {
    String name = nameEditText.getEditableText().toString(); // 收货人姓名
    String phone = mobileEditText.getPhoneText();
    String addressDetail = addressEditText.getEditableText().toString();

    // City is not required here because the picker can legitimately leave it "".
    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(district) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(province) || TextUtils.isEmpty(addressDetail)) {
      showToast("请填写完整信息哦");
    } else if (!CheckUtils.isValidPhone(phone)) {
      showToast("联系方式有误");
    } else {

      trackClick(pageColumn, "mb_address_submit_button");
      ContractRequestBean requestBean = new ContractRequestBean();
      requestBean.setAppCode(AppConstants.APP_CODE);
      requestBean.setUserId(AccountManager.getInstance(this).getUUID());
      requestBean.setRealName(name);
      requestBean.setPhone(phone);
      requestBean.setArea(district);
      requestBean.setCity(city);
      requestBean.setProvince(province);
      requestBean.setAddress(addressDetail);
      // Every address saved from this form is sent as the default.
      requestBean.setDef(true);
      // No id sends an add request; with an id the same request also carries the contact id and
      // goes to update.
      if (TextUtils.isEmpty(addressId)) {
        addAddress(requestBean);
      } else {
        requestBean.setUserContactId(addressId);
        updateAddress(requestBean);
      }
    }
  }

  /**
   * 新增地址
   */
  private void addAddress(ContractRequestBean contractRequestBean) {
    showLoading();
    ApiClient.getInstance().addContract(contractRequestBean, new ApiClient.ApiCallback() {
      @Override
      public void success(Object data) {
        handleResponse((BaseResponse) data);
      }

      // A non-zero code only hides the loader, leaving the form open for another try.
      public void handleResponse(BaseResponse response) {
        hideLoading();
        if (response.getCode() == 0) {
          finishWithRefresh();
        }
      }

      @Override
      public void failure(String errorMessage) {
        hideLoading();
      }
    });
  }

  /**
   * 修改地址
   */
  private void updateAddress(ContractRequestBean contractRequestBean) {
    showLoading();
    ApiClient.getInstance().updateContract(contractRequestBean, new ApiClient.ApiCallback() {
      @Override
      public void success(Object data) {
        handleResponse((BaseResponse) data);
      }

      public void handleResponse(BaseResponse response) {
        hideLoading();
        if (response.getCode() == 0) {
          finishWithRefresh();
        }
      }

      @Override
      public void failure(String errorMessage) {
        hideLoading();
      }
    });
  }

  /**
   * 结束当前页面，并发送事件通知刷新列表
   */
  private void finishWithRefresh() {
    // The event is posted before finishing so listeners refresh their lists. Index size() - 2 is
    // the activity just beneath this one; if it is the address list it is closed as well, so the
    // user returns past it.
    EventBus.getDefault().post(new RefreshAddressBean());

    Activity activity = ActivityStack.getInstance().get(ActivityStack.getInstance().size() - 2);
    if (activity instanceof SelectAddressActivity) {
      activity.finish();
    }
    finish();
  }
}
