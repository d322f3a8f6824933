/*
 * Lists followed coaches in a RecyclerView, one row per UserCoachBean passed to setData. Binding
 * parses each coach's object extra with StringUtil to find the display name and course count.
 * Clicks go to the ItemEventListener, with the cancel button told apart from the rest of the row.
 */
package concern;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.ExtraBean;
import com.torrono.mobile.health.bean.UserCoachBean;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.tool.StringUtil;

import java.util.List;

/**
 * Followed coaches: the coach's name and course count, read from its object extra. A row tap is
 * reported through onItemClick2 and the cancel button through onItemLongClick2, both with the
 * holder's layout position.
 */
public class ConcernAdapter extends RecyclerView.Adapter<ConcernAdapter.ConcernViewHolder> {
    /**
     * Optional; while none is set, clicks do nothing.
     */
    private ItemEventListener listener;
    private List<UserCoachBean> concerns;

    public void setOnItemEventListener(ItemEventListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list, not a copy, and redraws every row.
     */
    public void setData(List<UserCoachBean> concerns) {
        this.concerns = concerns;
        notifyDataSetChanged();
    }

    /**
     * Acts as the click listener for both the row and its cancel button, which are told apart by
     * view id.
     */
    class ConcernViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameText;
        TextView courseText;
        TextView cancelButton;

        public ConcernViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_concern_name);
            courseText = itemView.findViewById(R.id.tv_concern_course_num);
            cancelButton = itemView.findViewById(R.id.tv_concern_cancel);

            itemView.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                if (v.getId() == R.id.tv_concern_cancel) {
                    // getLayoutPosition is the row as drawn, which can lag the adapter data while
                    // updates are pending.
                    listener.onItemLongClick2(v, getLayoutPosition());
                } else {
                    listener.onItemClick2(v, getLayoutPosition());
                }
            }
        }
    }

    @Override
    public ConcernViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_concern, parent, false);
        return new ConcernViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ConcernViewHolder holder, int position) {
        UserCoachBean coach = concerns.get(position);
        // Parsed on every bind; the checks below treat a null result as no extra.
        ExtraBean extra = StringUtil.parseExtraBean(coach.getObjectExtra());
        // Without a parsable extra the coach's code stands for its name.
        String name = extra == null || TextUtils.isEmpty(extra.getName()) ? coach.getCode() : extra.getName();
        holder.nameText.setText(name);
        // The count line shows only when an extra exists and its course count is non-empty.
        holder.courseText.setVisibility(extra == null || TextUtils.isEmpty(extra.getMobile_course_num()) ? View.GONE : View.VISIBLE);
        // Text is set even when the line is hidden, so a recycled row does not keep another
        // coach's count.
        holder.courseText.setText(extra == null ? "" : holder.itemView.getContext().getString(R.string.concern_course_num, extra.getMobile_course_num()));
    }

    @Override
    public int getItemCount() {
        // Zero rows before setData, or after it is given null.
        return concerns == null ? 0 : concerns.size();
    }
}
