/*
 * setItems copies the scan results into the adapter's own list, and null simply empties it. Later
 * changes to the caller's list do not show until setItems runs again, which redraws every row.
 * Each bound row captures its BleScanResult rather than its position, so a tap hands that device
 * object to the listener.
 */
package app.device;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;

import java.util.ArrayList;
import java.util.List;

import app.device2.BleScanResult;

/**
 * 扫描到的蓝牙设备列表：每行显示设备名和 MAC 地址，点击把该设备交给监听者。
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {
    /**
     * Owned list, cleared on every setItems so results from earlier scans do not pile up.
     */
    private final List<BleScanResult> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(BleScanResult device);
    }

    public void setItems(List<BleScanResult> devices) {
        items.clear();
        if (devices != null) {
            items.addAll(devices);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lt_item_device, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        BleScanResult device = items.get(position);
        // Null or empty names show the fixed unknown-device label, while the address is shown as
        // given.
        holder.nameText.setText(TextUtils.isEmpty(device.getName()) ? "未知设备" : device.getName());
        holder.macText.setText(device.getAddress());
        holder.itemView.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after binding still gets taps; with
            // none set, taps do nothing.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(device);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView macText;

        DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_text);
            macText = itemView.findViewById(R.id.mac_text);
        }
    }
}
