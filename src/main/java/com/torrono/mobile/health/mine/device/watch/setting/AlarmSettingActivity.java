/*
 * Shows the watch's alarm list and keeps it in step with the device over Bluetooth. On start it
 * reads the alarms from the watch, and if none come back it writes three defaults before showing
 * them. Edits, switch toggles, deletions and additions all change the alarms list in place,
 * refresh the affected row, and then push the whole list back with syncAlarms. Row callbacks are
 * attached only after a successful load, and every write first passes the bound, Bluetooth-on and
 * connected checks.
 */
package com.torrono.mobile.health.mine.device.watch.setting;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.component.decoration.LinearDividerItemDecoration;
import com.torrono.mobile.health.component.dialog.AlarmDialog;
import com.torrono.mobile.health.mine.device.watch.WatchState;
import com.torrono.mobile.health.mine.device.watch.setting.adapter.AlarmAdapter;
import com.torrono.mobile.health.tool.DateUtils;
import com.torrono.mobile.health.tool.DensityUtil;
import com.zhj.bluetooth.zhjbluetoothsdk.model.Alarm;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.BleCommander;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.BleResponse;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.BleCallback;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.BluetoothController;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.error.BleError;

import java.util.ArrayList;
import java.util.List;

public class AlarmSettingActivity extends BaseButterKnifeActivity {

    @BindView(R.id.rv_list)
    RecyclerView mList;
    @BindView(R.id.img_add)
    ImageView mImgAdd;

