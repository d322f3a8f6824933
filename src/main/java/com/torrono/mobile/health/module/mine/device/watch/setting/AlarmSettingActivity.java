/*
 * Shows and edits the watch's alarm list. onCreate binds views and creates an empty list and
 * adapter, then loadAlarms reads the alarms from the watch. If the watch returns none, three
 * disabled defaults are written to the watch before the list is shown. Once the list is shown,
 * bindAdapterListener attaches the row handlers. Those handlers and the add button change mAlarms
 * in place and then call syncAlarms, which resends the whole list with sendBlocks. onStop ends a
 * BLE sync that is still running when the screen is no longer visible.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.component.recyclerview.decoration.LinearDividerItemDecoration;
import com.torrono.mobile.health.data.watch.AlarmDialog;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;
import com.torrono.mobile.health.module.mine.device.watch.setting.adapter.AlarmAdapter;
import com.torrono.mobile.health.tool.DateUtil;
import com.torrono.mobile.health.component.player.SizeUtil;

import app.ble.ParseResult;
import app.ble.PrinterCommands;
import callback.ApiCallback2;
import ble.BleManager;
import error.ApiError;
import model.AlarmEntity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class AlarmSettingActivity extends BaseButterKnifeActivity {

    @BindView(value = R.id.img_add)
    ImageView mImgAdd;
    @BindView(value = R.id.list)
    RecyclerView mList;
    private AlarmAdapter mAdapter;
    /**
     * Starts empty in initView, so newAlarm's size check works before loading finishes. loadAlarms
     * replaces it with the watch's list or the defaults. Positions passed in by the adapter index
     * into this list.
     */
    private List<AlarmEntity> mAlarms;

    /**
     * Results whose complete flag is false are ignored and leave the loading indicator showing.
     * Only a complete result fills the list.
     */
    private void loadAlarms() {
        showDefaultLoading();
        PrinterCommands.sendCommandE(new ApiCallback2() {
            @Override
            public void onError(ApiError apiError) {
                showToastMessage("数据获取失败!");
                hideLoading();
            }

            @Override
            public void onSuccess(ParseResult parseResult) {
                if (parseResult.complete) {
                    // An unchecked cast of the reply data. A null or empty list both lead to the
                    // defaults below.
                    mAlarms = (List<AlarmEntity>) parseResult.data;
                    if (mAlarms == null || mAlarms.size() == 0) {
                        // the watch has no alarms yet: write the default ones
                        mAlarms = createDefaultAlarms();
                        // The defaults are written to the watch before they are shown, so screen
                        // and watch start out the same. If that write fails, only the loading is
                        // hidden: the adapter never gets the list and no row listener is bound.
                        PrinterCommands.sendBlocks(mAlarms, new ApiCallback2() {
                            @Override
                            public void onError(ApiError apiError) {
                                hideLoading();
                            }

                            @Override
                            public void onSuccess(ParseResult parseResult) {
                                hideLoading();
                                mAdapter.setAlarms(mAlarms);
                                bindAdapterListener();
                            }
                        });
                    } else {
                        hideLoading();
                        mAdapter.setAlarms(mAlarms);
                        bindAdapterListener();
                    }
                }
            }
        });
    }

    /**
     * Builds three disabled type-0 alarms at 07:00, 14:00 and 22:00. In the repeat array the first
     * five of seven days are set. The same array object is passed to each setRepeatDays call.
     */
    private List<AlarmEntity> createDefaultAlarms() {
        List<AlarmEntity> alarms = new ArrayList<>(3);
        boolean[] repeatDays = new boolean[]{true, true, true, true, true, false, false};
        AlarmEntity alarm1 = new AlarmEntity();
        alarm1.setRepeatDays(repeatDays);
        alarm1.setHour(7);
        alarm1.setMinute(0);
        alarm1.setEnabled(false);
        alarm1.setType(0);
        alarms.add(alarm1);
        AlarmEntity alarm2 = new AlarmEntity();
        alarm2.setRepeatDays(repeatDays);
        alarm2.setHour(14);
        alarm2.setMinute(0);
        alarm2.setEnabled(false);
        alarm2.setType(0);
        alarms.add(alarm2);
        AlarmEntity alarm3 = new AlarmEntity();
        alarm3.setRepeatDays(repeatDays);
        alarm3.setHour(22);
        alarm3.setMinute(0);
        alarm3.setEnabled(false);
        alarm3.setType(0);
        alarms.add(alarm3);
        return alarms;
    }

    /**
     * Bound only after alarms are loaded, so rows cannot be acted on before then. Each handler
     * changes mAlarms, notifies the adapter (200 ms later, except for a delete), and then resends
     * the full list.
     */
    private void bindAdapterListener() {
        mAdapter.setListener(new AlarmAdapter.OnAlarmActionListener() {
            // Both refresh helpers just call notifyItemChanged. The 200 ms delay comes from
            // postDelayed at the call sites.
            private void refreshItem(final int pos) {
                mAdapter.notifyItemChanged(pos);
            }

            private void refreshItemLater(final int pos) {
                mAdapter.notifyItemChanged(pos);
            }

            // Editing an alarm also switches it on. The row redraw is posted 200 ms later, but
            // syncAlarms starts at once, so the resend does not wait for the redraw.
            private void applyEdit(AlarmEntity alarm, int pos, int hour, int minute, boolean[] repeats) {
                alarm.setRepeatDays(repeats);
                alarm.setHour(hour);
                alarm.setMinute(minute);
                alarm.setEnabled(true);
                mList.postDelayed(() -> {
                    refreshItemLater(pos);
                }, 200);
                syncAlarms();
            }


            // The rebind range starts at pos and is counted after the removal, so the rows that
            // moved up get their new positions. Example: 4 alarms, delete position 1, 3 remain, so
            // rows 1 and 2 are rebound.
            private void removeItem(final int pos) {
                mAdapter.notifyItemRemoved(pos);
                mAdapter.notifyItemRangeChanged(pos, mAlarms.size() - pos);
            }

            @Override
            public void onDeleteClick(int position) {

                if (!WatchStatus.checkReady(AlarmSettingActivity.this)) {
                    return;
                }
                // At least one alarm must remain, so deleting the only entry is refused with a
                // toast.
                if (mAlarms.size() == 1) {
                    showToastMessage("闹钟不能清空哦");
                    return;
                }
                // The adapter is told at once, and the rows after it get their new positions.
                mAlarms.remove(position);
                removeItem(position);
                syncAlarms();
            }

            @Override
            public void onSwitchChanged(int pos, CompoundButton buttonView) {
                if (!WatchStatus.checkReady(AlarmSettingActivity.this)) {
                    return;
                }
                // Takes the new value from the switch's current checked state.
                mAlarms.get(pos).setEnabled(buttonView.isChecked());
                mList.postDelayed(() -> {
                    refreshItem(pos);
                }, 200);
                syncAlarms();
            }

            @Override
            public void onItemClick(int position) {
                // The dialog callback edits this same entity and redraws the row that was tapped.
                AlarmEntity alarm = mAlarms.get(position);
                new AlarmDialog.Builder(AlarmSettingActivity.this)
                        .setRepeatDays(alarm.getRepeatDays())
                        .setHour(alarm.getHour())
                        .setMinute(alarm.getMinute())
                        .setShowWeeks(true)
                        .setCallback((hour, minute, days) -> applyEdit(alarm, position, hour, minute, days))
                        .create()
                        .show();
            }
        });
    }


    /**
     * Runs after addAlarm has appended, so size minus one is the new row's position.
     */
    private void notifyLastItemInserted() {
        mAdapter.notifyItemInserted(mAlarms.size() - 1);
    }

    /**
     * The new alarm is enabled and of type 0. The insert notice is posted 200 ms later, while the
     * sync starts immediately.
     */
    private void addAlarm(int hour, int minute, boolean[] repeatDays) {
        AlarmEntity alarm = new AlarmEntity();
        alarm.setRepeatDays(repeatDays);
        alarm.setHour(hour);
        alarm.setMinute(minute);
        alarm.setEnabled(true);
        alarm.setType(0);
        mAlarms.add(alarm);
        mList.postDelayed(() -> {
            notifyLastItemInserted();
        }, 200);
        syncAlarms();
    }

    /**
     * Always sends the whole mAlarms list, not just the entry that changed. If the watch isn't
     * ready, the local change stays in mAlarms but nothing is sent. The loading indicator is
     * hidden only on a complete success or on an error.
     */
    private void syncAlarms() {
        if (!WatchStatus.checkReady(AlarmSettingActivity.this)) {
            return;
        }
        showLoadingOnUi("正在更新闹钟...", false);
        PrinterCommands.sendBlocks(mAlarms, new ApiCallback2() {
            @Override
            public void onError(ApiError apiError) {
                showToastMessage("更新闹钟失败!");
                hideLoading();
            }

            @Override
            public void onSuccess(ParseResult parseResult) {
                if (parseResult.complete) {
                    hideLoading();
                }
            }
        });

    }


    /**
     * Creating mAdapter and mAlarms here, before loadAlarms, means neither is null when callbacks
     * or the add button use them.
     */
    private void initView() {

        setToolbarVisible(true);
        setNavigationIconRes(R.drawable.ic_arrow_back);
        setToolbarColorRes(R.color.color_1CC695);
        setTitle2("智能闹钟");
        setTitleColor(R.color.white);

        mAdapter = new AlarmAdapter();
        mAlarms = new ArrayList<>();
        mList.setAdapter(mAdapter);
        mList.setLayoutManager(new LinearLayoutManager(this));
        // Adds 0.5 dp dividers, converted to pixels for this screen.
        mList.addItemDecoration(
                new LinearDividerItemDecoration(1,
                        SizeUtil.dp2px(this, 0.5f), ContextCompat.getColor(this, R.color.color_DADADA)));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.activity_watch_alarm);
        initView();
        // Must follow initView, because the load callbacks use mAdapter.
        loadAlarms();
    }

    @OnClick({R.id.img_add})
    public void newAlarm() {
        // The limit is checked before readiness. A list of exactly 8 blocks adding.
        if (mAlarms.size() == 8) {
            showToastMessage("闹钟设置得太多啦!");
            return;
        }

        if (!WatchStatus.checkReady(AlarmSettingActivity.this)) {
            return;
        }
        // The new-alarm dialog opens at the current time, and no repeat days are preset.
        new AlarmDialog.Builder(this)
                .setHour(DateUtil.currentHour())
                .setMinute(DateUtil.currentMinute())
                .setShowWeeks(true)
                .setCallback((hour, minute, repeatDays) -> {
                    addAlarm(hour, minute, repeatDays);
                })
                .create()
                .show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // WatchStatus.isSyncing is a static flag, so it reflects a sync started from any screen.
        if (WatchStatus.isSyncing) {
            BleManager.getInstance().stopSync();
        }
    }
}
