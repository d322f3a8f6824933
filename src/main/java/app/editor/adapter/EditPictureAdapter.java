/*
 * Shows a row of picture thumbnails followed by an add button, and keeps one picture marked as
 * selected. The list given to the constructor is held by reference, and removeItem changes it in
 * place, so getItems reflects removals. Tapping a thumbnail or calling selectPosition stores the
 * selected index, redraws every row and reports the picture to the listener; tapping the add row
 * calls onAddClick. Row count and view types both depend on StoragePaths.MAX_PICTURE_COUNT, and
 * the add row disappears once the list reaches that limit.
 */
package app.editor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.health.component.player.AppContext;

import config.StoragePaths;
import model.MediaBean;
import listener.OnPictureChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片编辑列表适配器
 * 未达上限时列表的item个数比items.size()多一个，是因为还有添加图片按钮
 */
public class EditPictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnPictureChangeListener listener;
    /**
     * Index into items of the picture whose selection box is shown; it starts at the first
     * picture.
     */
    private int selectedPosition = 0;

    private ArrayList<MediaBean> items;

    public EditPictureAdapter(ArrayList<MediaBean> items) {
        this.items = items;
    }

    /**
     * The redraw happens for any position, but the listener fires only for an index inside the
     * list, so selecting the add row's index marks no picture and reports nothing.
     */
    public void selectPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
        if (listener != null && position < items.size()) {
            listener.onPictureSelected(items.get(position), position);
        }
    }

    public ArrayList<MediaBean> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 1;
        }
        int n = items.size();
        // If the limit were 9, five pictures give 6 rows (five plus the add row), while nine or
        // more give exactly 9, so pictures past the limit are never bound.
        return n < StoragePaths.MAX_PICTURE_COUNT ? n + 1 : StoragePaths.MAX_PICTURE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null) {
            // With no list, the single row is the add row.
            return 102;
        }
        final int size = items.size();
        // At or above the limit every row is a picture row, so no add button appears.
        if (size >= StoragePaths.MAX_PICTURE_COUNT) {
            return 101;
        }

        // Below the limit, the row just past the last picture is the add row; for example, three
        // pictures put it at position 3.
        if (position == size) {
            return 102;
        }
        return 101;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void removeItem(int position) {
        if (items == null) {
            return;
        }

        // Out-of-range positions, including the add row's index, are ignored.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
            // A list that filled every row gets its last row back (the add button, or the next
            // picture), announced as inserted.
            if (items.size() >= StoragePaths.MAX_PICTURE_COUNT - 1) {
                notifyItemInserted(StoragePaths.MAX_PICTURE_COUNT - 1);
            }
            // Rebinding from the removed position to the end with a payload goes through the
            // three-argument onBindViewHolder, where picture rows only become visible again and
            // the add row is fully rebound.
            notifyItemRangeChanged(position, getItemCount() - position,"payload");
        }
    }

    public void setOnPictureChangeListener(OnPictureChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setVisibility(View.VISIBLE);
        if (holder.getItemViewType() == 101) {
            // A picture-type row whose position falls outside the list is left unbound.
            if (position >= items.size() ) {
                return;
            }
            final MediaBean media = items.get(position);
            if (media == null) {
                return;
            }
            PictureViewHolder pictureHolder = ((PictureViewHolder)holder);
            RequestOptions options = new RequestOptions();
            // The corner radius comes from the dimension resources through the application
            // context, not the row's context.
            int corner = AppContext.getContext().getResources().getDimensionPixelOffset(R.dimen.picture_item_corner);
            // Disk caching is off, so every bind decodes the file at media.getPath() again; the
            // image is center-cropped first and then its corners are rounded.
            options = options.diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(new CenterCrop(), new RoundedCorners(corner));
            Glide.with(holder.itemView.getContext())
                    .asBitmap()
                    .load(media.getPath())
                    .apply(options)
                    .into(pictureHolder.icon);
            // The check uses the holder's adapter position, not the bound position.
            if (selectedPosition == holder.getAdapterPosition()) {
                pictureHolder.selectBox.setVisibility(View.VISIBLE);
            } else {
                pictureHolder.selectBox.setVisibility(View.GONE);
            }
            // Each bind replaces the click listener; it reads the adapter position at tap time,
            // stores it as selected and redraws all rows before notifying the listener.
            pictureHolder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = holder.getAdapterPosition();
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onPictureSelected(media, selectedPosition);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 101 ) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_edit, parent, false);
            return new PictureViewHolder(view);
        } else if (viewType == 102) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_edit_add, parent, false);
            return new AddViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        // Empty payloads mean a full bind, and add rows are always fully rebound; picture rows
        // with payloads keep their loaded image and selection box.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            final int viewType = holder.getItemViewType();
            if (viewType == 102) {
                onBindViewHolder(holder, position);
            } else if (viewType == 101) {
                ((PictureViewHolder)holder).itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Non-static so that it shares the adapter's state; it holds the thumbnail and its
     * selection-box overlay.
     */
    public class PictureViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public View selectBox;

        public PictureViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_picture);
            selectBox = itemView.findViewById(R.id.v_box);
        }
    }

    /**
     * Its click handler reads the adapter's listener field at tap time, so a listener set after
     * the row is created still receives onAddClick.
     */
    public class AddViewHolder extends RecyclerView.ViewHolder {

        public AddViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddClick();
                    }
                }
            });
        }
    }

}
