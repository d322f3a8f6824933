/*
 * Shows MaterialBean entries as rows with a name and a cover image, and passes taps on each row's
 * container to an ItemEventListener with the layout position. Cover URLs come from
 * ContentUtils.getImg0Url applied to each bean's image URL.
 */
package app.training.adapter;

import com.torrono.mobile.health.R;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.tool.ItemEventListener;

import image.ImageUtils2;

import java.util.List;

public class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.MaterialViewHolder> {
    private final Activity activity;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<MaterialBean> materials;
    private ItemEventListener listener;
    private String label;

    public MaterialAdapter(Activity activity, List<MaterialBean> materials, String label) {
        this.materials = materials;
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onBindViewHolder(MaterialViewHolder holder, int position) {
        holder.title.setText(materials.get(position).getName());
        // The label is written to the subtitle, but the subtitle is hidden on every bind, so the
        // label never appears.
        holder.subtitle.setText(label);
        holder.subtitle.setVisibility(View.GONE);

        // Unlike the other adapters here, no CDN base URL is prepended; the URL is used exactly as
        // getImg0Url returns it.
        ImageUtils2.loadCenterCropImage(activity, ContentUtils.getImg0Url(materials.get(position).getImageUrl()), holder.cover);
    }

    @Override
    public MaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material, parent, false);

        return new MaterialViewHolder(view);
    }

    public void setOnItemClickListener(ItemEventListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return materials == null ? 0 : materials.size();
    }

    class MaterialViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        TextView subtitle;
        LinearLayout container;
        ImageView cover;

        MaterialViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_item_title);
            subtitle = itemView.findViewById(R.id.tv_item_subtitle);
            container = itemView.findViewById(R.id.item_container);
            cover = itemView.findViewById(R.id.iv_item_cover);
            // Only the container is clickable, not the whole item view, so taps outside it are not
            // reported.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick2(view, getLayoutPosition());
            }
        }
    }
}
