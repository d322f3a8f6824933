/*
 * Shows a full list of TopicBean items, each with a cover that falls back to topic_default_bg, a
 * name and a participant count. Taps are not handled here; they go to an optional
 * OnItemClickListener together with the bound position. setTopics replaces the list and redraws
 * every row. setOnItemClickListener can be called at any time because the listener is read when
 * the click happens.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.bean.TopicBean;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.view.widget.RCImageView;
import com.torrono.mobile.health.R;

import java.util.List;

import image.ImageUtils2;

public class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.TopicListViewHolder> {

    private Context context;
    private List<TopicBean> topics;
    /**
     * May stay null; taps are then ignored.
     */
    private OnItemClickListener itemClickListener;

    @Override
    public TopicListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic_list, parent, false);
        this.context = context;
        return new TopicListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TopicListViewHolder holder, int position) {
        final TopicBean topic = topics.get(position);
        // Uses a placeholder drawable and an explicit center-crop scale type, unlike the material
        // adapters.
        ImageUtils2.loadImageWithScaleType(context, topic.getRealImageUrl(), R.drawable.topic_default_bg, holder.cover, ImageView.ScaleType.CENTER_CROP);
        if (!TextUtils.isEmpty(topic.getName())) {
            holder.name.setText(topic.getName());
        }
        // Unlike TopicAdapter, the count is set on every bind, formatted directly from the topic's
        // object count.
        holder.participantsText.setText(String.format("%s人参与", StringUtil.formatCountString(topic.getObjectCount())));
        // The position handed to the listener is the one captured at bind time.
        holder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, position);
            }
        });
    }

    public void setTopics(List<TopicBean> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list, before setTopics is called, gives zero rows.
        return topics != null ? topics.size() : 0;
    }

    class TopicListViewHolder extends RecyclerView.ViewHolder {

        RCImageView cover;
        TextView name;
        TextView participantsText;

        public TopicListViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.txt_title_name);
            participantsText = itemView.findViewById(R.id.descText);
        }
    }

    /**
     * Callback for taps; the position indexes the list last passed to setTopics.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
