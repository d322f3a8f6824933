/*
 * Lists MaterialBean entries in swipeable rows whose text and cover depend on trainingMode.
 * Training rows show course and follower counts with the img2 cover; other rows show episode and
 * viewer counts with the img3 cover. When deletable is set, each row's delete button removes that
 * entry from the caller's list and animates the removal; otherwise swiping is turned off. Taps on
 * the row layout go to an ItemEventListener with the layout position.
 */
package app.training.adapter;

import com.torrono.mobile.health.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.bean.ExtraBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SwipeMenuView;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.ViewUtils;
import com.torrono.mobile.health.view.widget.RCImageView;

import image.ImageUtils2;

import java.util.List;

public class SwipeMaterialAdapter extends RecyclerView.Adapter<SwipeMaterialAdapter.SwipeMaterialViewHolder> {
    /**
     * The caller's list itself; the delete button removes entries from it directly.
     */
    private List<MaterialBean> materials;
    private ItemEventListener listener;
    private Context context;
    /**
     * Fixed at construction, so every row takes the same branch: delete or swipe disabled.
     */
    private final boolean deletable;
    private boolean trainingMode;

    public SwipeMaterialAdapter(List<MaterialBean> materials, boolean deletable, boolean trainingMode) {
        this.materials = materials;
        this.deletable = deletable;
        this.trainingMode = trainingMode;
    }

    @Override
    public void onBindViewHolder(SwipeMaterialViewHolder holder, int position) {
        MaterialBean materialBean = materials.get(position);

        holder.name.setText(materialBean.getName());

        ExtraBean extraBean = materialBean.getExtraBean();
        // Without extra data, the course and view counts are cleared.
        if (extraBean != null) {
            // Training mode uses the course number and follow count; the other mode uses the total
            // episodes and train count, each through its own StringUtil count formatter.
            if (trainingMode) {
                holder.courseCount.setText("共" + extraBean.getMobile_course_num() + "个训练");
                holder.viewCount.setText(StringUtil.formatCountString(extraBean.getFollow_num()) + "人关注");
            } else {
                holder.courseCount.setText("共" + extraBean.getTotal_num() + "集");
                holder.viewCount.setText(StringUtil.formatCountWan(extraBean.getTrain_count()) + "人看过");
            }
        } else {
            holder.courseCount.setText("");
            holder.viewCount.setText("");
        }

        // The cover field is read from the image JSON, img2 in training mode and img3 otherwise,
        // and is prefixed with the CDN base URL.
        if (trainingMode) {
            ImageUtils2.loadCenterCropImage(context, AppConfig.cdnResourceUrl + StringUtil.extractJsonField(materialBean.getImageUrl(),"img2"), holder.cover);
        } else {
            ImageUtils2.loadCenterCropImage(context, AppConfig.cdnResourceUrl + StringUtil.extractJsonField(materialBean.getImageUrl(),"img3"), holder.cover);
        }

        if (deletable) {
            // The item's index is looked up when the button is tapped, so the toast shows its
            // current index.
            holder.deleteButton.setOnClickListener(v -> {
                // indexOf depends on MaterialBean equality. A result of -1 means the entry is
                // already gone, so a repeated tap does nothing.
                int current = materials.indexOf(materialBean);
                if (current < 0) {
                    return;
                }
                ViewUtils.showToast(context, "删除" + current);
                // The entry is removed from the list before notifyItemRemoved, so getItemCount
                // already reflects the change; later rows shift down one index.
                materials.remove(current);
                notifyItemRemoved(current);
            });
        } else {
            // With swiping off, the delete button cannot be revealed.
            holder.swipeMenu.setSwipeEnable(false);
        }
    }

    @Override
    public SwipeMaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_swipe_material, parent, false);
        return new SwipeMaterialViewHolder(view);
    }

    public void setOnItemClickListener(ItemEventListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return materials == null ? 0 : materials.size();
    }

    class SwipeMaterialViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView name;
        TextView courseCount;
        TextView viewCount;
        RelativeLayout itemLayout;
        FrameLayout deleteButton;
        SwipeMenuView swipeMenu;
        RCImageView cover;

        SwipeMaterialViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            courseCount = itemView.findViewById(R.id.tv_course_count);
            viewCount = itemView.findViewById(R.id.viewCount);
            deleteButton = itemView.findViewById(R.id.delete_button);
            swipeMenu = itemView.findViewById(R.id.swipe_menu);
            itemLayout = itemView.findViewById(R.id.item_layout);
            cover = itemView.findViewById(R.id.view_cover);
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick2(v, getLayoutPosition());
            }
        }
    }
}