    /**
     * Row adapter; it is given the list only after loading, through setAlarms.
     */
    private AlarmAdapter adapter;
    /**
     * The list the screen edits and sends to the watch. It starts empty and is replaced by the
     * list read from the device, and the positions the adapter reports are used as indexes into
     * it.
     */
    private List<Alarm> alarms;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_watch_setting_alarm);
        // Views must exist before loading, because the load callbacks fill the adapter and bind
        // its listener.
        setupViews();
        loadAlarms();
    }

    private void setupViews() {
        setNavigationIcon(R.drawable.ic_tool_bar_back_white);
        setToolbarColor(R.color.watch_primary);
        setToolbarTitle("智能闹钟");
        setToolbarTitleColor(R.color.white);
        adapter = new AlarmAdapter();
        alarms = new ArrayList<>();
        mList.setAdapter(adapter);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.addItemDecoration(new LinearDividerItemDecoration(this, RecyclerView.VERTICAL, DensityUtil.dp2px(this, 0.5f), ContextCompat.getColor(this, R.color.watch_list_line)));
    }

    private void loadAlarms() {
        // The loading indicator stays up until one of the callbacks below hides it, including the
        // callbacks of the nested default write.
        showLoading();
        BleCommander.getAlarms(new BleCallback() {
            @Override
            public void onSuccess(BleResponse response) {
                if (response.success) {
                    // Unchecked cast: the response data is taken to be a list of Alarm objects.
                    alarms = (List<Alarm>) response.data;
                    if (alarms == null || alarms.size() == 0) {
                        // The watch has no alarms yet, so write the defaults to it first
                        alarms = createDefaultAlarms();
                        // The defaults are shown and the row listener bound only once the watch
                        // accepts them; on error the adapter is left unfilled.
                        BleCommander.setAlarms(alarms, new BleCallback() {
                            @Override
                            public void onSuccess(BleResponse response) {
                                hideLoading();
                                adapter.setAlarms(alarms);
                                bindAdapterListener();
                            }

                            @Override
                            public void onError(BleError error) {
                                hideLoading();
                            }
                        });
                    } else {
                        hideLoading();
                        adapter.setAlarms(alarms);
                        bindAdapterListener();
                    }
                } else {
                    // Covers a reply that arrived but reports failure; the adapter stays empty and
                    // no row listener is bound.
                    showToast("数据获取失败!");
                    hideLoading();
                }
            }

            @Override
            public void onError(BleError error) {
                showToast("数据获取失败!");
                hideLoading();
            }
        });
    }

    // Three switched-off weekday alarms at 7:00, 14:00 and 22:00
    private List<Alarm> createDefaultAlarms() {
        List<Alarm> alarms = new ArrayList<>(3);
        boolean[] enableDays = new boolean[]{true, true, true, true, true, false, false};
        Alarm morningAlarm = new Alarm();
        morningAlarm.setWeekRepeat(enableDays);
        morningAlarm.setHour(7);
        morningAlarm.setMinute(0);
        morningAlarm.setOn(false);
        morningAlarm.setAlarmType(0);
        alarms.add(morningAlarm);
        Alarm noonAlarm = new Alarm();
        noonAlarm.setWeekRepeat(enableDays);
        noonAlarm.setHour(14);
        noonAlarm.setMinute(0);
        noonAlarm.setOn(false);
        noonAlarm.setAlarmType(0);
        alarms.add(noonAlarm);
        Alarm nightAlarm = new Alarm();
        nightAlarm.setWeekRepeat(enableDays);
        nightAlarm.setHour(22);
        nightAlarm.setMinute(0);
        nightAlarm.setOn(false);
        nightAlarm.setAlarmType(0);
        alarms.add(nightAlarm);
        return alarms;
    }

    /**
     * Wires row actions to the list. Each handler edits alarms at the given position, schedules a
     * row refresh and calls syncAlarms, which repeats the readiness check before writing.
     */
    private void bindAdapterListener() {
        adapter.setOnAlarmActionListener(new AlarmAdapter.OnAlarmActionListener() {
            @Override
            public void onItemClick(int position) {
                // The dialog's result edits this same object, so the list already holds the change
                // when syncAlarms sends it.
                Alarm alarm = alarms.get(position);
                new AlarmDialog.Builder(AlarmSettingActivity.this)
                        .setSelectedWeekDate(alarm.getWeekRepeat())
                        .setSelectedHour(alarm.getHour())
                        .setSelectedMinute(alarm.getMinute())
                        .setShowWeekDate(true)
                        .setOnTimeSelectedListener((hour, minute, date) -> {
                            alarm.setWeekRepeat(date);
                            alarm.setHour(hour);
                            alarm.setMinute(minute);
                            // Choosing a time always turns the alarm on, even if it was switched
                            // off before.
                            alarm.setOn(true);
                            // The row redraw waits 200 ms on the view's queue, while syncAlarms
                            // below starts the write at once.
                            mList.postDelayed(() -> adapter.notifyItemChanged(position), 200);
                            syncAlarms();
                        }).build().show();
            }

            @Override
            public void onSwitchChanged(int position, CompoundButton v) {
                // When the device is not ready the list is left unchanged, so nothing is sent.
                if (checkDeviceReady()) {
                    alarms.get(position).setOn(v.isChecked());
                    mList.postDelayed(() -> adapter.notifyItemChanged(position), 200);
                    syncAlarms();
                }
            }

            @Override
            public void onDeleteClick(int position) {
                if (checkDeviceReady()) {
                    // The last remaining alarm cannot be deleted; a toast is shown instead.
                    if (alarms.size() == 1) {
                        showToast("闹钟不能清空哦");
                    } else {
                        alarms.remove(position);
                        adapter.notifyItemRemoved(position);
                        // Rows after the removed one move up, so they are rebound with their new
                        // positions. For example, deleting position 1 of four alarms leaves three,
                        // and positions 1 and 2 are refreshed.
                        adapter.notifyItemRangeChanged(position, alarms.size() - position);
                        syncAlarms();
                    }
                }
            }
        });
    }

    /**
     * Checks run in order: bound device, Bluetooth enabled, then connection. The first check that
     * fails shows its own toast and returns false, so at most one message appears.
     */
    private boolean checkDeviceReady() {
        boolean success = false;
        if (!WatchState.hasBoundDevice()) {
            showToast("未绑定设备");
        } else if (!BluetoothController.getInstance().isBluetoothEnabled()) {
            showToast("蓝牙未开启");
        } else if (!WatchState.connected) {
            showToast("设备未连接");
        } else {
            success = true;
        }
        return success;
    }

    @OnClick(R.id.img_add)
    public void newAlarm() {
        // At most eight alarms are allowed
        if (alarms.size() == 8) {
            // With eight alarms already present no dialog opens. This check comes before the
            // device check, so this toast shows even when the watch is offline.
            showToast("闹钟设置得太多啦!");
        } else if (checkDeviceReady()) {
            new AlarmDialog.Builder(this)
                    .setSelectedHour(DateUtils.getCurrentHour())
                    .setSelectedMinute(DateUtils.getCurrentMinute())
                    .setShowWeekDate(true)
                    .setOnTimeSelectedListener((hour, minute, date) -> {
                        Alarm alarm = new Alarm();
                        alarm.setWeekRepeat(date);
                        alarm.setHour(hour);
                        alarm.setMinute(minute);
                        alarm.setOn(true);
                        alarm.setAlarmType(0);
                        // The new alarm is appended, so it takes the last index; with three alarms
                        // before, it lands at index 3, which the delayed insert notice uses.
                        alarms.add(alarm);
                        mList.postDelayed(() -> adapter.notifyItemInserted(alarms.size() - 1), 200);
                        syncAlarms();
                    }).build().show();
        }
    }

    /**
     * Sends the complete list, not only the changed alarm, so the watch's set matches alarms after
     * each edit.
     */
    private void syncAlarms() {
        if (checkDeviceReady()) {
            // The progress shown here is closed by hideLoading in both callbacks.
            showProgress("正在更新闹钟...");
            BleCommander.setAlarms(alarms, new BleCallback() {
                @Override
                public void onSuccess(BleResponse response) {
                    if (response.success) {
                        hideLoading();
                    } else {
                        showToast("更新闹钟失败!");
                        hideLoading();
                    }
                }

                @Override
                public void onError(BleError error) {
                    showToast("更新闹钟失败!");
                    hideLoading();
                }
            });
        }
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the shared Bluetooth controller whenever the screen stops being visible.
        BluetoothController.getInstance().release();
    }
}
