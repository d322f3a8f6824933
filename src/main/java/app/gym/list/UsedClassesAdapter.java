/*
 * Shows a list of used classes under a single header row. Position 0 is the header, and positions
 * 1 to n show classes[position - 1] with the used time, coach name and consumer count. A null or
 * empty list shows nothing at all, not even the header. The list reference comes only from the
 * constructor, and there is no setter.
 */
package app.gym.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.response.GymClassBean;

import java.util.ArrayList;
import java.util.List;

public class UsedClassesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * The initial ArrayList is replaced by the constructor argument, which may be null;
     * getItemCount handles that case.
     */
    private List<GymClassBean.UserCourseBean.UsedClassesBean> classes = new ArrayList<>();
    private final int headerViewType = 0;
    private final int itemViewType = 1;

    public UsedClassesAdapter(Context context, List<GymClassBean.UserCourseBean.UsedClassesBean> usedClasses) {
        this.context = context;
        this.classes = usedClasses;
    }


    @Override
    public int getItemCount() {
        // Adds one for the header: three classes give four rows, and zero classes give zero rows.
        return classes == null || classes.size() == 0 ? 0 : classes.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? headerViewType : itemViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == itemViewType) {
            // The count above makes classes.size() the largest position, so this guard only skips
            // positions past the end of the list.
            if (classes.size() < position) {
                return;
            }
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // Subtracts one to step past the header: position 1 shows the first class.
            GymClassBean.UserCourseBean.UsedClassesBean item = classes.get(position - 1);
            viewHolder.usedTimeText.setText(item.getUsedTime());
            viewHolder.coachNameText.setText(item.getCoachName());
            viewHolder.consumerCountText.setText(String.valueOf(item.getConsumerCount()));
            // Only the last row hides its divider: with three classes, that is position 3.
            if (position == classes.size()) {
                viewHolder.divider.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type other than itemViewType gets the header layout.
        if (viewType == itemViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_class_used, parent, false);
            return new ItemViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_class_used_header, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * The header has no data to bind, so its layout is shown exactly as inflated.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView usedTimeText;
        private final TextView coachNameText;
        private final TextView consumerCountText;
        private final View divider;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            usedTimeText = itemView.findViewById(R.id.used_time);
            coachNameText = itemView.findViewById(R.id.coach_name);
            consumerCountText = itemView.findViewById(R.id.consumer_count);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
