/*
 * Shows a two-section list of watch notification settings and opens the matching settings screen
 * for a tapped row. The adapter fixes the layout at three rows in section 0 and one in section 1,
 * and the click handler maps the same section and position pairs to activities, so both must
 * change together when rows are added. A screen opens only when isClickAllowed passes and
 * checkDeviceReady finds the device bound, the SDK check passing and the watch connected.
 */
package com.torrono.mobile.health.mine.device.watch.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.component.recyclerview.GroupRecyclerViewAdapter;
import com.torrono.mobile.health.mine.device.watch.WatchState;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.d_2;

public class NotificationSettingActivity extends BaseButterKnifeActivity {

    @BindView(R.id.rv_list)
    RecyclerView mList;

    private NotificationAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_watch_notification);

        initView();
        bindEvent();
    }

    private void initView() {
        setToolbarTitle(R.string.watch_auto_notice);

        adapter = new NotificationAdapter(this);

        mList.setAdapter(adapter);
        mList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void bindEvent() {
        // Section 0 rows 0 to 2 open MessageSettingActivity, AlarmSettingActivity and
        // LongSitSettingActivity; row 0 of any other section opens DisturbSettingActivity.
        // Unmapped positions leave intent null, so nothing starts.
        adapter.setOnItemClickListener((View itemView, int section, int position) -> {
            // A failed readiness check shows its toast from checkDeviceReady and opens nothing, so
            // sub-screens are reached from this list only with a connected watch.
            if (isClickAllowed() && checkDeviceReady()) {
                Intent intent = null;
                if (section == 0) {
                    switch (position) {
                        case 0:
                            intent = new Intent(NotificationSettingActivity.this, MessageSettingActivity.class);
                            break;
                        case 1:
                            intent = new Intent(NotificationSettingActivity.this, AlarmSettingActivity.class);
                            break;
                        case 2:
                            intent = new Intent(NotificationSettingActivity.this, LongSitSettingActivity.class);
                            break;
                    }
                } else if (position == 0) {
                    intent = new Intent(NotificationSettingActivity.this, DisturbSettingActivity.class);
                }

                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Same three checks as in MessageSettingActivity, in the same order and with the same toasts.
     */
    private boolean checkDeviceReady() {
        if (!WatchState.isDeviceBound()) {
            showToast("未绑定设备");
            return false;
        }
        if (!d_2.a().b()) {
            showToast("蓝牙未开启");
            return false;
        }
        if (!WatchState.connected) {
            showToast("设备未连接");
            return false;
        }
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This also runs when a sub-screen opened from this list covers the activity.
        d_2.a().f();
    }

    /**
     * Row text lives in bindItem; the section and row counts here must match the cases there and
     * in the click handler.
     */
    public class NotificationAdapter extends GroupRecyclerViewAdapter {

        private Context context;

        public NotificationAdapter(Context context){
            this.context = context;
        }

        @Override
        protected int getSectionCount() {
            return 2;
        }

        @Override
        protected int getItemCountForSection(int section) {
            // Any section other than 0 reports one row; with two sections that means section 1.
            return section == 0 ? 3 : 1;
        }

        @Override
        public int getItemLayoutResId(int viewType) {
            // Every row uses the same layout and holder type, so viewType is ignored.
            return R.layout.item_watch_setting;
        }

        public ItemHolder createItemHolder(View parent) {
            return new ItemHolder(parent);
        }

        public void bindItem(ItemHolder holder, int section, int position) {
            // The divider is reset to visible first because holders are recycled; the last row of
            // each section then hides it, so a reused holder never keeps a stale hidden divider.
            holder.line.setVisibility(View.VISIBLE);
            if (section == 0) {
                switch (position) {
                    case 0:
                        holder.title.setText(context.getResources().getString(R.string.watch_notification_msg));
                        break;
                    case 1:
                        holder.title.setText(context.getResources().getString(R.string.watch_notification_alarm));
                        break;
                    case 2:
                        holder.title.setText(context.getResources().getString(R.string.watch_notification_sit));
                        holder.line.setVisibility(View.GONE);
                        break;
                }
            } else if (section == 1) {
                if (position == 0) {
                    holder.title.setText(context.getResources().getString(R.string.watch_notification_not_disturb));
                    holder.line.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(View view) {
            return createItemHolder(view);
        }

        @Override
        public void onBindView(RecyclerView.ViewHolder holder, int section, int position) {
            bindItem((ItemHolder) holder, section, position);
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            TextView title;
            View line;

            public ItemHolder(View itemView) {
                // The title and divider views are looked up once per holder, so bindItem only sets
                // values.
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.tv_title);
                line = itemView.findViewById(R.id.line);
            }
        }
    }
}
