/*
 * Shows photos as square covers of a fixed pixel size, loaded by Glide with center-crop and no
 * disk cache. setItems swaps the whole list and redraws every row, and a tap on a cover hands its
 * MediaBean to the OnPicSelectListener.
 */
package app.editor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torrono.mobile.lib.video.edit.R;

import model.MediaBean;

import java.util.ArrayList;

public class PuzzlePicAdapter extends RecyclerView.Adapter<PuzzlePicAdapter.PuzzlePicViewHolder> {

    private ArrayList<MediaBean> items;
    private OnPicSelectListener listener;
    /**
     * Edge length in pixels of every cover; it is applied to both width and height on each bind.
     */
    private int size;

    public PuzzlePicAdapter(ArrayList<MediaBean> items, int size) {
        this.items = items;
        this.size = size;
    }

    @Override
    public void onBindViewHolder(final PuzzlePicViewHolder holder, int position) {
        holder.itemView.setVisibility(View.VISIBLE);
        final MediaBean media = items.get(position);
        // A null entry skips sizing, loading and the click listener for that row.
        if (media == null) {
            return;
        }
        ViewGroup.LayoutParams params = holder.cover.getLayoutParams();
        params.width = params.height = size;
        holder.cover.setLayoutParams(params);
        RequestOptions options = new RequestOptions();
        // With disk caching off, each bind decodes the image from its path again.
        options = options.diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop();
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load(media.getPath())
                .apply(options)
                .into(holder.cover);
        // The listener field is read at tap time, so a listener set after binding still receives
        // the photo captured here.
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPicSelected(media);
                }
            }
        });

    }

    @Override
    public PuzzlePicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle_pic_select, parent, false);
        return new PuzzlePicViewHolder(view);
    }

    /**
     * Replaces the list by reference; null makes the adapter empty through getItemCount.
     */
    public void setItems(ArrayList<MediaBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnPicSelectListener(OnPicSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class PuzzlePicViewHolder extends RecyclerView.ViewHolder {

        public ImageView cover;

        public PuzzlePicViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
        }
    }

    /**
     * Receives the MediaBean of the tapped cover.
     */
    public interface OnPicSelectListener {

        void onPicSelected(MediaBean photo);

    }
}
