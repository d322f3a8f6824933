/*
 * Binds one column's materials as grid cells and uses the category given to the constructor to
 * pick the count labels and the cover image rule. The material list is the inherited materials
 * field of MaterialAdapter, which TrainingGroupAdapter fills through setMaterials; this class
 * supplies the cell layout, the binding and the click navigation. Each bind also sets a click
 * handler that opens the material through ContentNavigator with the same category.
 */
package app.training.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.ExtraBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.tool.ContentNavigator;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.view.widget.RCImageView;

import app.discover.adapter.MaterialAdapter;
import image.ImageUtils2;

public class TrainingChildAdapter extends MaterialAdapter {
    private String category;
    private Context context;
    /**
     * A null or empty category falls through to the default episode labels and the img0 cover, and
     * taps do nothing.
     */
    public TrainingChildAdapter(String category) {
        this.category = category;
    }

    @NonNull
    @Override
    public TrainingChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_training_material, parent, false);
        return new TrainingChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns TrainingChildViewHolder.
        TrainingChildViewHolder viewHolder = (TrainingChildViewHolder) holder;
        MaterialBean material = materials.get(position);


        viewHolder.titleText.setText(material.getName());
        // Mall columns show no counts; both labels are cleared so recycled cells do not keep old
        // text.
        if("mb_discover_mall_column".equals(category) || "mb_score_mall_column".equals(category)){
            viewHolder.viewCountText.setText( "");
            viewHolder.subtitleText.setText(  "");
        }else {
            ExtraBean extraBean = StringUtil.getExtraBean2(material);
            Log.d("TrainingChildAdapter", "onBindViewHolder() called with: name = [" + material.getName() + "], extraBean = [" + extraBean + "]");

            // These defaults make a material without an ExtraBean show zero counts instead of
            // blank labels.
            String follow_num = "0";
            String mobile_course_num = "0";
            int train_count = 0;
            int total_num = 0;


            if (extraBean != null){
                follow_num = extraBean.getFollow_num();
                mobile_course_num = extraBean.getMobile_course_num();
                train_count = extraBean.getTrain_count();
                total_num = extraBean.getTotal_num();
            }

            // The coach column shows the follower count and mobile_course_num trainings. The
            // fragmentation and subhealth columns use the same two fields with practice and action
            // wording. Any other category shows train_count through formatCountWan and total_num
            // episodes.
            if("mb_more_coach_column".equals(category)){
                viewHolder.viewCountText.setText(StringUtil.formatCountString(follow_num) + "人关注");
                viewHolder.subtitleText.setText( "共" + mobile_course_num + "个训练");
            }else if("mb_fragmentation_training_column".equals(category) || "mb_subhealth_improvement_column".equals(category)){
                viewHolder.viewCountText.setText(StringUtil.formatCountString(follow_num) + "人练过");
                viewHolder.subtitleText.setText( "共" + mobile_course_num + "个动作");
            }else{
                Log.d("TrainingChildAdapter", "onBindViewHolder() called with: Name= [" + material.getName() + "], totalNum = [" + total_num + "] ，trainCount =[" + train_count +"]");
                viewHolder.viewCountText.setText(StringUtil.formatCountWan(train_count) + "人看过");
                viewHolder.subtitleText.setText( "共" + total_num + "集");
            }
        }



        String imageUrl;
        // 该栏目优先用 img3，缺省时退回 img0
        if("mb_everyone_training_column".equals(category)){
            imageUrl = ContentUtils.getImageUrl(material.getImageUrl(), "img3");
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = ContentUtils.getImageUrl(material.getImageUrl(), "img0");
            }
        }else{
            // Every category except the one above takes only the img0 entry, through
            // ContentUtils.getImg0Url.
            imageUrl = ContentUtils.getImg0Url(material.getImageUrl());
        }

        ImageUtils2.loadCenterCropImage(context, imageUrl, viewHolder.coverImage);

        // A new listener is attached on each bind and replaces the previous one, so a recycled
        // cell navigates to the material it currently shows, captured from this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation needs a category; with a null or empty one the tap does nothing.
                if (!TextUtils.isEmpty(category)) {
                    ContentNavigator.jumpToColumnItem(context, category, material);
                }
            }
        });
    }

    public class TrainingChildViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView subtitleText;
        TextView viewCountText;
        RCImageView coverImage;

        public TrainingChildViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            subtitleText = itemView.findViewById(R.id.count);
            coverImage = itemView.findViewById(R.id.coverImage);
            viewCountText = itemView.findViewById(R.id.viewCount);
        }
    }

}
