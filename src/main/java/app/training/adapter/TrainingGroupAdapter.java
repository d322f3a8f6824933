/*
 * Lays out the training page as a vertical list of column groups. A group whose object code equals
 * mb_my_training_column, compared without case, becomes a TrainingMineView filled with the user's
 * courses. Every other group becomes a header with a title and an arrow above a two-column grid
 * driven by a new TrainingChildAdapter. Tapping a header opens the group through ContentNavigator,
 * and the Context saved in onCreateViewHolder serves both the grid layout manager and that
 * navigation.
 */
package app.training.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.response.GroupBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.tool.ContentNavigator;
import com.torrono.mobile.health.training.view.TrainingMineView;

import java.util.ArrayList;
import java.util.List;

import app.discover.adapter.MaterialAdapter;

public class TrainingGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for ordinary column groups, which get a header and a nested grid.
     */
    private final int TYPE_HEADER = 0;
    /**
     * View type for the user's own training group, backed by TrainingMineView.
     */
    private final int TYPE_MINE = 1;

    private List<GroupBean> groups;
    private Context context;

    public TrainingGroupAdapter(List<GroupBean> columnList) {
        this.groups = columnList;
    }

    /**
     * Navigates to the group's page with the Context recorded in onCreateViewHolder.
     */
    private void openGroup(GroupBean material, View view) {
         ContentNavigator.jumpToGroup(context, material);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public int getItemViewType(int position) {
        GroupBean groupBean = groups.get(position);
        // Null entries and any other object code map to TYPE_HEADER.
        if (groupBean != null && "mb_my_training_column".equalsIgnoreCase(groupBean.getGroupObjectCode())) {
            return TYPE_MINE;
        }
        return TYPE_HEADER;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        GroupBean column = groups.get(position);
        if (type == TYPE_HEADER) {
            GroupViewHolder viewHolder = (GroupViewHolder) holder;

            viewHolder.titleText.setText(column.getName());
            String groupObjectCode = column.getGroupObjectCode();


            // The arrow shows only when the group has an object code, but the header click is set
            // either way.
            viewHolder.arrowIcon.setVisibility(TextUtils.isEmpty(groupObjectCode) ? View.GONE : View.VISIBLE);
            viewHolder.header.setOnClickListener(v -> openGroup(column, v));
            // A new GridLayoutManager and a new child adapter are built on every bind, so no grid
            // state from the group the holder showed before carries over.
            viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

            // The group's object code serves as the child adapter's category, which picks its
            // labels, its cover rule and its navigation target.
            MaterialAdapter adapter = new TrainingChildAdapter(groupObjectCode);
            // 该栏目保留全部内容，其余栏目滤掉 column 类型
            if("mb_everyone_training_column".equalsIgnoreCase(groupObjectCode)){
                adapter.setMaterials(column.getMaterials());
            }else{
                // Example: materials typed course, column, video become course, video. Every
                // material's type must be non-null, since equals is called on it.
                List<MaterialBean> materials = new ArrayList<>();
                for(int i=0;i<column.getMaterials().size();i++){
                    if(!column.getMaterials().get(i).getType().equals("column")){
                        materials.add(column.getMaterials().get(i));
                    }
                }

                adapter.setMaterials(materials);
            }

            viewHolder.recyclerView.setAdapter(adapter);
            // Only the last group in the list shows its divider; hiding it everywhere else also
            // resets recycled holders.
            if(position == groups.size() - 1){
                viewHolder.divider.setVisibility(View.VISIBLE);
            }else{
                viewHolder.divider.setVisibility(View.GONE);
            }

        } else {
            TrainingMineViewHolder viewHolder = (TrainingMineViewHolder) holder;
            // The holder's itemView is the TrainingMineView created in onCreateViewHolder, so the
            // cast matches; updateData receives the group and its user course list.
            TrainingMineView view = (TrainingMineView) holder.itemView;
            view.updateData(column, column.getUserCourseList());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == TYPE_HEADER) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_training_column_group, parent, false);
            return new GroupViewHolder(itemView);
        }
        // The mine view is built in code rather than inflated, and its holder keeps no child view
        // references.
        return new TrainingMineViewHolder(new TrainingMineView(context));
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView arrowIcon;
        RecyclerView recyclerView;
        RelativeLayout header;
         View divider;
        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            header = itemView.findViewById(R.id.header);
            titleText = itemView.findViewById(R.id.title);
            arrowIcon = itemView.findViewById(R.id.arrowIcon);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Only wraps the TrainingMineView, and binding reaches that view through itemView.
     */
    class TrainingMineViewHolder extends RecyclerView.ViewHolder {
        public TrainingMineViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

}
