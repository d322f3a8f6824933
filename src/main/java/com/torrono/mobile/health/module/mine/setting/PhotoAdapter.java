/*
 * Shows up to six images from a list of paths in a RecyclerView, followed by an "add" tile while
 * fewer than six paths exist. getItemCount and getItemViewType share one layout rule: photos fill
 * positions 0 to size-1 and the add tile, when present, sits at position size. onCreateViewHolder
 * inflates a layout per view type, and onBindViewHolder loads a rounded image only into photo
 * cells. Both holders forward clicks to the one optional listener, passing the adapter position.
 * The adapter keeps the caller's list reference, so it reads whatever that list holds at bind
 * time.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;

import java.util.List;

import image.ImageUtils2;

public class PhotoAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List<String> imagePaths;
    private final LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Cap on the number of cells; once the list reaches it, the add tile is dropped.
     */
    private final int maxCount = 6;

    /**
     * The two view types must differ, because onCreateViewHolder and onBindViewHolder choose the
     * holder class by comparing against them.
     */
    private final int photoViewType = 101;
    private int addViewType = 103;

    public PhotoAdapter(Context context, List<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.inflater = LayoutInflater.from(context);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one cell, the add tile, so the user can always add a
        // first photo.
        if (imagePaths == null || imagePaths.isEmpty()) {
            return 1;
        }
        int count = imagePaths.size();
        // Example: 3 paths give 4 cells, 3 photos plus the add tile; 6 paths give 6; 9 paths also
        // give 6, so only the first six are shown.
        return count >= maxCount ? maxCount : count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (imagePaths == null || imagePaths.isEmpty()) {
            return addViewType;
        }
        // Example with 3 paths: positions 0 to 2 are photos and position 3 is the add tile. With 6
        // or more paths, every position is a photo.
        if (imagePaths.size() >= maxCount || position != imagePaths.size()) {
            return photoViewType;
        }
        return addViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = holder.getItemViewType();
        if (viewType == photoViewType) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            // Position indexes straight into imagePaths, which holds because photo types are only
            // given to positions below the list size.
            ImageUtils2.loadRoundedImage(context, imagePaths.get(position), 4, viewHolder.photoImage);
        } else if (viewType == addViewType) {
            AddViewHolder viewHolder = (AddViewHolder) holder;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == photoViewType) {
            View photoView = inflater.inflate(R.layout.item_comment_photo, parent, false);
            return new PhotoViewHolder(photoView);
        } else if (viewType == addViewType) {
            View addView = inflater.inflate(R.layout.item_comment_add_photo, parent, false);
            return new AddViewHolder(addView);
        }
        // getItemViewType returns only the two known types, so this branch is not reached by this
        // adapter's own rules.
        return null;
    }

    /**
     * The whole item view is clickable, not just the image.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView photoImage;
        TextView titleText;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoImage = itemView.findViewById(R.id.image);
            titleText = itemView.findViewById(R.id.txt_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition reflects the current adapter data and can be
                // RecyclerView.NO_POSITION (-1) while a change is being laid out.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * The inflated add layout's root is cast to ImageView, so that layout's root must be an
     * ImageView or creation throws ClassCastException.
     */
    public class AddViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView addImage;

        public AddViewHolder(View itemView) {
            super(itemView);
            addImage = (ImageView) itemView;
            addImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onAddClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * onItemClick fires for photo cells and onAddClick for the add tile.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
        void onAddClick(View view, int position);
    }

}
