/*
 * Binds a list of rope records into rows showing the formatted time, a mode label and icon chosen
 * from the record's type, and the count, duration and calorie figures. Tapping a row opens the
 * detail screen for that record. Taps go through canClick, which throttles them with a time gap
 * kept across all rows of this adapter.
 */
package app.rope.adapter;

import com.torrono.mobile.health.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.bean.RopeDataBean;
import com.torrono.mobile.health.data.rope.activity.RopeDataDetailActivity;
import com.torrono.mobile.health.tool.DateUtil;
import com.torrono.mobile.health.view.widget.DataIndexView;

import java.util.List;

public class RopeRecordAdapter extends RecyclerView.Adapter<RopeRecordAdapter.RecordViewHolder> {

    private Context context;
    private List<RopeDataBean> ropeRecords;

    /**
     * Time of the last accepted tap; one value for the whole adapter, so a tap on any row blocks
     * taps on every row for the interval.
     */
    protected long lastClickTime = 0L;
    /**
     * Minimum gap in milliseconds between accepted taps.
     */
    protected long clickIntervalMs = 1000;

    public RopeRecordAdapter(List<RopeDataBean> ropeRecords) {
        this.ropeRecords = ropeRecords;
    }

    @Override
    public RopeRecordAdapter.RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_rope_record, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RopeRecordAdapter.RecordViewHolder holder, int position) {
        RopeDataBean bean = ropeRecords.get(position);
        holder.timeText.setText(DateUtil.formatTimestamp(bean.getRopeTimestamp(), "MM-dd HH:mm"));
        String ropeType = bean.getRopeType();

        // The string literal comes first, so a null type does not throw. "free" and "timer" are
        // matched exactly, and any other value, including null, is shown as counter mode.
        if ("free".equals(ropeType)) {
            holder.modeText.setText("自由跳模式");
            holder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_data_rope_type_free));
        } else if ("timer".equals(ropeType)) {
            holder.modeText.setText("倒计时模式");
            holder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_data_rope_type_timer));
        } else {
            holder.modeText.setText("倒计数模式");
            holder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_data_rope_type_counter));
        }

        holder.ropeCountView.updateDataText(bean.getRopeCount());
        holder.ropeDurationView.updateDataText(bean.getRopeDuration(), true);
        holder.calorieView.updateDataText(bean.getConsumeCalorie());

        // The listener is replaced on each bind, so a recycled row opens the record it now shows.
        holder.itemView.setOnClickListener(view -> onItemClick(bean, view));
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty list instead of throwing.
        return ropeRecords == null ? 0 : ropeRecords.size();
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {
        ImageView typeIcon;
        TextView modeText;
        TextView timeText;
        DataIndexView ropeCountView;
        DataIndexView ropeDurationView;
        DataIndexView calorieView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(R.id.type_icon);
            modeText = itemView.findViewById(R.id.txt_type_mode);
            timeText = itemView.findViewById(R.id.txtTime);
            ropeCountView = itemView.findViewById(R.id.view_count);
            calorieView = itemView.findViewById(R.id.view_calorie_view);
            ropeDurationView = itemView.findViewById(R.id.view_duration);
        }
    }

    /**
     * The view argument is unused; only the record is passed on to the detail screen.
     */
    private void onItemClick(RopeDataBean data, View v) {
        if (!canClick()) {
            return;
        }
        RopeDataDetailActivity.start(context, data);
    }

    /**
     * Accepts a tap only when strictly more than clickIntervalMs has passed, and only then updates
     * lastClickTime. For example, with the last tap at 10,000 ms a tap at 10,800 is rejected and
     * leaves the time unchanged, and one at 11,001 is accepted. The first tap passes because
     * lastClickTime starts at 0.
     */
    protected boolean canClick() {
        long nowTime = System.currentTimeMillis();
        long diffTime = nowTime - lastClickTime;
        if (diffTime > clickIntervalMs) {
            lastClickTime = nowTime;
            return true;
        } else {
            return false;
        }
    }
}
