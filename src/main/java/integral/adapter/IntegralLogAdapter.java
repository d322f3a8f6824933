/*
 * Lists integral point log entries in a RecyclerView, one row per IntegralLogBean inflated from
 * item_integral_log. setItems swaps in a new list and redraws, and onBindViewHolder fills the
 * description, time and count of each row. The operation value then picks the count color and
 * whether the expired mark shows.
 */
package integral.adapter;

import com.torrono.mobile.health.R;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.bean.response.IntegralLogBean;

import java.util.List;

public class IntegralLogAdapter extends RecyclerView.Adapter<IntegralLogAdapter.LogViewHolder> {

    private Context context;
    private List<IntegralLogBean> logs;

    @Override
    public LogViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_log, viewGroup, false);
        return new LogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LogViewHolder logViewHolder, int position) {
        // Texts are set only when non-empty, so a recycled row keeps its previous text when a log
        // lacks that value.
        IntegralLogBean logBean = logs.get(position);
        if (!TextUtils.isEmpty(logBean.getDescription())) {
            logViewHolder.description.setText(logBean.getDescription());
        }
        if (!TextUtils.isEmpty(logBean.getAddTime())) {
            logViewHolder.time.setText(logBean.getAddTime());
        }
        String count = logBean.getCount();
        if (!TextUtils.isEmpty(count)) {
            logViewHolder.count.setText(count);
        }
        String operation = logBean.getOperation();
        // Each of incr, decr and expired gets its own fixed count color, and expired is the only
        // one that shows the expired mark; any other operation leaves the color and mark as the
        // recycled row had them.
        if ("incr".equals(operation)) {
            logViewHolder.count.setTextColor(Color.parseColor("#4BBD30"));
            logViewHolder.expiredMark.setVisibility(View.GONE);
        } else if ("decr".equals(operation)) {
            logViewHolder.count.setTextColor(Color.parseColor("#EB432F"));
            logViewHolder.expiredMark.setVisibility(View.GONE);
        } else if ("expired".equals(operation)) {
            logViewHolder.count.setTextColor(Color.parseColor("#979797"));
            logViewHolder.expiredMark.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the caller's list reference and redraws all rows; passing null empties the list.
     */
    public void setItems(List<IntegralLogBean> logs) {
        this.logs = logs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return logs != null ? logs.size() : 0;
    }

    class LogViewHolder extends RecyclerView.ViewHolder {
        TextView description;
        TextView time;
        TextView count;
        ImageView expiredMark;

        public LogViewHolder(View itemView) {
            super(itemView);
            description = itemView.findViewById(R.id.txt_name);
            time = itemView.findViewById(R.id.txtTime);
            count = itemView.findViewById(R.id.txt_info);
            expiredMark = itemView.findViewById(R.id.img_used_mark);
        }
    }
}
