package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.ActivityInfoBean;
import com.torrono.mobile.health.tool.ItemEventListener;

import java.util.List;

/**
 * The user's activities, one row each showing the activity's page. A row tap is reported through
 * onItemClick2 with the item's position in the list handed to setItems.
 */
public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ActivityViewHolder> {
    private ItemEventListener listener;
    private List<ActivityInfoBean> items;

    public void setOnItemClickListener(ItemEventListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list, not a copy, and redraws every row.
     */
    public void setItems(List<ActivityInfoBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class ActivityViewHolder extends RecyclerView.ViewHolder {
        TextView pathText;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            pathText = itemView.findViewById(R.id.tv_activity_path);
        }
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_activity, parent, false);
        return new ActivityViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {
        holder.pathText.setText(items.get(position).getActivityPath());
        // The bound position, not the layout position: the caller indexes its own list with it,
        // while the wrapping LRecyclerViewAdapter adds a header row in front. setItems redraws
        // every row, so the position stays current.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick2(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
