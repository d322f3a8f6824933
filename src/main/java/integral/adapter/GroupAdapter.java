/*
 * Shows GroupBean sections, each with a title, a nested two-column grid of its materials backed by
 * CommodityAdapter, and a divider that is hidden under the last section. setGroups supplies the
 * list and redraws every row. The context captured in onCreateViewHolder is reused in
 * onBindViewHolder for the nested adapter, the layout manager and the spacing decoration.
 */
package integral.adapter;

import com.torrono.mobile.health.R;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.bean.response.GroupBean;
import com.torrono.mobile.health.component.recyclerview.decoration.GridItemDecoration;
import com.torrono.mobile.health.component.player.SizeUtil;

import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {


    private Context context;
    private List<GroupBean> groups;

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        GroupBean bean = groups.get(position);

        // An empty or null name leaves whatever text the reused row already had.
        if (!TextUtils.isEmpty(bean.getName()))
            holder.title.setText(bean.getName());

        if (bean.getMaterials() != null && bean.getMaterials().size() > 0) {
            // A fresh adapter and GridLayoutManager are set on every bind, so the nested grid
            // always matches this position's materials.
            CommodityAdapter adapter = new CommodityAdapter(context, bean.getMaterials());
            holder.materialList.setAdapter(adapter);
            holder.materialList.setLayoutManager(new GridLayoutManager(context, 2));

            // The nested RecyclerView is reused with its holder and keeps its decorations. The
            // check adds spacing only on the first bind, so a new decoration is not stacked on
            // each bind.
            if (holder.materialList.getItemDecorationCount() == 0) {
                // The spacing is 9dp vertical and 20dp horizontal, converted to pixels; dividing
                // by 1f turns the int pixel count into a float.
                GridItemDecoration decoration = new GridItemDecoration.Builder(context)
                        .setVerticalSpan(SizeUtil.dp2px(context, 9) / 1f)
                        .setHorizontalSpan(SizeUtil.dp2px(context, 20) / 1f)
                        .setColor(Color.parseColor("#ffffff"))
                        .build();
                holder.materialList.addItemDecoration(decoration);
            }
        } else {
            // A group without materials clears the nested adapter, so a reused row shows no grid
            // from an earlier group.
            holder.materialList.setAdapter(null);
        }

        // Only the final position hides its divider. Every other row sets the divider visible
        // again, because a reused row may have had it hidden.
        if (position == groups.size() - 1){
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_group, parent, false);
        return new GroupViewHolder(view);
    }

    public void setGroups(List<GroupBean> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups != null ? groups.size() : 0;
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        View divider;
        RecyclerView materialList;

        public GroupViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.txt_title);
            materialList = itemView.findViewById(R.id.rv_list);
            divider = itemView.findViewById(R.id.divider);

        }
    }
}
