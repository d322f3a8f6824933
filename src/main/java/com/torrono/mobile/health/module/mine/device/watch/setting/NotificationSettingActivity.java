/*
 * Lists the watch's notification settings as two sections of rows and opens the matching settings
 * screen when a row is tapped. onCreate binds the layout, then initView creates the adapter, and
 * only after that does setupListeners attach the click handler to it. The section and row numbers
 * that onBindView uses to label rows are the same pairs openSettingPage maps to activities, so
 * both switches must change together. Leaving the screen stops a watch sync if one is running.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.mobile.health.R;

import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.component.recyclerview.GroupRecyclerViewAdapter;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;

import ble.BleManager;

public class NotificationSettingActivity extends BaseButterKnifeActivity {

    @BindView(com.torrono.mobile.health.R.id.rv_list)
    RecyclerView mList;
    private NotificationAdapter adapter;

    private void setupListeners() {
        // Clicks arrive as a section and row pair from the grouped adapter, not as a flat list
        // position.
        adapter.setOnItemClickListener((v, section, row) -> openSettingPage(v, section , row));
    }
    private void openSettingPage(View v, int section, int row) {
        // A tap is dropped if it comes too soon after the previous one, or if
        // WatchStatus.checkReady reports the watch is not ready.
        if (!isDebounceAllowed()) return;
        if (!WatchStatus.checkReady(this)) return;
        // intent stays null for any pair with no mapping, such as section 0 row 3, and then
        // nothing is started.
        Intent intent = null;
        // Section 0 rows 0 to 2 open message, alarm and long-sit screens. Every other section
        // takes the else branch, where only row 0 opens the disturb screen.
        if (section == 0) {
            switch (row) {
                case 0:
                    intent = new Intent(this, MessageSettingActivity.class);
                    break;
                case 1:
                    intent = new Intent(this, AlarmSettingActivity.class);
                    break;
                case 2:
                    intent = new Intent(this, LongSitSettingActivity.class);
                    break;
            }
        } else {
            if (row == 0) {
                intent = new Intent(this, DisturbSettingActivity.class);
            }
        }
        if (intent != null) startActivity(intent);
    }

    private void initView() {
        setToolbarVisible(true);
        setTitleRes(R.string.watch_auto_notice);
        // The adapter must exist before setupListeners runs, because that method calls
        // adapter.setOnItemClickListener.
        adapter = new NotificationAdapter(this);
        mList.setAdapter(adapter);
        mList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.activity_watch_notification_setting);
        initView();
        setupListeners();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The sync is stopped only when WatchStatus.isSyncing is set, so leaving the screen does
        // not interrupt unrelated BLE work.
        if (WatchStatus.isSyncing) BleManager.getInstance().stopSync();
    }

    /**
     * Describes two sections of 3 and 1 rows that all use item_watch_setting. It is a non-static
     * inner class, so each instance holds a reference to the activity.
     */
    public class NotificationAdapter extends GroupRecyclerViewAdapter<NotificationAdapter.SettingViewHolder> {

        private final Context context;

        public NotificationAdapter(Context context) {
            this.context = context;
        }

        @Override
        protected int getSectionCount() {
            return 2;
        }

        @Override
        protected int getItemCountForSection(int section) {
            // Section 1 and any unexpected index fall through to a single row, so a section never
            // reports zero rows.
            switch (section) {
                case 0:
                    return 3;
                case 1:
                default:
                    return 1;
            }
        }

        @Override
        public int getItemLayoutResId(int section) {
            return R.layout.item_watch_setting;
        }

        @Override
        public SettingViewHolder getViewHolder(View view) {
            return new SettingViewHolder(view);
        }

        @Override
        public void onBindView(SettingViewHolder viewHolder, int section, int row) {
            // Holders are recycled, so the divider is made visible again on every bind. Without
            // this, a holder that last showed a final row would keep its divider hidden.
            viewHolder.lineView.setVisibility(View.VISIBLE);
            if (section == 0) {
                switch (row) {
                    case 0:
                        viewHolder.titleView.setText(context.getResources().getString(R.string.watch_notification_msg));
                        break;
                    case 1:
                        viewHolder.titleView.setText(context.getResources().getString(R.string.watch_notification_alarm));
                        break;
                    case 2:
                        viewHolder.titleView.setText(context.getResources().getString(R.string.watch_notification_sit));
                        // The last row of each section hides its divider: here section 0 row 2,
                        // and below section 1 row 0.
                        viewHolder.lineView.setVisibility(View.GONE);
                        break;
                }
            } else if (section == 1) {
                if (row == 0) {
                    viewHolder.titleView.setText(context.getResources().getString(R.string.watch_notification_not_disturb));
                    viewHolder.lineView.setVisibility(View.GONE);
                }
            }
        }

        class SettingViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            View lineView;

            /**
             * The title and divider views are looked up once per holder, so onBindView can reuse
             * them.
             */
            public SettingViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.tv_title);
                lineView = view.findViewById(R.id.line);
            }
        }
    }
}
