/*
 * Drives a grid of picked media using numbered view types: 101 for a picked image, 102 for a
 * single cover cell and 103 for the add button. mode and maxCount set the shape: mode 102 gives
 * one cover cell, and any other mode gives up to nine image cells plus an add cell while fewer
 * than nine are picked. getItemCount, getItemViewType and removeItem all work from the same rule,
 * so the add cell, when present, sits at index items.size(). Each cell forwards taps with its
 * current adapter position to one OnCoverActionListener.
 */
package app.dynamic.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;

import java.util.List;

import image.ImageUtils2;
import model.MediaBean;
import app.camera.SelectionManager;

public class CoverImageAdapter extends BaseDynamicAdapter {
    /**
     * The caller's list, used by reference; removeItem changes it in place.
     */
    private final List<MediaBean> items;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Cell cap: 9 by default and 1 after setMode(102).
     */
    private int maxCount = 9;
    private OnCoverActionListener listener;
    private boolean showAddButton = true;
    /**
     * Starts at 103, which is not 102, so the adapter acts as the image grid until setMode says
     * otherwise.
     */
    private int mode;

    public CoverImageAdapter(Context context, List<MediaBean> items) {
        this.mode = 103;
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public List getItems() {
        return items;
    }

    /**
     * A null list and out-of-range positions are ignored. A list that filled every cell gets its
     * last cell back (the add cell, or the next item), announced as inserted. The payload range
     * change rebinds the following cells so their positions match.
     */
    @Override
    public void removeItem(int position) {
        if (items == null) {
            return;
        }
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
            // Example with maxCount 9: nine items fill nine cells with no add cell; removing one
            // leaves 8, and 8 >= 8, so cell 8 is announced as the returning add cell.
            if (items.size() >= maxCount - 1) {
                notifyItemInserted(maxCount - 1);
            }
            notifyItemRangeChanged(position, getItemCount() - position,
                    "payload");
        }
    }

    /**
     * Any mode other than 102 resets the cap to 9; no rebind is triggered here.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 102) {
            maxCount = 1;
        } else {
            maxCount = 9;
        }
    }

    public void setOnCoverActionListener(OnCoverActionListener listener) {
        this.listener = listener;
    }

    /**
     * Examples: null or empty gives 1 (the add cell alone), 3 items with cap 9 give 4, and 9 items
     * give 9.
     */
    @Override
    public int getItemCount() {
        return items == null || items.isEmpty() ? 1
                : (items.size() < maxCount ? items.size() + 1 : maxCount);
    }

    /**
     * In mode 102 every position of a non-empty list is a cover cell; otherwise the index equal to
     * size is the add cell, and a full list has none.
     */
    @Override
    public int getItemViewType(int position) {
        if (items == null || items.isEmpty()) {
            return 103;
        }
        if (mode == 102) {
            return 102;
        }
        int size = items.size();
        if (size >= maxCount) {
            return 101;
        } else {
            if (position == size) {
                return 103;
            } else {
                return 101;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setVisibility(View.VISIBLE);
        int type = holder.getItemViewType();
        if (type == 101) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            // Image cells read the item at the same index, which works because the add cell comes
            // after all items.
            MediaBean item = items.get(position);
            ImageUtils2.loadRoundedImage(context, item.getPath(),
                    4, imageHolder.imageView);
        } else if (type == 102) {
            MediaBean mediaBean = items.get(position);
            CoverViewHolder coverHolder = (CoverViewHolder) holder;
            // The cover shows the media held by SelectionManager when there is one, and this
            // cell's own item otherwise.
            MediaBean selectedMedia = SelectionManager.getCurrent();
            // A cover the user chose hides the delete and icon views and sets the label to modify
            // cover; otherwise the label reads add cover.
            boolean isModify = selectedMedia != null
                    && selectedMedia.isUserSelectCover();
            if (selectedMedia != null) {
                ImageUtils2.loadRoundedImage(context,
                        selectedMedia.getPath(), 4, coverHolder.imageView);
            } else {
                ImageUtils2.loadRoundedImage(context, mediaBean.getPath(),
                        4, coverHolder.imageView);
            }
            if (showAddButton) {
                coverHolder.deleteView.setVisibility(
                        isModify ? View.GONE : View.VISIBLE);
                coverHolder.iconView.setVisibility(
                        isModify ? View.GONE : View.VISIBLE);
                coverHolder.labelView.setText(isModify ? "修改封面" : "添加封面");
            } else {
                coverHolder.deleteView.setVisibility(View.GONE);
                coverHolder.iconView.setImageResource(
                        R.drawable.iv_reading_badge);
                coverHolder.labelView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each view type gets its own layout and holder; 103 cells get nothing more in
     * onBindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        if (viewType == 101) {
            View itemView = inflater.inflate(R.layout.item_add_image, parent,
                    false);
            return new ImageViewHolder(itemView);
        } else if (viewType == 103) {
            View itemView = inflater.inflate(R.layout.item_add_image_button,
                    parent, false);
            return new AddViewHolder(itemView);
        } else if (viewType == 102) {
            View itemView = inflater.inflate(R.layout.item_cover_image, parent,
                    false);
            return new CoverViewHolder(itemView);
        } else {
            return null;
        }
    }

    /**
     * One callback per cell type, each given the tapped view and the adapter position.
     */
    public interface OnCoverActionListener {
        void onImageClick(View view, int position);

        void onAddClick(View view, int position);

        void onCoverClick(View view, int position);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // The layout's root view is itself the ImageView.
            imageView = (ImageView) itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getAdapterPosition is read at tap time, so it reflects removals made since
                // binding.
                listener.onImageClick(view, getAdapterPosition());
            }
        }
    }

    public class AddViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView imageView;

        public AddViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onAddClick(view, getAdapterPosition());
            }
        }
    }

    public class CoverViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView imageView;
        ImageView deleteView;
        ImageView iconView;
        TextView labelView;
        ConstraintLayout containerLayout;

        public CoverViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_cover);
            deleteView = itemView.findViewById(R.id.iv_del);
            iconView = itemView.findViewById(R.id.iv_reading);
            labelView = itemView.findViewById(R.id.tv_cover);
            containerLayout = itemView.findViewById(R.id.layout_cover);
            // Only the container layout reports cover taps, not the whole cell.
            containerLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onCoverClick(view, getAdapterPosition());
            }
        }
    }
}
