/*
 * Shows dial materials as a grid of previews and reports taps by adapter position. editMode is
 * fixed at construction. It chooses the image variant, whether the name is shown and whether a
 * fixed background is drawn. Each bean's selected flag drives the selected cover, but the adapter
 * never changes it. The owner updates the beans and calls notifyItemChanged.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting.dial;

import com.torrono.mobile.health.R;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torrono.mobile.health.base.ButterKnifeViewHolder;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;
import com.torrono.mobile.health.tool.ContentUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class DialCenterListAdapter extends RecyclerView.Adapter<DialCenterListAdapter.ViewHolder> {

    private List<MaterialBean> materials;

    public interface OnDialItemClickListener {
        void onItemClick(int position);
    }

    private DialCenterListAdapter.OnDialItemClickListener itemListener;
    /**
     * Fixed for the adapter's lifetime. DialCenterFragment constructs it with false.
     */
    private final boolean editMode;

    /**
     * Set in onCreateViewHolder and used by the Glide loads and drawable lookups in
     * onBindViewHolder.
     */
    private Context context;


    public DialCenterListAdapter(boolean editMode) {
        this.editMode = editMode;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        int layoutId = WatchStatus.isS5Model() ? R.layout.item_watch_dial_center_s5 : R.layout.item_watch_dial_center;
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MaterialBean materialBean = materials.get(position);

        // Requests the variant keyed "img0" in edit mode and "img1" otherwise from the bean's
        // image URL.
        String path = ContentUtils.getImageUrl(materialBean.getImageUrl(), editMode ? "img0" : "img1");
        // When the path is empty no load starts, so a recycled holder keeps the image it showed
        // before.
        if (!TextUtils.isEmpty(path)) {
            Glide.with(context)
                    .load(path)
                    .placeholder(R.drawable.img_default_gray_bg)
                    .into(new ImageViewTarget<Drawable>(holder.imgPreview) {
                        // ImageViewTarget requires setResource. Because onResourceReady is
                        // overridden below, the final image is set there rather than through this
                        // method.
                        @Override
                        protected void setResource(@Nullable Drawable resource) {
                            holder.imgPreview.setImageDrawable(resource);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // CENTER_CROP is applied only to the loaded image, not to the
                            // placeholder or the failure drawable.
                            holder.imgPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            holder.imgPreview.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable drawable) {
                            holder.imgPreview.setImageDrawable(drawable);
                        }

                        @Override
                        public void onLoadStarted(@Nullable Drawable drawable) {
                            holder.imgPreview.setImageDrawable(drawable);
                        }
                    });
        }

        // Edit mode hides the name and draws the fixed selected-style background behind every
        // preview.
        if (editMode) {
            holder.imgPreview.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_watch_dial_customized_selected));
            holder.txtName.setVisibility(View.GONE);
        } else {
            // An empty name leaves the text view unchanged, so a recycled row can keep the
            // previous item's name.
            if (!TextUtils.isEmpty(materialBean.getName())) {
                holder.txtName.setText(materialBean.getName());
            }
        }
        // The cover's visibility is reset on every bind, so recycled rows never keep a stale
        // selection mark.
        int visibility = materialBean.isSelected() ? View.VISIBLE : View.GONE;
        holder.imgSelectedCover.setVisibility(visibility);

        // The position is captured at bind time. DialCenterFragment uses it to index its materials
        // list, which is the same list this adapter shows.
        holder.rootView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return materials == null ? 0 : materials.size();
    }

    public class ViewHolder extends ButterKnifeViewHolder {
        @BindView(R.id.img_preview)
        RoundedImageView imgPreview;
        @BindView(R.id.img_selected_cover)
        ImageView imgSelectedCover;

        @BindView(R.id.txt_name)
        TextView txtName;

        ConstraintLayout rootView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = (ConstraintLayout) itemView;
        }
    }

    /**
     * Keeps the caller's list itself, so flag changes made by the owner show after notifying, and
     * redraws every row.
     */
    public void setMaterials(List<MaterialBean> materials) {
        this.materials = materials;
        notifyDataSetChanged();
    }

    public void setItemListener(DialCenterListAdapter.OnDialItemClickListener itemListener) {
        this.itemListener = itemListener;
    }
}
