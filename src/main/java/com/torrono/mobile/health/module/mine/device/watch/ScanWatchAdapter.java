/*
 * Shows scanned watches in a RecyclerView, one row per ScanDevice with its name and MAC. A tap on
 * a row's bind button is reported to the ItemClickListener as that row's position. The list
 * arrives through setDevices, which redraws every row; until then the adapter reports no items.
 */
package com.torrono.mobile.health.module.mine.device.watch;

import com.torrono.mobile.health.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.mobile.health.base.ButterKnifeViewHolder;

import java.util.List;

import model.ScanDevice;

public class ScanWatchAdapter extends RecyclerView.Adapter<ScanWatchAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private final ItemClickListener listener;
    private List<ScanDevice> devices;

    public ScanWatchAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ScanDevice device = devices.get(position);
        if (device != null) {
            holder.txtName.setText(device.name);
            holder.txtMac.setText(device.mac);
            // The position is captured when the row is bound and passed unchanged to the listener.
            // With a null listener, taps do nothing.
            holder.btnBind.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_watch, parent, false);
        return new ViewHolder(view);
    }

    public void setDevices(List<ScanDevice> devices) {
        // The caller's list is kept by reference, not copied, so later edits to it show only after
        // another setDevices or notify call.
        this.devices = devices;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    public class ViewHolder extends ButterKnifeViewHolder {
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_mac)
        TextView txtMac;
        @BindView(R.id.btn_bind)
        TextView btnBind;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
