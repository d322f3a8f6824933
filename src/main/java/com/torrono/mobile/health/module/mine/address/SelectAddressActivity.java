/*
 * Lists the user's saved addresses and lets them use one, edit it, delete it or add a new one.
 * onCreate reads the currently chosen name, phone and address from the extras, builds the list,
 * wires the listeners and fetches the addresses. Each fetch swaps the contracts field and the
 * adapter's list together, and click positions from the view holder index into contracts. Using an
 * address sends an update with def set and finishes the screen; deleting one refetches the list.
 * Both post RefreshAddressBean on success. Editing and adding open AddAddressActivity, which may
 * finish this screen after it saves.
 */
package com.torrono.mobile.health.module.mine.address;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import account.AccountHelper;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.ContractBean;
import com.torrono.mobile.health.bean.event.RefreshAddressBean;
import com.torrono.mobile.health.bean.request.ContractRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponse;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.component.recyclerview.decoration.SeparatorItemDecoration;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectAddressActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView     addAddressButton;
    private TextView tipText;

    /**
     * These default to empty so the equals calls in onBindViewHolder always have a non-null
     * receiver.
     */
    private String name    = "";
    private String phone   = "";
    private String address = "";
    /**
     * The same list object the adapter holds. fetchAddresses replaces both with the server's list
     * so that positions agree.
     */
    private List<ContractBean> contracts;
    /**
     * Taken from the "isShowConfirm" extra. When true, tapping an item asks for confirmation
     * before using it.
     */
    private boolean showConfirm;

    private AddressAdapter addressAdapter;

    /**
     * Copies every field of the chosen contact into an update request, including its id, stored
     * app code and user id, and sets def to true. A null entry does nothing.
     */
    private void useAddress(int position) {
        endPageStatistics(pageName, "mb_address_submit_button");
        ContractBean contractBean = contracts.get(position);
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
            saveAddress(requestBean);
        }
    }

    /**
     * Deletes by contact id only. On code 0 it broadcasts a refresh and reloads the list; other
     * codes and failures leave the list unchanged and show no message.
     */
    private void deleteAddress(String id) {
        ContractRequestBean requestBean = new ContractRequestBean();
        requestBean.setUserContactId(id);
        HealthApi2.getInstance().deleteContract(requestBean, new HealthApi2.ResultCallback<BaseResponse>() {
            @Override public void success(BaseResponse baseResponse) {
                if (baseResponse.getCode() == 0) {
                    EventBus.getDefault().post(new RefreshAddressBean());
                    fetchAddresses();
                }
            }

            @Override public void failure(String s) {

            }
        });
    }

    /**
     * Fetches the account's contacts. Code 0 replaces the list and shows the empty tip when there
     * are no items. A nonzero code leaves the old list, and only a transport failure shows a
     * toast.
     */
    private void fetchAddresses() {
        showDefaultLoading();
        ContractRequestBean requestBean = new ContractRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        HealthApi2.getInstance()
            .getContractList(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<List<ContractBean>>>() {
                @Override public void success(BaseResponseBean<List<ContractBean>> baseResponseBean) {
                    hideLoading();
                    if (baseResponseBean.getCode() == 0) {
                        List<ContractBean> data = baseResponseBean.getData();
                        contracts = data;
                        addressAdapter.setContracts(data);
                        tipText.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                } @Override public void failure(String s) {
                    hideLoading();
                    showToastMessage("数据加载失败！");
                }
            });
    }

    /**
     * Entry point called from onCreate; deletion calls fetchAddresses directly.
     */
    private void loadAddresses() {
        fetchAddresses();
    }

    private void setListeners() {
        addAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                endPageStatistics(pageName, "mb_address_add_button");
                Intent intent = new Intent(SelectAddressActivity.this, AddAddressActivity.class);
                startActivity(intent);
            }
        });
        addressAdapter.setClickListener(new ItemEventListener() {
            // With showConfirm set, the address is used only after the positive button is pressed.
            // Otherwise the tap applies it at once.
            @Override public void onItemClick2(View view, int position) {
                if (showConfirm)
                    new MyAlertDialog.Builder(SelectAddressActivity.this).setMessage("确定使用该地址么？")
                        .setNegativeButton("取消", new OnDialogButtonClickListener() {
                            @Override public void onClick(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("好的", new OnDialogButtonClickListener() {
                        @Override public void onClick(Dialog dialog, View view) {
                            useAddress(position);
                        }
                    }).build().show();
                else useAddress(position);
            }

            // This fires from the row's delete button through the view holder, not from a long
            // press. The tracking event is sent before the user confirms.
            @Override public void onItemLongClick2(View view, int position) {
                endPageStatistics(pageName, "mb_address_delete_button");
                new MyAlertDialog.Builder(SelectAddressActivity.this).setMessage("确认删除该地址吗？")
                    .setNegativeButton("取消", new OnDialogButtonClickListener() {
                        @Override public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("确定", new OnDialogButtonClickListener() {
                    @Override public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        // Dismisses the dialog first, then deletes the contact at the tapped
                        // position.
                        deleteAddress(contracts.get(position).getId());
                    }
                }).build().show();
            }
        });
    }

    /**
     * Uses updateContract rather than add because the contact already exists. Success broadcasts a
     * refresh and closes the list; other outcomes only hide the spinner.
     */
    private void saveAddress(ContractRequestBean requestBean){
        showDefaultLoading();
        HealthApi2.getInstance().updateContract(requestBean, new HealthApi2.ResultCallback<BaseResponse>() {
            @Override public void success(BaseResponse baseResponse) {
                hideLoading();
                if (baseResponse.getCode() == 0) {
                    EventBus.getDefault().post(new RefreshAddressBean());
                    finish();
                }
            }

            @Override public void failure(String s) {
                hideLoading();
            }
        });
    }

    private void initView() {
        setTitleRes(R.string.mine_select_address);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(this));
        recyclerView.addItemDecoration(new SeparatorItemDecoration(this));
        addAddressButton = findViewById(R.id.btn_address);
        tipText = findViewById(R.id.empty_text);

        // An empty list is set up front so the adapter has something to count before the first
        // fetch answers.
        contracts = new ArrayList<>();
        addressAdapter = new AddressAdapter(contracts);
        recyclerView.setAdapter(addressAdapter);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        // pageName is set before the listeners are wired, so their tracking calls use it.
        pageName = "mb_address_lists_column";
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            name = bundle.getString("name", "");
            phone = bundle.getString("phone", "");
            address = bundle.getString("address", "");
            showConfirm = bundle.getBoolean("isShowConfirm", false);
        }
        initView();
        setListeners();
        loadAddresses();
    }

    /**
     * An inner class so it can read the activity's name, phone and address fields and start
     * activities. Clicks go through clickListener, which the activity sets.
     */
    class AddressAdapter extends RecyclerView.Adapter<SelectAddressActivity.AddressAdapter.AddressViewHolder> {

        private List<ContractBean> contracts;
        private ItemEventListener clickListener;

        public AddressAdapter(List<ContractBean> list) {
            this.contracts = list;
        }

        /**
         * The extra keys are those AddAddressActivity reads in onCreate. The contact's area is
         * passed as district, and the id puts that screen in edit mode. The view argument is not
         * used.
         */
        private void startEditActivity(ContractBean bean, View view) {
            Intent intent = new Intent(SelectAddressActivity.this, AddAddressActivity.class);
            intent.putExtra("id", bean.getId());
            intent.putExtra("name", bean.getRealName());
            intent.putExtra("phone", bean.getPhone());
            intent.putExtra("address", bean.getAddress());
            intent.putExtra("district", bean.getArea());
            intent.putExtra("city", bean.getCity());
            intent.putExtra("province", bean.getProvince());
            startActivity(intent);
        }

        @Override
        public void onBindViewHolder(SelectAddressActivity.AddressAdapter.AddressViewHolder holder, int position) {
            holder.itemView.setTag(position);
            ContractBean bean = contracts.get(position);
            // Builds the full address with no separators: 广东省 + 深圳市 + 南山区 + 科技路1号 gives
            // 广东省深圳市南山区科技路1号. This string must equal the address extra exactly for the tick to
            // show.
            String addressStr = bean.getProvince() + bean.getCity() + bean.getArea()+ bean.getAddress();
            if (name.equals(bean.getRealName()) && phone.equals(bean.getPhone()) && address.equals(addressStr))
                holder.checkIcon.setBackgroundResource(R.drawable.ic_red_tick);
            else holder.checkIcon.setBackgroundResource(R.drawable.ic_circle);
            holder.nameText.setText("收货人："+bean.getRealName());

            // Phones longer than 10 characters are masked to the first three characters plus
            // characters 7 to 10: 12345678901 becomes 123****8901.
            if(bean.getPhone().length()>10){
               String numPhone = bean.getPhone().substring(0,3)+"****"+bean.getPhone().substring(7,11);
                holder.phoneText.setText(numPhone);
            }

            holder.addressText.setText("收货地址："+addressStr);
            // The listener is rebound on each bind so it captures the bean for this position.
            holder.editButton.setOnClickListener(v -> startEditActivity(bean, v));
        }

        @Override
        public SelectAddressActivity.AddressAdapter.AddressViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_address, viewGroup, false);
            return new SelectAddressActivity.AddressAdapter.AddressViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return contracts.size();
        }

        public void setClickListener(ItemEventListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Replaces the list reference instead of copying it, then redraws every row.
         */
        public void setContracts(List<ContractBean> contracts) {
            this.contracts = contracts;
            notifyDataSetChanged();
        }

        /**
         * Item 子控件
         */
        class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            RelativeLayout itemLayout;

            TextView nameText;
            TextView phoneText;
            TextView addressText;
            ImageView checkIcon;
            FrameLayout deleteButton;
            RelativeLayout editButton;

            public AddressViewHolder(View view) {
                super(view);
                itemLayout = view.findViewById(R.id.layout_address);
                nameText = view.findViewById(R.id.text_name);
                phoneText = view.findViewById(R.id.text_phone);
                addressText = view.findViewById(R.id.text_address);
                checkIcon = view.findViewById(R.id.icon_checkbox);
                deleteButton = view.findViewById(R.id.layout_delete);
                editButton = view.findViewById(R.id.layout_edit);
                // Only the whole row and the delete button are routed to onClick; the edit button
                // is bound per item in onBindViewHolder.
                itemLayout.setOnClickListener(this);
                deleteButton.setOnClickListener(this);
            }

            /**
             * getLayoutPosition gives the row's position as currently laid out, and the activity
             * uses it to index contracts. Nothing happens until a listener is set.
             */
            @Override public void onClick(View v) {
                if (clickListener != null) {
                    switch (v.getId()) {
                        case R.id.layout_address: clickListener.onItemClick2(v, getLayoutPosition());
                            break;
                        case R.id.layout_delete: clickListener.onItemLongClick2(v, getLayoutPosition());
                            break;
                    }
                }
            }
        }
    }
}
