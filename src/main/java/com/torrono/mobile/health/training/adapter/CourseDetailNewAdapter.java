/*
 * Turns a list of MaterialBean items into course rows, each showing a name, a duration and calorie
 * text, a rounded cover image, a free-play tag and a playing marker. Callers move the playing
 * marker with setPlayingPosition and setPlaying. Both store state that onBindViewHolder reads,
 * then ask RecyclerView to rebind the affected rows. Row clicks reach one shared onClick, which
 * reads the position stored in the row's tag during binding and passes it to the
 * ItemEventListener.
 */
package com.torrono.mobile.health.training.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.ExtraBean;
import com.torrono.mobile.health.bean.response.FreeStrategyExecuteResult;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.tool.StringUtil;

import java.util.List;

import image.ImageUtils2;

public class CourseDetailNewAdapter extends RecyclerView.Adapter<CourseDetailNewAdapter.Holder> implements View.OnClickListener {


    /**
     * The list is held by reference, so any change the caller makes to it must be followed by a
     * notify call before it reaches the screen.
     */
    private final List<MaterialBean> materials;
    /**
     * -1 marks that no row is the playing row, since no adapter position equals it.
     */
    private int playingPosition = -1;
    private boolean playing = false;
    /**
     * Set from the parent in onCreateViewHolder and null until then; binding and setPlaying both
     * use it.
     */
    private Context context;
    private ItemEventListener listener;

    public CourseDetailNewAdapter(List<MaterialBean> materials) {
        this.materials = materials;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onBindViewHolder(Holder holder, int position) {
        MaterialBean materialBean = materials.get(position);
        Log.d("CourseDetailNewAdapter", "onBindViewHolder() called with: materialBean = [" + materialBean + "], position = [" + position + "]");
        FreeStrategyExecuteResult freeStrategy = materialBean.getFreeStrategy();
        // VIP users see no tag; others see it, selected only when a free strategy exists and
        // allows playing.
        if (AppConfig.isVip()) {
            holder.mIvTag.setVisibility(View.GONE);
        } else {
            holder.mIvTag.setVisibility(View.VISIBLE);
            if (freeStrategy != null) {
                holder.mIvTag.setSelected(freeStrategy.isCanPlay());
            } else {
                holder.mIvTag.setSelected(false);
            }
        }

        // The bind-time position stored here is what onClick later hands to the listener.
        holder.itemView.setTag(position);

        holder.mTvName.setText(materialBean.getName());
        ExtraBean extraBean = materialBean.getExtraBean();
        if (extraBean != null) {
            String duration = extraBean.getHealth_duration();
            int calorie = extraBean.getHealth_calorie();
            // A zero calorie value drops the calorie part: duration "30min" with 150 gives "30min
            // 150Kcal", and with 0 gives just "30min".
            if (calorie != 0) {
                holder.mTvTimeAndCal.setText(String.format("%s   %dKcal", duration, calorie));
            } else {
                holder.mTvTimeAndCal.setText(String.format("%s", duration));
            }
        } else {
            holder.mTvTimeAndCal.setText("");
        }
        String imageUrl = materialBean.getImageUrl();
        // img1 is pulled out of the image URL string as a JSON field and appended to the CDN base
        // URL.
        String img1 = StringUtil.extractJsonField(imageUrl,"img1");
        ImageUtils2.loadRoundedImage(context,AppConfig.cdnResourceUrl + img1,8, holder.mIvCourse);

        // The playing row shows layout_last; its GIF marker and selected name appear only while
        // playing is true.
        if (playingPosition == position) {
            if (playing) {
                ImageUtils2.loadGif(context,R.drawable.playing_animation_loading,holder.mIvPlaying);
                holder.mIvPlaying.setVisibility(View.VISIBLE);
                holder.mTvName.setSelected(true);
            }else{
                holder.mIvPlaying.setVisibility(View.GONE);
                holder.mTvName.setSelected(false);
            }
            holder.mLayoutLast.setVisibility(View.VISIBLE);
        }else{
            holder.mTvName.setSelected(false);
            holder.mIvPlaying.setVisibility(View.GONE);
            holder.mLayoutLast.setVisibility(View.GONE);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_detail, parent, false);
        // One listener serves every row; the clicked row is identified by its view tag.
        view.setOnClickListener(this);
        return new Holder(view);
    }

    public void setOnItemClickListener(ItemEventListener listener) {
        this.listener = listener;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        // The playing row is rebound only in portrait orientation; in other orientations the new
        // flag is stored and takes effect on the next bind.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            notifyItemChanged(playingPosition);
    }

    public void setPlayingPosition(int position) {
        // The old row is refreshed before the position changes so its marker is removed, then the
        // new row is refreshed to show it.
        notifyItemChanged(playingPosition);
        playingPosition = position;
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in onBindViewHolder.
        if (listener != null)
            listener.onItemClick2  (v, (Integer) v.getTag());
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_course)
        ImageView mIvCourse;
        @BindView(R.id.iv_tag)
        ImageView mIvTag;
        @BindView(R.id.layout_last)
        FrameLayout mLayoutLast;
        @BindView(R.id.mTvName)
        TextView mTvName;
        @BindView(R.id.tv_time_and_cal)
        TextView mTvTimeAndCal;
        @BindView(R.id.iv_playing)
        ImageView mIvPlaying;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
