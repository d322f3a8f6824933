/*
 * Shows MaterialBean entries in a list-style card, filling a title, a practice count, an action
 * count and a cover image. The counts come from an ExtraBean parsed out of each material's text on
 * every bind, not from a stored field. Image loading uses the Context saved in onCreateViewHolder.
 * Container taps go to the optional ItemEventListener with the row's layout position.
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
import com.torrono.mobile.health.bean.ExtraBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.view.widget.RCImageView;

import java.util.List;

import image.ImageUtils2;

public class MaterialListAdapter extends RecyclerView.Adapter<MaterialListAdapter.MaterialListViewHolder> {

    private final List<MaterialBean> items;
    private final String category;
    private ItemEventListener listener;
    private Context context;
    public MaterialListAdapter(List<MaterialBean> items, String category) {
        this.items = items;
        this.category = category;
    }

    public void setListener(ItemEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MaterialListViewHolder holder, int position) {
        holder.titleText.setText(items.get(position).getName());
        // A text that gives a null ExtraBean clears both count views.
        ExtraBean extraBean = StringUtil.parseExtraBean(items.get(position).getText());
        if (extraBean != null) {

            // follow_num is a string here, so it goes through formatCountString rather than
            // formatCountWan; mobile_course_num fills the action-count label.
            holder.viewCountText.setText(StringUtil.formatCountString(extraBean.getFollow_num()) + "人练过");

            holder.countText.setText("共" + extraBean.getMobile_course_num() + "个动作");

        } else {
            // Cleared so a recycled holder does not show counts left over from an earlier row.
            holder.viewCountText.setText("");
            holder.countText.setText("");
        }
        // The cover URL is AppConfig.cdnResourceUrl plus the img0 entry extracted from the image
        // field, the same rule FreeTrainingAdapter2 uses.
        ImageUtils2.loadCenterCropImage(context, AppConfig.cdnResourceUrl + StringUtil.extractImg0(items.get(position).getImageUrl()), holder.coverImage);

    }

    @NonNull
    @Override
    public MaterialListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_column_material_list, parent, false);
        return new MaterialListViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MaterialListViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView titleText;
        TextView countText;
        RCImageView coverImage;
        TextView viewCountText;

        public MaterialListViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            titleText = itemView.findViewById(R.id.title);
            countText = itemView.findViewById(R.id.count);
            coverImage = itemView.findViewById(R.id.coverImage);
            viewCountText = itemView.findViewById(R.id.viewCount);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional and is checked only when the tap happens.
                    if (listener != null) listener.onItemClick2(v, getLayoutPosition());
                }
            });
        }
    }
}
