/*
 * Shows the user's customized watch dials, each drawn from two images: a background image rounded
 * to 4dp and a template image placed on top as the foreground. The owner supplies the list with
 * setDialList, switches edit mode with setEditMode, and gets taps and long presses by adapter
 * position through OnDialItemListener. Each bean's selected flag drives the row's look. In edit
 * mode it sets a translucent overlay and the level of the delete marker. Otherwise it shows the
 * selected cover. The adapter never changes the flag itself.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting.dial;

import com.torrono.mobile.health.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torrono.mobile.health.base.ButterKnifeViewHolder;
import com.torrono.mobile.health.bean.CustomizedDialBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import image.ImageUtils2;

import java.util.List;

public class CustomizedDialListAdapter extends RecyclerView.Adapter<CustomizedDialListAdapter.ViewHolder> {

    /**
     * Null until setDialList is called; getItemCount reports 0 in that case. The list is held by
     * reference, so changes the owner makes to it show up on the next bind.
     */
    private List<CustomizedDialBean> dialList;

    /**
     * Taken from the parent in onCreateViewHolder. onBindViewHolder and the Glide callbacks rely
     * on a holder having been created before any bind.
     */
    private Context context;

    public interface OnDialItemListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    private OnDialItemListener itemListener;
    /**
     * Read only while binding. setEditMode does not notify, so rows already on screen keep their
     * old look until the caller refreshes them.
     */
    private boolean editMode;

    public boolean isEditMode() {
        return editMode;
    }

    public CustomizedDialListAdapter() {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // The S5 model uses its own row layout. Both layouts must provide the ids bound by the
        // view binding and have a ConstraintLayout root.
        int layoutId = WatchStatus.isS5Model() ? R.layout.item_watch_dial_customized_s5 : R.layout.item_watch_dial_customized;
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Returning true consumes the long press, so no regular click fires after it, even when no
     * listener is set.
     */
    private boolean handleItemLongClick(int position, View view) {
        if (itemListener != null) {
            itemListener.onItemLongClick(position);
        }
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CustomizedDialBean customizedDialBean = dialList.get(position);
        // Cancels the loads started by this holder's previous binding, so a recycled row cannot
        // receive an image of the dial it showed before.
        Glide.with(context).clear(holder.bgTarget);
        Glide.with(context).clear(holder.fgTarget);
        // The background image is decoded, rounded with a 4dp radius and set as the view
        // background, so the template image drawn with setImageDrawable appears on top of it.
        holder.bgTarget = Glide.with(context).load(customizedDialBean.getImageUrl()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                BitmapDrawable roundedBitmap = ImageUtils2.toRoundedDrawable(((BitmapDrawable) resource).getBitmap(),
                        SizeUtil.dp2px(context, 4));
                holder.imgPreview.setBackground(roundedBitmap);
            }
        });
        // Template URLs that already contain "http" are used as they are, and others are treated
        // as relative to the CDN base. For example, "dial/a.png" becomes AppConfig.cdnResourceUrl
        // + "dial/a.png".
        String path = customizedDialBean.getTemplateUrl().contains("http") ? customizedDialBean.getTemplateUrl() : AppConfig.cdnResourceUrl + customizedDialBean.getTemplateUrl();
        holder.fgTarget = Glide.with(context)
                .load(path)
                .placeholder(R.drawable.img_default_gray_bg)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // CENTER_CROP is applied only when the real template arrives, so the gray
                        // placeholder keeps the view's existing scale type.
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

        // Both branches set the foreground and both marker views, because a recycled holder may
        // still carry the state of another dial or mode.
        if (editMode) {
            holder.imgSelectedCover.setVisibility(View.GONE);
            holder.imgSelectForDelete.setVisibility(View.VISIBLE);
            if (customizedDialBean.isSelected()) {
                // "#80ffffff" is white at about 50% alpha, laid over a selected row to mark it for
                // deletion. Image level 1 versus 0 switches the delete marker's drawable state.
                Drawable drawable = new ColorDrawable(Color.parseColor("#80ffffff"));
                holder.flWrapper.setForeground(drawable);
                holder.imgSelectForDelete.setImageLevel(1);
            } else {
                holder.flWrapper.setForeground(null);
                holder.imgSelectForDelete.setImageLevel(0);
            }
        } else {
            // Outside edit mode, only the selected cover shows selection, and any deletion overlay
            // left from edit mode is removed.
            int visibility = customizedDialBean.isSelected() ? View.VISIBLE : View.GONE;
            holder.imgSelectedCover.setVisibility(visibility);
            holder.imgSelectForDelete.setVisibility(View.GONE);
            holder.flWrapper.setForeground(null);
        }

        // The listener captures the position at bind time. If items move without a rebind, it
        // reports the old position.
        holder.rootView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClick(position);
            }
        });
        holder.rootView.setOnLongClickListener(v -> handleItemLongClick(position, v));

    }

    @Override
    public int getItemCount() {
        return dialList == null ? 0 : dialList.size();
    }

    public class ViewHolder extends ButterKnifeViewHolder {
        @BindView(R.id.img_preview)
        RoundedImageView imgPreview;

        @BindView(R.id.img_selected_cover)
        ImageView imgSelectedCover;
        @BindView(R.id.img_select_for_delete)
        ImageView imgSelectForDelete;
        @BindView(R.id.fl_wrapper)
        FrameLayout flWrapper;
        ConstraintLayout rootView;
        SimpleTarget<Drawable> bgTarget;
        SimpleTarget<Drawable> fgTarget;

        /**
         * The cast requires the row layout's root view to be a ConstraintLayout, otherwise
         * construction throws ClassCastException.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = (ConstraintLayout) itemView;
        }
    }

    /**
     * Stores the caller's list itself and redraws every row.
     */
    public void setDialList(List<CustomizedDialBean> dialList) {
        this.dialList = dialList;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setItemListener(OnDialItemListener itemListener) {
        this.itemListener = itemListener;
    }
}
