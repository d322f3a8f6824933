/*
 * Shows free-training entries as RecyclerView cards, each with a cover image, a name, a training
 * count and a formatted practice count. onCreateViewHolder inflates the card and records the
 * parent's Context, which onBindViewHolder then uses for image loading, so binding depends on
 * creation having run first. Taps on a card's container go to the listener set through
 * setListener, along with the row's position.
 */
package app.training.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.FreeTrainingBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.view.widget.RCImageView;

import java.util.List;

import image.ImageUtils2;

public class FreeTrainingAdapter2 extends RecyclerView.Adapter<FreeTrainingAdapter2.FreeTrainingViewHolder> {

    private final List<FreeTrainingBean> items;
    private ItemEventListener listener;
    /**
     * Taken from the parent in onCreateViewHolder and null until the first holder is created.
     */
    private Context context;

    public FreeTrainingAdapter2(List<FreeTrainingBean> items) {
        this.items = items;
    }

    public void setListener(ItemEventListener listener) {
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(@NonNull FreeTrainingViewHolder holder, int position) {
        // The cover URL is AppConfig.cdnResourceUrl joined with the img0 entry that
        // StringUtil.extractImg0 pulls from the item's image field.
        ImageUtils2.loadCenterCropImage(context, AppConfig.cdnResourceUrl + StringUtil.extractImg0(items.get(position).getImageUrl()), holder.coverImage);
        holder.titleText.setText(items.get(position).getName());
        holder.countText.setText("共"+items.get(position).getTrainingNumber() + "个训练");
        // The user training count goes through formatCountWan before the suffix is appended.
        holder.viewCountText.setText(StringUtil.formatCountWan(items.get(position).getUserTrainingCount()) + "人练过");
    }

    @NonNull
    @Override
    public FreeTrainingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_column_material, parent, false);
        return new FreeTrainingViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FreeTrainingViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView titleText;
        TextView countText;
        RCImageView coverImage;
        TextView viewCountText;

        public FreeTrainingViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            titleText = itemView.findViewById(R.id.title);
            countText = itemView.findViewById(R.id.count);
            coverImage = itemView.findViewById(R.id.coverImage);
            viewCountText = itemView.findViewById(R.id.viewCount);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after holders exist still
                    // receives clicks, and getLayoutPosition reports the row's place in the latest
                    // layout rather than the position it was bound at.
                    if (listener != null) listener.onItemClick2(v, getLayoutPosition());
                }
            });
        }
    }
}
