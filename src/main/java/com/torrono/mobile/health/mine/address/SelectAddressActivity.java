/*
 * Shows the user's saved addresses and lets them pick, delete, edit or add one. The receiver name,
 * phone and joined address passed in mark the matching row with a tick. Picking an address, after
 * a confirm dialog when isShowConfirm is set, resends that record as the default. On success it
 * posts RefreshAddressBean and finishes. Deleting calls the API, posts the same event and reloads
 * the list. The inner adapter reads the activity's receiver fields and list, and its row positions
 * index into addresses.
 */
package com.torrono.mobile.health.mine.address;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.common.AppConstants;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.ContractBean;
import com.torrono.mobile.health.bean.RefreshAddressBean;
import com.torrono.mobile.health.bean.request.ContractRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponse;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.component.decoration.SeparatorItemDecoration;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.tool.OnAddressClickListener;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择收货地址
 */
public class SelectAddressActivity extends BaseActivity {
  private Toolbar toolbar;
  private RecyclerView recyclerView;

  private TextView addAddressButton;
  private TextView noDataView;

  /**
   * Replaced by each successful load and handed to the adapter, so adapter positions always index
   * into this list.
   */
  private List<ContractBean> addresses;
  private AddressAdapter adapter;

  /**
   * Read from the "isShowConfirm" extra; false when absent.
   */
  private boolean showConfirm;  //是否显示选中弹窗
  /**
   * These default to "" so the equals calls in onBindViewHolder are never made on null.
   */
  private String receiverName = "";
  private String receiverPhone = "";
  private String detailAddress = "";

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_address);
    pageColumn = "mb_address_lists_column";

    if (getIntent() != null && getIntent().getExtras() != null) {
      Bundle bundle = getIntent().getExtras();
      // The two-argument getString returns "" both when the key is missing and when it maps to
      // null.
      receiverName = bundle.getString("name","");
      receiverPhone = bundle.getString("phone","");
      detailAddress = bundle.getString("address","");
      showConfirm = bundle.getBoolean("isShowConfirm", false);
    }

    initViews();
    initListeners();
    initData();
  }

  /**
   * 初始化视图
   */
  private void initViews() {
    toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle("");
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);   //显示返回键

    recyclerView = findViewById(R.id.rv_address_list);
    NoBugLinearLayoutManager layoutManager = new NoBugLinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(new SeparatorItemDecoration(this));

    addAddressButton = findViewById(R.id.tv_add_address);
    noDataView = findViewById(R.id.tv_no_data);

    // The list stays empty until the first server response arrives.
    addresses = new ArrayList<>();
    adapter = new AddressAdapter(addresses);
    recyclerView.setAdapter(adapter);
  }

  /**
   * 初始化监听事件
   */
  private void initListeners() {
    addAddressButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        trackClick(pageColumn, "mb_address_add_button");
        Intent intent = new Intent(SelectAddressActivity.this, AddAddressActivity.class);
        startActivity(intent);
      }
    });

    adapter.setOnAddressClickListener(new OnAddressClickListener() {
      @Override
      public void onItemClick(View view, final int position) {
        // The position is captured at click time and used after the dialog closes.
        if (showConfirm) {  //展示还是不选择收货人的弹窗
          new AlertDialog.Builder(SelectAddressActivity.this)
              .setMessage("确定使用该地址么？")
              .setNegativeButton("取消", new OnDialogButtonClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                  dialog.dismiss();
                }
              })
              .setPositiveButton("好的", new OnDialogButtonClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                  useAddress(position);
                }
              })
              .build()
              .show();
        } else {
          useAddress(position);
        }
      }

      @Override
      public void onDeleteClick(View view, final int position) {
        trackClick(pageColumn, "mb_address_delete_button");
        new AlertDialog.Builder(SelectAddressActivity.this)
            .setMessage("确认删除该地址吗？")
            .setNegativeButton("取消", new OnDialogButtonClickListener() {
              @Override
              public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
              }
            })
            .setPositiveButton("确定", new OnDialogButtonClickListener() {
              @Override
              public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                // The id is looked up when the user confirms, from whatever list addresses holds
                // then.
                deleteAddress(addresses.get(position).getId());
              }
            })
            .build()
            .show();
      }
    });
  }

  /**
   * 初始化数据
   */
  private void initData() {
    loadAddressList();
  }

  /**
   * 获取用户的收货信息列表
   */
  private void loadAddressList() {
    showLoading();

    // The list request carries only the app code and the current user's id.
    ContractRequestBean requestBean = new ContractRequestBean();
    requestBean.setAppCode(AppConstants.APP_CODE);
    requestBean.setUserId(AccountManager.getInstance(this).getUUID());

    ApiClient.getInstance().getContractList(requestBean, new ApiClient.ApiCallback() {
      @Override
      public void success(Object data) {
        handleAddressList((BaseResponseBean<List<ContractBean>>) data);
      }

      public void handleAddressList(BaseResponseBean<List<ContractBean>> data) {
        hideLoading();
        // A non-zero code leaves the current list on screen without a message; only a transport
        // failure shows a toast.
        if (data.getCode() == 0) {
          List<ContractBean> list = data.getData();
          // The activity and adapter are pointed at the same new list so later position lookups
          // match the rows.
          addresses = list;
          adapter.setData(addresses);
        }
      }

      @Override
      public void failure(String errorMessage) {
        hideLoading();
        showToast("数据加载失败！");
      }
    });
  }

  /**
   * 删除地址
   */
  private void deleteAddress(String id) {
    // Deletion sends only the contact id.
    ContractRequestBean contractRequestBean = new ContractRequestBean();
    contractRequestBean.setUserContactId(id);
    ApiClient.getInstance().deleteContract(contractRequestBean, new ApiClient.ApiCallback() {
      @Override
      public void success(Object data) {
        handleResponse((BaseResponse) data);
      }

      public void handleResponse(BaseResponse response) {
        // On success, other screens are told to refresh and this list is reloaded. Non-zero codes
        // and failures change nothing and show nothing.
        if (response.getCode() == 0) {
          EventBus.getDefault().post(new RefreshAddressBean());
          loadAddressList();
        }
      }

      @Override
      public void failure(String errorMessage) {

      }
    });
  }

  /**
   * 将该收获地址设置为默认地址（选中）
   */
  private void useAddress(int position) {
    // Every stored field is copied into the update request with def set to true, so the whole
    // record is resent rather than just the flag.
    trackClick(pageColumn, "mb_address_submit_button");
    ContractBean contractBean = addresses.get(position);
    if (contractBean != null) {
      ContractRequestBean requestBean = new ContractRequestBean();
      requestBean.setUserContactId(contractBean.getId());
      requestBean.setAppCode(contractBean.getAppCode());
      requestBean.setUserId(contractBean.getUserId());
      requestBean.setRealName(contractBean.getRealName());
      requestBean.setPhone(contractBean.getPhone());
      requestBean.setArea(contractBean.getArea());
      requestBean.setCity(contractBean.getCity());
      requestBean.setProvince(contractBean.getProvince());
      requestBean.setAddress(contractBean.getAddress());
      requestBean.setDef(true);
      setDefaultAddress(requestBean);
    }
  }

  /**
   * 使用该地址，发送事件通知收货地址界面刷新
   */
  private void setDefaultAddress(ContractRequestBean contractRequestBean) {
    showLoading();
    ApiClient.getInstance().updateContract(contractRequestBean, new ApiClient.ApiCallback() {
      @Override
      public void success(Object data) {
        handleResponse((BaseResponse) data);
      }

      public void handleResponse(BaseResponse response) {
        hideLoading();
        // Only a zero code closes the screen; otherwise the loader hides and the list stays open.
        if (response.getCode() == 0) {
          EventBus.getDefault().post(new RefreshAddressBean());
          finish();
        }
      }

      @Override
      public void failure(String errorMessage) {
        hideLoading();
      }
    });
  }

  /**
   * Inner, non-static class so it can read the receiver fields and start activities from this
   * screen.
   */
  class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
    private List<ContractBean> items;
    private OnAddressClickListener itemClickListener;

    public AddressAdapter(List<ContractBean> items) {
      this.items = items;
    }

    /**
     * Swaps the whole list and redraws every row; no per-item change notifications are used.
     */
    public void setData(List<ContractBean> items) {
      this.items = items;
      this.notifyDataSetChanged();
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_delete,
          parent, false);
      return new AddressViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
      holder.itemView.setTag(position);
      ContractBean item = items.get(position);
      // The parts are joined with no separators, e.g. "P" + "C" + "A" + "Road 1" gives "PCARoad
      // 1". The tick appears only when the passed name, phone and address string all match
      // exactly.
      String address = item.getProvince() + item.getCity() + item.getArea() + item.getAddress();
      if (receiverName.equals(item.getRealName()) && receiverPhone.equals(item.getPhone()) && detailAddress.equals(address)) {
        holder.checkIcon.setBackgroundResource(R.drawable.ic_red_tick);
      } else {
        holder.checkIcon.setBackgroundResource(R.drawable.ic_circle);
      }
      holder.nameView.setText("收货人：" + item.getRealName());
      // Numbers longer than 10 characters are masked as the first 3, "****", then characters 7 to
      // 10, e.g. 13812345678 becomes 138****5678. Other lengths leave the phone text unchanged.
      if (item.getPhone().length() > 10) {
        holder.phoneView.setText(item.getPhone().substring(0, 3) + "****" + item.getPhone().substring(7, 11));
      }
      holder.addressView.setText("收货地址：" + address);

      // The extras use the same keys AddAddressActivity reads, so it opens in edit mode for this
      // record.
      holder.moreLayout.setOnClickListener(view -> {
            Intent intent = new Intent(SelectAddressActivity.this, AddAddressActivity.class);
            intent.putExtra("id", item.getId());
            intent.putExtra("name", item.getRealName());
            intent.putExtra("phone", item.getPhone());
            intent.putExtra("address", item.getAddress());
            intent.putExtra("district", item.getArea());
            intent.putExtra("city", item.getCity());
            intent.putExtra("province", item.getProvince());
            startActivity(intent);
          }
      );
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    public void setOnAddressClickListener(OnAddressClickListener itemClickListener) {
      this.itemClickListener = itemClickListener;
    }

    /**
     * Forwards taps on the select area and the delete area to the activity's listener.
     */
    class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      RelativeLayout layoutSelect;
      TextView nameView;
      TextView phoneView;
      TextView addressView;
      ImageView checkIcon;
      FrameLayout deleteArea;
      RelativeLayout moreLayout;

      public AddressViewHolder(View itemView) {
        super(itemView);
        layoutSelect = (RelativeLayout) itemView.findViewById(R.id.layout_select_address);
        nameView = itemView.findViewById(R.id.tv_address_name);
        phoneView = itemView.findViewById(R.id.tv_address_phone);
        addressView = itemView.findViewById(R.id.tv_address);
        checkIcon = itemView.findViewById(R.id.iv_icon);
        deleteArea = (FrameLayout) itemView.findViewById(R.id.fl_delArea);
        moreLayout = (RelativeLayout) itemView.findViewById(R.id.layout_more);
        layoutSelect.setOnClickListener(this);
        deleteArea.setOnClickListener(this);
      }

      @Override
      public void onClick(View v) {
        // Taps are ignored until a listener is set; getLayoutPosition gives the row's current
        // index in the layout.
        if (itemClickListener != null) {
          switch (v.getId()) {
            case R.id.layout_select_address:
              itemClickListener.onItemClick(v, getLayoutPosition());
              break;
            case R.id.fl_delArea:
              itemClickListener.onDeleteClick(v, getLayoutPosition());
              break;
          }
        }
      }
    }
  }
}
