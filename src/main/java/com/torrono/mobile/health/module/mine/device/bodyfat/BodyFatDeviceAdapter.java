/*
 * Shows each bound body-fat scale as a row with its model and MAC address, and lets the user
 * remove one. Tapping a row's delete area opens a confirm dialog. Confirming closes the dialog and
 * sends an unbind request for the row's MAC. Only a reply with code 0 removes the entry from the
 * list and notifies the listener. The list passed to the constructor is kept by reference, so the
 * owner sees removals in its own list. The context used by the dialog and by the account lookup
 * comes from onCreateViewHolder, so it stays unset until a view holder has been created.
 */
package com.torrono.mobile.health.module.mine.device.bodyfat;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import account.AccountHelper;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.ScaleBean;
import com.torrono.mobile.health.bean.request.UnbindDeviceRequestBean;
import com.torrono.mobile.health.bean.response.Response;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.net.HealthApi2;

import java.util.List;

public class BodyFatDeviceAdapter extends RecyclerView.Adapter<BodyFatDeviceAdapter.DeviceViewHolder> {
    private Context context;
    private final List<ScaleBean> devices;
    private OnDeviceActionListener listener;

    public interface OnDeviceActionListener {
        void onItemClick(int pos);

        void onDeleted(int pos);
    }

    public BodyFatDeviceAdapter(List<ScaleBean> devices) {
        this.devices = devices;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for showDeleteDialog and unbindDevice, because they have no parent view of their
        // own to get a context from.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.lt_item_device, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        // An empty or null name leaves nameText unchanged, so it keeps the layout's text or the
        // text of a recycled row. The unknown-device name shows only the MAC label prefix, and
        // macText below holds the address itself.
        if (!TextUtils.isEmpty(devices.get(position).getDeviceName())) {
            if ("未知设备".equals(devices.get(position).getDeviceName())) {
                holder.nameText.setText("设备MAC地址：");
            } else {
                holder.nameText.setText("设备型号：" + devices.get(position).getDeviceName());
            }
        }

        holder.macText.setText(devices.get(position).getMac());
        // Both listeners capture the position from this bind, and that value is what onItemClick,
        // onDeleted and unbindDevice receive.
        holder.itemLayout.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        holder.deleteButton.setOnClickListener(view -> onDeleteClick(position, view));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {
        FrameLayout itemLayout;
        TextView nameText;
        TextView macText;
        FrameLayout deleteButton;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            itemLayout = (FrameLayout) itemView.findViewById(R.id.item_layout);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            macText = (TextView) itemView.findViewById(R.id.mac_text);
            deleteButton = (FrameLayout) itemView.findViewById(R.id.delete_button);
        }
    }

    private void onDeleteClick(int position, View view) {
        showDeleteDialog(position);
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The dialog is dismissed before the request is sent, so the unbind runs with no dialog on
     * screen and nothing further is shown if it fails.
     */
    private void onConfirmDelete(int position, Dialog alertDialog, View v) {
        alertDialog.dismiss();
        unbindDevice(position);
    }

    /**
     * Reads the MAC before the asynchronous call. The request carries the app code, the account
     * UUID, the MAC, the user role and the device type. A failure, or any nonzero code, leaves
     * both the list and the row untouched.
     */
    private void unbindDevice(int position) {
        final String mMac = devices.get(position).getMac();
        UnbindDeviceRequestBean requestEntity = new UnbindDeviceRequestBean();
        requestEntity.setAppCode(AppConfig.appCode);
        requestEntity.setUserId(AccountHelper.getInstance(context).getUUID());
        requestEntity.setMac(mMac);
        requestEntity.setRole(AppConfig.userType);
        requestEntity.setType("wifibodyfat");
        HealthApi2
                .getInstance()
                .unbindDevice(requestEntity, new HealthApi2.ResultCallback<Response>() {
                    @Override
                    public void success(Response result) {
                        if (result.getCode() == 0) {
                            // Example: with 3 devices and position 0, row 0 is reported removed,
                            // rows 0 to 2 are marked changed, and then the list shrinks to 2. The
                            // listener runs after the removal, so onDeleted can read the new size.
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, devices.size() - position);
                            devices.remove(position);
                            if (listener != null) {
                                listener.onDeleted(position);
                            }
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {

                    }
                });
    }

    /**
     * The negative button only closes the dialog. The positive button goes through
     * onConfirmDelete.
     */
    private void showDeleteDialog(int position) {
        new MyAlertDialog.Builder(context)
                .setMessage("确定要删除当前设备么？")
                .setNegativeButton("取消", (dialog, v) -> dismissDialog(dialog, v))
                .setPositiveButton("确定", (dialog, v) -> onConfirmDelete(position, dialog, v))
                .build().show();
    }

    /**
     * The listener is optional, and each call site checks it for null.
     */
    public void setOnItemListener(OnDeviceActionListener listener) {
        this.listener = listener;
    }
}
