/*
 * Lists groups, each as a title over a nested two-column grid of its "product" materials, with a
 * divider between rows. setGroups replaces the data and refreshes, and onBindViewHolder builds a
 * fresh MaterialAdapter for each bound row and hands it the tag from setTag, which the material
 * items pass on when opened.
 */
package app.goods;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.response.GroupBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.component.recyclerview.decoration.GridItemDecoration;
import com.torrono.mobile.health.component.player.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {

    private List<GroupBean> groups;
    private final Context context;
    /**
     * Passed to each MaterialAdapter created while binding, so it should be set before rows bind.
     */
    private String tag;

    public GroupAdapter(Context context) {
        this.context = context;
    }

    @Override
    public GroupAdapter.GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_group, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        GroupBean groupBean = groups.get(position);
        if (!TextUtils.isEmpty(groupBean.getName())) {
            holder.title.setText(groupBean.getName());
        } else {
            holder.title.setText("");
        }
        List<MaterialBean> materials = groupBean.getMaterials();
        if (materials != null && materials.size() > 0) {
            // Only entries whose type equals "product" reach the grid; other types and null types
            // are dropped.
            List<MaterialBean> oldMaterialList = new ArrayList<>();
            for (MaterialBean material : materials) {
                if ("product".equals(material.getType())) {
                    oldMaterialList.add(material);
                } else if ("text".equals(material.getType())) {
                    // text items are not shown in the grid
                }
            }
            MaterialAdapter materialAdapter = new MaterialAdapter(oldMaterialList);
            holder.materialList.setAdapter(materialAdapter);
            // The tag is copied at bind time, so a later setTag call reaches a row only when that
            // row binds again.
            materialAdapter.setTag(tag);
            holder.materialList.setLayoutManager(new GridLayoutManager(context, 2));
            // Holders are recycled, so adding the decoration on every bind would stack the
            // spacing; it is added once per holder.
            if (holder.materialList.getItemDecorationCount() == 0) {
                GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(context)
                        .setVerticalSpan(SizeUtil.dp2px(context, 9f) / 1.0f)
                        .setHorizontalSpan(SizeUtil.dp2px(context, 20f) / 1.0f)
                        .setColor(Color.parseColor("#ffffff"))
                        .build();
                holder.materialList.addItemDecoration(gridItemDecoration);
            }
        } else {
            // Clears a grid left over from a recycled holder whose previous group had materials.
            holder.materialList.setAdapter(null);
        }
        // The last row hides its divider and every other row shows it.
        if (position == groups.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return groups != null ? groups.size() : 0;
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        View headerView;
        RecyclerView materialList;
        View divider;

        public GroupViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            headerView = itemView.findViewById(R.id.header_view);
            materialList = itemView.findViewById(R.id.rv_commodity_list);
            divider = itemView.findViewById(R.id.v_divide);
        }
    }

    public void setGroups(List<GroupBean> groups) {
        // Null or empty input is ignored and the current groups stay, so this cannot clear the
        // list.
        if (groups == null || groups.size() == 0) {
            return;
        }
        if (this.groups == null) {
            this.groups = new ArrayList<>();
        }
        this.groups.clear();
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
