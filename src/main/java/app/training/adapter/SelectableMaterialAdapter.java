/*
 * Lists MaterialBean entries with a name, duration, calorie count and an img1 cover. One selected
 * row is highlighted, and for non-VIP users the leading rows show a badge. Each bound item view
 * stores its position as a tag, and the adapter itself is the click listener on every item view,
 * so onClick reads that tag to report the position. setRange must be called before any badge
 * appears, and setSelectedPosition redraws every row.
 */
package app.training.adapter;

import com.torrono.mobile.health.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.bean.ExtraBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.tool.StringUtil;

import image.ImageUtils2;

import java.util.List;

public class SelectableMaterialAdapter extends RecyclerView.Adapter<SelectableMaterialAdapter.SelectableMaterialViewHolder> implements View.OnClickListener {
    private final List<MaterialBean> materials;
    private Context context;
    private ItemEventListener listener;
    /**
     * -1 means no row is selected, because no bound position equals it.
     */
    private int selectedPosition = -1;
    /**
     * Number of leading rows that get a badge for non-VIP users; it stays 0 until setRange, so no
     * badge shows before then.
     */
    private int visibleLimit;
    private int lastIndex;

    public SelectableMaterialAdapter(List<MaterialBean> materials) {
        this.materials = materials;
    }

    @Override
    public void onBindViewHolder(SelectableMaterialViewHolder holder, int position) {
        MaterialBean materialBean = materials.get(position);

        if (!AppConfig.isVip()) {
            // E.g. visibleLimit 3 puts a badge on positions 0, 1 and 2 and hides it on the rest;
            // VIP users never see the badge.
            if (position <= (visibleLimit - 1)) {
                holder.badge.setVisibility(View.VISIBLE);
            } else {
                holder.badge.setVisibility(View.GONE);
            }
        } else {
            holder.badge.setVisibility(View.GONE);
        }

        // The tag is refreshed on each bind, so a recycled view reports its current position when
        // clicked.
        holder.itemView.setTag(position);

        holder.name.setText(materialBean.getName());

        ExtraBean extraBean = materialBean.getExtraBean();
        if (extraBean != null) {
            holder.duration.setText(extraBean.getHealth_duration());
            // Calorie text is written only when the value is non-zero, e.g. 250 becomes "250Kcal".
            if (extraBean.getHealth_calorie() != 0) {
                holder.calorie.setText(String.format("%dKcal", extraBean.getHealth_calorie()));
            }
        } else {
            holder.duration.setText("");
            holder.calorie.setText("");
        }


        ImageUtils2.loadCenterCropImage(context, AppConfig.cdnResourceUrl + StringUtil.extractJsonField(materialBean.getImageUrl(), "img1"), holder.cover);

        // The selected row gets the main color and a visible indicator. Other rows use INVISIBLE
        // rather than GONE, so the indicator keeps its layout space.
        if (selectedPosition == position) {
            holder.name.setTextColor(context.getResources().getColor(R.color.color_main));
            holder.selectedIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.text_primary));
            holder.selectedIndicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public SelectableMaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_selectable_material, parent, false);
        view.setOnClickListener(this);
        return new SelectableMaterialViewHolder(view);
    }

    public void setRange(int visibleLimit, int lastIndex) {
        this.visibleLimit = visibleLimit;
        this.lastIndex = lastIndex;
    }

    public void setOnItemClickListener(ItemEventListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // 通知所有item进行刷新
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The cast depends on the Integer tag that onBindViewHolder sets on the item view.
            listener.onItemClick2(v, (int) v.getTag());
        }
    }

    class SelectableMaterialViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView duration;
        ImageView cover;
        TextView badge;
        TextView calorie;
        View selectedIndicator;

        public SelectableMaterialViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.mTvName);
            duration = itemView.findViewById(R.id.tv_time);
            cover = itemView.findViewById(R.id.view_cover);
            cover = itemView.findViewById(R.id.view_cover);
            selectedIndicator = itemView.findViewById(R.id.layout_last);
            badge = itemView.findViewById(R.id.txt_gift_badge);
            calorie = itemView.findViewById(R.id.calorie);
        }
    }
}
