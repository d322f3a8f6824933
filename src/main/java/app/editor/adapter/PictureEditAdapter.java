/*
 * Shows a strip of frames taken from one video, one item for each whole second of the MediaBean's
 * duration. Item p asks Glide for the frame p seconds in, and the item at selectedPosition shows a
 * highlight box. Tapping another item moves the selection, redraws every item and tells the
 * listener which second was chosen.
 */
package app.editor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listener.OnPictureChangeListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torrono.mobile.lib.video.edit.R;

import model.MediaBean;

public class PictureEditAdapter extends RecyclerView.Adapter<PictureEditAdapter.PictureViewHolder> {
    /**
     * Starts at 0, so the first frame is boxed before any tap.
     */
    private int selectedPosition = 0;
    private MediaBean dataSource;
    private OnPictureChangeListener listener;

    public PictureEditAdapter(MediaBean dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void onBindViewHolder(@NonNull PictureViewHolder holder, final int position) {
        // frame time in microseconds, one item per second
        final RequestOptions requestOptions = RequestOptions.frameOf(1000 * 1000 * position).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE);
        // Item 3 therefore asks Glide for the frame at 3,000,000 µs of the same path.
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load(dataSource.getPath())
                .apply(requestOptions)
                .into(holder.image);
        if (selectedPosition == position) {
            holder.box.setVisibility(View.VISIBLE);
        } else {
            holder.box.setVisibility(View.GONE);
        }

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the frame that is already selected does nothing and sends no callback.
                if (selectedPosition == position) {
                    return;
                }
                selectedPosition = position;
                // A full redraw is needed so that the previously selected item hides its box.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onPictureSelected(dataSource, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only whole seconds count: 4,500 ms gives 4 items, and anything under 1,000 ms gives
        // none.
        return dataSource == null ? 0 : (int) (dataSource.getDuration() / 1000);
    }

    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_picture_edit, viewGroup, false);
        return new PictureViewHolder(view);
    }

    public void setListener(OnPictureChangeListener listener) {
        this.listener = listener;
    }

    public static class PictureViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public View box;

        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_picture);
            box = itemView.findViewById(R.id.v_box);
        }
    }
}
