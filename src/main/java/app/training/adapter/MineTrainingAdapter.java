/*
 * Lists the user's own courses with a per-row action panel, and selectedPosition decides which
 * single row may show it. setSelectedPosition2 moves the selection and refreshes both the new row
 * and the old one, so onBindViewHolder shows or hides each panel. The count labels depend on the
 * course type: "public" courses show an episode total and a view count, and all others show an
 * action total and a practice count. Taps on the row or cover go to the item listener, the action
 * button goes to that listener's long-click callback, long presses on the cover go to a separate
 * ItemLongClickListener, and cancel or panel taps only hide the panel.
 */
package app.training.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.ExtraBean;
import com.torrono.mobile.health.bean.UserCourseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.tool.DebugLog;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.view.widget.RCImageView;

import java.util.List;

import image.ImageUtils2;

public class MineTrainingAdapter extends RecyclerView.Adapter<MineTrainingAdapter.MineTrainingViewHolder> {
    private final List<UserCourseBean> courses;
    private ItemEventListener itemClickListener;
    private ItemLongClickListener longClickListener;
    /**
     * NO_POSITION (-1) means no row shows its action panel.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private Context context;

    public MineTrainingAdapter(List<UserCourseBean> courses) {
        this.courses = courses;
    }

    @Override
    public int getItemCount() {
        // A null course list is treated as empty, giving a count of 0.
        return courses == null ? 0 : courses.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final MineTrainingViewHolder holder, int position) {
        UserCourseBean course = courses.get(position);
        holder.nameText.setText(course.getCourseName());

        // 设置操作面板的可见性
        holder.actionPanel.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);

        // When the course has no ExtraBean, neither count label is set here, so both keep whatever
        // text the holder last showed.
        ExtraBean extraBean = course.getExtra();
        if (extraBean != null) {
            int totalCount;
            String unit;

            // The constant is compared first, so a null type falls into the else branch instead of
            // throwing.
            if ("public".equals(course.getType())) {
                // 公共课程
                totalCount = extraBean.getTotal_num();
                unit = "集";
                holder.viewCountText.setText(StringUtil.formatCountWan(extraBean.getTrain_count()) + "人看过");
            } else {
                totalCount = extraBean.getTraining_count();
                unit = "个动作";
                holder.viewCountText.setText(StringUtil.formatCountWan(extraBean.getPeople_number()) + "人练过");
            }
            // String.format builds the prefix, the number and the unit; for example, a non-public
            // course with training_count 8 gets 8 followed by the action unit.
            holder.countText.setText(String.format("共%d%s", totalCount, unit));
        }

        // The cover URL is AppConfig.cdnResourceUrl joined directly to the phone image path, with
        // no img0 extraction.
        ImageUtils2.loadCenterCropImage(context, AppConfig.cdnResourceUrl + course.getPhoneImage(), holder.coverImage);
    }

    @NonNull
    @Override
    public MineTrainingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_course, parent, false);
        return new MineTrainingViewHolder(view);
    }

    public void setItemClickListener(ItemEventListener listener) {
        this.itemClickListener = listener;
    }

    public void setLongClickListener(ItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * Example: with row 2 selected, a call with 5 stores 5, then refreshes row 5 to show its panel
     * and row 2 to hide it; a call with NO_POSITION refreshes only row 2. The old value has to be
     * saved before it is overwritten, or the previously open row would not be rebound and its
     * panel would stay visible.
     */
    public void setSelectedPosition2(int position) {
        DebugLog.printDebug("MineTrainingAdapter", "setSelectedPosition() called with: selectedPosition = [" + position + "]" + " , mSelectedPosition = [" + selectedPosition + "]");

        int tempPosition = selectedPosition;
        DebugLog.printDebug("MineTrainingAdapter", "setSelectedPosition() called with: tempPosition11 = [" + tempPosition + "], mSelectedPosition = [" + selectedPosition + "]");
        selectedPosition = position;
        DebugLog.printDebug("MineTrainingAdapter", "setSelectedPosition() called with: tempPosition22 = [" + tempPosition + "], mSelectedPosition = [" + selectedPosition + "]");


        // Each refresh is skipped for NO_POSITION, because notifyItemChanged needs a real row
        // index.
        if (selectedPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(selectedPosition);
        }
        if (tempPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(tempPosition);
        }
    }

    /**
     * Receives long presses on a course's cover image, with the pressed view and its layout
     * position.
     */
    public interface ItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    class MineTrainingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        ConstraintLayout itemLayout;
        RCImageView coverImage;
        TextView nameText;
        TextView countText;
        TextView viewCountText;
        ConstraintLayout actionPanel;
        TextView actionButton;
        TextView cancelButton;

        /**
         * All click targets share this holder's onClick, which tells them apart by view id.
         */
        MineTrainingViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_course_name);
            countText = itemView.findViewById(R.id.tv_exercise_count);
            actionPanel = itemView.findViewById(R.id.cl_action_panel);
            actionButton = itemView.findViewById(R.id.tv_action);
            // The cancel button's id comes from the R class of another module, so the switch in
            // onClick names it with that full path.
            cancelButton = itemView.findViewById(com.torrono.tv.lib.utils.R.id.tv_cancel);
            itemLayout = itemView.findViewById(R.id.cl_item);
            coverImage = itemView.findViewById(R.id.coverImage);
            viewCountText = itemView.findViewById(R.id.viewCount);

            itemLayout.setOnClickListener(this);
            actionPanel.setOnClickListener(this);
            actionButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            coverImage.setOnLongClickListener(this);
            coverImage.setOnClickListener(this);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cl_item:
                case R.id.coverImage:
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick2(v, getLayoutPosition());
                    }
                    // 点击其他地方时，隐藏面板
                    actionPanel.setVisibility(View.GONE);
                    break;
                // The action button reuses the item listener and calls its onItemLongClick2, not
                // the separate ItemLongClickListener.
                case R.id.tv_action:
                    if (itemClickListener != null) {
                        itemClickListener.onItemLongClick2(v, getLayoutPosition());
                    }
                    // 操作后隐藏面板
                    actionPanel.setVisibility(View.GONE);
                    break;
                // Cancel and taps on the panel's own background only hide the panel and call no
                // listener.
                case com.torrono.tv.lib.utils.R.id.tv_cancel:
                case R.id.cl_action_panel:
                    actionPanel.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(v, getLayoutPosition());
            }
            // Returning true marks the long press as handled, so the cover, which also has a click
            // listener, does not deliver a click after it.
            return true;
        }
    }
}
