/*
 * Shows alarms in a RecyclerView, one row per AlarmEntity, with the time, the repeat weekdays and
 * an on/off switch; time and weekday text are disabled when the alarm is off. Rows read the list
 * given to setAlarms at bind time, and every row action (switch change, row tap, delete-area tap)
 * goes to one OnAlarmActionListener with the row's layout position. The adapter itself never
 * changes an alarm.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.ButterKnifeViewHolder;

import java.util.List;

import model.AlarmEntity;


/**
 * 闹钟列表Adapter
 */

public class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.ViewHolder> {
    private List<AlarmEntity> alarms;
    private OnAlarmActionListener listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params and leaves
        // attaching it to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_device_alarm, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        AlarmEntity alarmEntity = alarms.get(position);
        // A null entry returns before any view is set, so the row keeps whatever it showed last.
        if (alarmEntity == null) return;

        viewHolder.switchMuted = true;
        // The switch state comes only from isEnabled, so a flip that the listener does not write
        // back into the entity is undone on the next bind.
        viewHolder.sw.setChecked(alarmEntity.isEnabled());
        viewHolder.switchMuted = false;
        // Both parts are zero-padded to two digits, e.g. hour 7 and minute 5 give 07:05.
        viewHolder.tvTime.setText(String.format("%02d", alarmEntity.getHour()) + ":" + String.format("%02d", alarmEntity.getMinute()));
        viewHolder.tvTime.setEnabled(alarmEntity.isEnabled());
        viewHolder.tvRepeatDate.setText(formatRepeatDays(alarmEntity.getRepeatDays()));
        viewHolder.tvRepeatDate.setEnabled(alarmEntity.isEnabled());
    }

    /**
     * Index 0 is 周一 through index 6 周日. Each true day adds its name and three spaces, so [true,
     * false, true, false, false, false, false] gives "周一   周三   " with a trailing gap, and no true
     * days give an empty string.
     */
    private String formatRepeatDays(boolean[] repeatDays) {
        String[] days = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < repeatDays.length; i++) {
            if (repeatDays[i]) {
                sb.append(days[i] + "   ");
            }
        }
        return sb.toString();
    }

    public void setAlarms(List<AlarmEntity> alarms) {
        this.alarms = alarms;
        // The list is kept, not copied, so later edits to it only show after another notify.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is not reached before setAlarms.
        return alarms == null ? 0 : alarms.size();
    }

    public void setListener(OnAlarmActionListener listener) {
        this.listener = listener;
    }

    public interface OnAlarmActionListener {

        void onSwitchChanged(int position, CompoundButton buttonView);

        void onItemClick(int position);

        void onDeleteClick(int position);
    }

    /**
     * Non-static, so its handlers read the adapter's listener field directly.
     */
    class ViewHolder extends ButterKnifeViewHolder {
        @BindView(R.id.rl_parent)
        RelativeLayout rlParent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_repeat_date)
        TextView tvRepeatDate;
        @BindView(R.id.sw)
        Switch sw;
        @BindView(R.id.fl_del_area)
        FrameLayout flDelArea;
        // Set while the adapter or the listener itself changes the switch, so no change is reported then.
        boolean switchMuted;

        public ViewHolder(View view) {
            super(view);
            // A checked-change listener, so both taps and thumb drags are reported; setChecked in
            // onBindViewHolder is muted. The switch itself is passed so the receiver can read its
            // new state.
            sw.setOnCheckedChangeListener((button, isChecked) -> {
                if (!switchMuted && listener != null) {
                    // Position and listener are read at change time, so recycled holders report
                    // their current row and a listener set later still applies.
                    switchMuted = true;
                    listener.onSwitchChanged(getLayoutPosition(), sw);
                    switchMuted = false;
                }
            });
            rlParent.setOnClickListener(v -> onRowClick(v));
            flDelArea.setOnClickListener(v -> onDeleteAreaClick(v));
        }

        private void onRowClick(View v) {
            // With no listener set, row taps and delete-area taps are ignored.
            if (listener != null) {
                listener.onItemClick(getLayoutPosition());
            }
        }

        private void onDeleteAreaClick(View v) {
            if (listener != null) {
                listener.onDeleteClick(getLayoutPosition());
            }
        }
    }

}
