/*
 * Shows a list of groups, each with a title, an optional "more" action and a nested two-column
 * grid of product materials. setGroups supplies the data. For each group, onBindViewHolder splits
 * the materials by type, hands the products to a fresh MaterialAdapter, and wires the action view
 * to open a classification list from the group's text material.
 */
package app.mall.adapter;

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
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.component.recyclerview.decoration.GridItemDecoration;
import com.torrono.mobile.health.discover.mall.activity.ClassifyListActivity;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.R;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {

    private final Context context;
    private List<GroupBean> groups;

    public GroupAdapter(Context context) {
        this.context = context;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_item_group, viewGroup, false);
        return new GroupViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        final GroupBean group = groups.get(position);
        // An empty or missing name is written as empty text, so a recycled row never keeps a
        // previous group's title.
        if (!TextUtils.isEmpty(group.getName())) {
            holder.title.setText(group.getName());
        } else {
            holder.title.setText("");
        }

        // Materials typed "product" fill the grid, and the last material typed "text" becomes the
        // action; any other type is dropped. For example, types product, text, product, text give
        // a grid of two products and use the second text material as the action.
        MaterialBean actionMaterial = null;
        if (group.getMaterials() != null && group.getMaterials().size() > 0) {
            List<MaterialBean> materials = new ArrayList<>();
            List<MaterialBean> materialList = group.getMaterials();
            for (MaterialBean material : materialList) {
                if ("product".equals(material.getType())) {
                    materials.add(material);
                } else if ("text".equals(material.getType())) {
                    actionMaterial = material;
                }
            }
            // A new MaterialAdapter and a two-column grid layout manager are set on every bind, so
            // a recycled row shows only the current group's products.
            MaterialAdapter adapter = new MaterialAdapter(materials);
            holder.materialList.setAdapter(adapter);
            holder.materialList.setLayoutManager(new GridLayoutManager(context, 2));
            // Holders are reused, so the spacing decoration is added only while the nested list
            // has none; adding it on every bind would stack the gaps.
            if (holder.materialList.getItemDecorationCount() == 0) {
                GridItemDecoration decoration = new GridItemDecoration.Builder(context)
                        .setVerticalSpan(SizeUtil.dp2px(context, 9f) / (float) 1)
                        .setHorizontalSpan(SizeUtil.dp2px(context, 20f) / (float) 1)
                        .setColor(Color.parseColor("#ffffff"))
                        .build();
                holder.materialList.addItemDecoration(decoration);
            }
        } else {
            // Clearing the adapter keeps a recycled row from showing another group's products when
            // this group has no materials.
            holder.materialList.setAdapter(null);
        }
        if (actionMaterial != null) {
            // The action material's text is passed on as the type and its name as the title for
            // ClassifyListActivity.launch.
            String type = actionMaterial.getText();
            String title = actionMaterial.getName();
            holder.actionView.setVisibility(View.VISIBLE);
            holder.actionView.setOnClickListener((v) -> openClassify(type, title, v));
        } else {
            holder.actionView.setVisibility(View.GONE);
            // Removing the listener stops a hidden, recycled action view from opening the previous
            // group's list.
            holder.actionView.setOnClickListener(null);
        }
        // Only the row at the final position hides its divider.
        if (position == groups.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        }
    }

    private void openClassify(String type, String title, View view) {
        ClassifyListActivity.launch(context, type, title);
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        View actionView;
        RecyclerView materialList;
        View divider;

        public GroupViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            actionView = itemView.findViewById(R.id.more_action_txt);
            materialList = itemView.findViewById(R.id.list);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    public void setGroups(List<GroupBean> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups != null ? groups.size() : 0;
    }
}
