/*
 * Shows up to six chosen photo files and, while fewer than six are chosen, a trailing slot with an
 * add button. Each filled slot shows the image loaded with Glide and a delete button. Clicks on
 * the add button go to the listener's onItemClick2 and clicks on the delete button go to
 * onItemLongClick2, both with the row's layout position.
 */
package app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.R;

import java.io.File;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    private ItemEventListener listener;
    private List<File> photos;
    private Context context;

    public PhotoAdapter(List<File> photos) {
        this.photos = photos;
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView addButton;
        ImageView photoImage;
        ImageView deleteButton;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            addButton = itemView.findViewById(R.id.add_button);
            photoImage = itemView.findViewById(R.id.image_button);
            deleteButton = itemView.findViewById(R.id.delete_button);

            addButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Any click that is not on the add button comes from the delete button, the only
                // other view given this listener.
                if (v.getId() == R.id.add_button) {
                    listener.onItemClick2(v, getLayoutPosition());
                } else {
                    listener.onItemLongClick2(v, getLayoutPosition());
                }
            }
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_item_upload_photo, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // Positions past the end of the list are the add slot, and a null entry inside the list is
        // shown the same way.
        if (photos == null || photos.size() <= position) {
            holder.photoImage.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            File file = photos.get(position);
            if (file != null) {
                holder.photoImage.setVisibility(View.VISIBLE);
                Glide.with(context).load(photos.get(position)).into(holder.photoImage);
                holder.addButton.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.photoImage.setVisibility(View.GONE);
                holder.addButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Below six photos, one extra row is counted for the add slot. Three photos give four
        // rows, with position 3 showing the add button, while six photos give exactly six rows and
        // no add slot. The list must be non-null here because size is called on it directly.
        return photos.size() < 6 ? photos.size() + 1 : photos.size();
    }

    public void setPhotos(List<File> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    public void setListener(ItemEventListener l) {
        this.listener = l;
    }
}
