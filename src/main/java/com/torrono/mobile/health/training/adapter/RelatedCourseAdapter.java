/*
 * Fills related course rows with a name, a rounded cover image, a difficulty, a total time and a
 * trainee count taken from RelatedCourseBean items. setCourses swaps the list and rebinds all
 * rows. onBindViewHolder reads the bean at each position and, when extra data exists, attaches a
 * click listener that reports the bind-time position to the ItemEventListener.
 */
package com.torrono.mobile.health.training.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.ExtraBean;
import com.torrono.mobile.health.bean.response.RelatedCourseResult;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.tool.StringUtil;

import java.util.List;

import image.ImageUtils2;

import org.jetbrains.annotations.NotNull;

public class RelatedCourseAdapter extends RecyclerView.Adapter<RelatedCourseAdapter.Holder> {
    /**
     * Null until the first onCreateViewHolder call.
     */
    private Context context;

    /**
     * Returns the list held by the adapter, which is null before setCourses has been called.
     */
    public List<RelatedCourseResult.RelatedCourseBean> getCourses() {
        return courses;
    }

    private List<RelatedCourseResult.RelatedCourseBean> courses;

    /**
     * Set through setOnItemClickListener; clicks are ignored while it is null.
     */
    private ItemEventListener listener;

    @Override
    public void onBindViewHolder(@NotNull Holder holder, int position) {
        RelatedCourseResult.RelatedCourseBean relatedCourseBean = courses.get(position);
        holder.mTvName.setText(relatedCourseBean.getName());
        String imageUrl = relatedCourseBean.getImageUrl();
        // img0 is pulled out of the image URL string as a JSON field and appended to the CDN base
        // URL.
        String img0 = StringUtil.extractJsonField(imageUrl, "img0");
        ImageUtils2.loadRoundedImage(context,AppConfig.cdnResourceUrl + img0,8, holder.mIvCourse);
        List<RelatedCourseResult.RelatedCourseBean.TagBean> contentPkgTags = relatedCourseBean.getContentPkgTag();
        // Difficulty comes from the first tag whose parent tag name is 强度等级; with no tags it is
        // cleared, but with tags and no match the text is left unchanged.
        if(contentPkgTags!=null&&contentPkgTags.size()>0){
            for(RelatedCourseResult.RelatedCourseBean.TagBean contentPkgTag : contentPkgTags){
                if(contentPkgTag.getParentTagName().equals("强度等级")){
                    String tagName = contentPkgTag.getTagName();
                    holder.mTvDifficulty.setText(String.format("难度: %s",tagName));
                    break;
                }
            }
        }else{
            holder.mTvDifficulty.setText("");
        }

        ExtraBean extraBean = relatedCourseBean.getExtraBean();
        // Without extra data, the row clears time and count and has no click listener.
        if (extraBean == null) {
            holder.mTvTime.setText("");
            holder.mTvCount.setText("");
            holder.itemView.setOnClickListener(null);
            return;
        }
        String totalTime = extraBean.getTotal_time();
        holder.mTvTime.setText(String.format("总时长：%s", StringUtil.formatDuration(totalTime)));
        int trainCount = extraBean.getTrain_count();
        holder.mTvCount.setText(String.format("%s人练过",StringUtil.formatCountWan(trainCount)));

        // The listener receives the position captured at this bind.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick2(v, position);
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is assigned here from the parent and used by onBindViewHolder to load images.
        View view = LayoutInflater.from(context = parent.getContext()).inflate(R.layout.item_related_course, parent, false);
        return new Holder(view);
    }

    public void setCourses(List<RelatedCourseResult.RelatedCourseBean> courses) {
        // Keeps the caller's list by reference; null is allowed and shows no rows.
        this.courses = courses;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    public void setOnItemClickListener(ItemEventListener listener) {
        this.listener = listener;
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.mTvName)
        TextView mTvName;
        @BindView(R.id.iv_course)
        ImageView mIvCourse;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_difficulty)
        TextView mTvDifficulty;
        @BindView(R.id.mTvCount)
        TextView mTvCount;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
