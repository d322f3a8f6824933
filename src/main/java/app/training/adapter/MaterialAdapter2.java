/*
 * Binds MaterialBean entries into the same card layout as the free-training list, filling a name,
 * two count labels from the material's ExtraBean, and a cover image. The cover URL comes from the
 * material's image field through ContentUtils, which prefers the img3 entry and falls back to
 * img0. Image loading uses the Context recorded in onCreateViewHolder. Card taps are forwarded to
 * the optional ItemEventListener with the layout position.
 */
package app.training.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.view.widget.RCImageView;

import java.util.List;

import image.ImageUtils2;

public class MaterialAdapter2 extends RecyclerView.Adapter<MaterialAdapter2.MaterialViewHolder> {

    private final List<MaterialBean> items;
    private final String category;
    private ItemEventListener listener;
    private Context context;

    public MaterialAdapter2(List<MaterialBean> items, String category) {
        this.items = items;
        this.category = category;
    }

    public void setListener(ItemEventListener listener) {
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(@NonNull MaterialViewHolder viewHolder, int position) {
        // Count texts are filled only when the material has an ExtraBean. Without one, both
        // count texts are cleared.
        MaterialBean material = items.get(position);

        viewHolder.titleText.setText(material.getName());

        ExtraBean extraBean = material.getExtraBean();
        if (extraBean != null) {

            // The train count is formatted by formatCountWan, and total_num fills the
            // episode-count label.
            viewHolder.viewCountText.setText(StringUtil.formatCountWan(extraBean.getTrain_count()) + "人看过");
            viewHolder.countText.setText( "共" + extraBean.getTotal_num() + "集");

        } else {
            // Clearing matters because holders are recycled: without it a row lacking an ExtraBean
            // would keep the counts of the material the holder showed before.
            viewHolder.viewCountText.setText("");
            viewHolder.countText.setText("");
        }

        // TextUtils.isEmpty treats null and an empty string alike, so either result from the img3
        // lookup triggers the img0 lookup.
        String imageUrl = ContentUtils.getImageUrl(material.getImageUrl(), "img3");
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = ContentUtils.getImageUrl(material.getImageUrl(), "img0");
        }
        // No AppConfig.cdnResourceUrl prefix is added here; the URL is passed on exactly as
        // ContentUtils returned it.
        ImageUtils2.loadCenterCropImage(context, imageUrl, viewHolder.coverImage);
    }

    @NonNull
    @Override
    public MaterialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_column_material, parent, false);
        return new MaterialViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MaterialViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView titleText;
        TextView countText;
        RCImageView coverImage;
        TextView viewCountText;

        public MaterialViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            titleText = itemView.findViewById(R.id.title);
            countText = itemView.findViewById(R.id.count);
            coverImage = itemView.findViewById(R.id.coverImage);
            viewCountText = itemView.findViewById(R.id.viewCount);

            // As in the other cards, the listener may be null and the position is read when the
            // tap happens.
            container.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick2(v, getLayoutPosition());
            });
        }
    }
}
