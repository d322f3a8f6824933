/*
 * A RecyclerView adapter shows a list of alarms, one row each with the time, the repeat days and
 * an on/off switch. It forwards switch changes, row taps and delete-area taps to a single listener
 * by position. setAlarms swaps in the list and redraws everything. Each bind refreshes a recycled
 * row while the holder's switchMuted flag hides the switch change made in code. The listener may
 * set the switch itself inside onSwitchChanged without being called again, because the flag stays
 * raised during that call.
 */
package com.torrono.mobile.health.mine.device.watch.setting.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseViewHolder;
import com.zhj.bluetooth.zhjbluetoothsdk.bean.Alarm;
import com.zhj.bluetooth.zhjbluetoothsdk.util.FormatUtils;

import java.util.List;

public class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.ViewHolder> {

    private List<Alarm> alarms;
    private OnAlarmActionListener onAlarmActionListener;

    /**
     * The list is kept by reference, not copied; later changes to it show only after another
     * setAlarms or notify call.
     */
    public void setAlarms(List<Alarm> alarms) {
        this.alarms = alarms;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from( parent.getContext() ).inflate( R.layout.item_watch_setting_alarm, parent, false );
        return new ViewHolder( itemView );
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Alarm alarm = alarms.get( position );
        if (alarm != null) {
            // Muting stops a recycled holder from reporting this bind's switch state as a user
            // change for the new position.
            holder.switchMuted = true;
            holder.sw.setChecked( alarm.isOn() );
            holder.switchMuted = false;
            holder.tvTime.setText( FormatUtils.format( "%02d", alarm.getHour() ) + ":" + FormatUtils.format( "%02d", alarm.getMinute() ) );
            // Both text views take the alarm's on state as their enabled state, so their look can
            // follow the switch.
            holder.tvTime.setEnabled( alarm.isOn() );
            holder.tvRepeatDate.setText( formatRepeatDays( alarm.getWeekRepeat() ) );
            holder.tvRepeatDate.setEnabled( alarm.isOn() );
        }
    }

    /**
     * Appends the label of each true flag in index order, each followed by three spaces. For
     * example, flags true only at 0 and 2 give week[0], three spaces, week[2], three spaces. An
     * all-false or empty array gives an empty string, and only indexes 0 to 6 have labels.
     */
    private String formatRepeatDays(boolean[] array) {
        String[] week = new String[]{"周一","周二","周三","周四","周五","周六","周日"};
        StringBuilder builder = new StringBuilder();
        for (int i=0; i<array.length; i++) {
            if (array[i]) builder.append(week[i]+"   ");
        }
        return builder.toString();
    }

    @Override
    public int getItemCount() {
        // Stays null until the first setAlarms, so no rows are bound before then.
        return alarms == null ? 0 : alarms.size();
    }

    public void setOnAlarmActionListener(OnAlarmActionListener lister) {
        this.onAlarmActionListener = lister;
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.rl_parent)
        RelativeLayout rlParent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_repeat_date)
        TextView tvRepeatDate;
        @BindView(R.id.sw)
        Switch sw;
        @BindView(R.id.fl_delArea)
        FrameLayout flDelArea;
        // Set while the adapter or the listener itself changes the switch, so no change is reported then.
        boolean switchMuted;

        public ViewHolder(@NonNull View itemView) {
            super( itemView );

            sw.setOnCheckedChangeListener( (button, isChecked) -> {
                // The flag guards both against binds and against re-entry from the listener's own
                // setChecked. getLayoutPosition gives the position as currently shown, which can
                // lag the data briefly after the list changes.
                if (switchMuted || onAlarmActionListener == null) return;
                switchMuted = true;
                onAlarmActionListener.onSwitchChanged( getLayoutPosition() ,sw );
                switchMuted = false;
            } );
            rlParent.setOnClickListener( v -> {
                if (onAlarmActionListener != null) onAlarmActionListener.onItemClick( getLayoutPosition() );
            } );
            flDelArea.setOnClickListener( v -> {
                if (onAlarmActionListener != null) onAlarmActionListener.onDeleteClick(getLayoutPosition());
            } );
        }
    }

    public interface OnAlarmActionListener{
        void onSwitchChanged(int pos, CompoundButton button);
        void onItemClick(int pos);
        void onDeleteClick(int pos);
    }
}
