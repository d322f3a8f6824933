/*
 * Shows a grid of media thumbnails whose selection state is kept in the static SelectionManager,
 * not in the adapter. The toggle icon removes or adds the item there and posts
 * msg_media_select_change on LiveEventBus. Each bind then reads SelectionManager to show a 1-based
 * order number or a mask over items that cannot be picked. In ALL mode, adding is blocked at 30
 * combined items or past 30 minutes of combined duration.
 */
package app.editor.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.SelectionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.health.component.player.AppContext;
import com.torrono.mobile.lib.video.edit.util.EditStepHistory;
import com.torrono.mobile.lib.video.edit.util.TimeFormatter;
import com.torrono.mobile.health.tool.ToastHelper;

import config.StoragePaths;

import model.MediaBean;
import model.MediaSelectType;

import java.util.ArrayList;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

    private ArrayList<MediaBean> mediaList;

    private MediaClickListener listener;

    private int itemSize;

    public MediaAdapter(ArrayList<MediaBean> mediaList, int itemSize) {
        this.mediaList = mediaList;
        this.itemSize = itemSize;
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, final int position) {
        // Visibility is reset on every bind, before the null check below.
        holder.itemView.setVisibility(View.VISIBLE);

        final MediaBean media = mediaList.get(position);
        // A null entry returns before any binding, so the recycled views keep what they last
        // showed.
        if (media == null) {
            return;
        }

        // Only the cover is sized to itemSize, giving a square thumbnail.
        ViewGroup.LayoutParams params = holder.cover.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        holder.cover.setLayoutParams(params);

        // Thumbnails are centre-cropped and not written to the disk cache.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop();
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load(media.getPath())
                .apply(requestOptions)
                .into(holder.cover);

        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onClick(View v) {
                // A true result means the item was selected and has now been removed, so the
                // adding branch is skipped.
                if (SelectionManager.removeSelected(media)) {
                    LiveEventBus.get("msg_media_select_change").post(true);
                } else {
                    if (MediaSelectType.ALL.equals(StoragePaths.selectType)) {
                        // Edit steps plus selected items are capped: 25 steps and 5 selected make
                        // 30, so a further add is refused with a toast.
                        if (EditStepHistory.getInstance().getCurrentStepSize() + SelectionManager.getSelectedCount() >= 30) {
                            ToastHelper.getInstance(AppContext.getContext()).showText(String.format(AppContext.getContext().getResources().getString(R.string.max_add_media_count_hint)));
                            return;
                        }

                        // The limit is 30 * 60 * 1000 = 1,800,000 ms; the current edit duration,
                        // SelectionManager.getTotalSize() and this item's duration are summed
                        // against it.
                        if (EditStepHistory.getInstance().getCurrentDuration() + SelectionManager.getTotalSize() + media.getDuration() > 30 * 60 * 1000) {
                            ToastHelper.getInstance(AppContext.getContext()).showText(String.format(AppContext.getContext().getResources().getString(R.string.max_add_media_time_hint), 30));
                            return;
                        }
                    }

                    // The change event is posted only when addSelected returns true.
                    if (SelectionManager.addSelected(media)) {
                        LiveEventBus.get("msg_media_select_change").post(true);
                    }
                }
            }
        });

        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when tapped rather than captured at bind time, so it
                    // follows moves made since the bind.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });

        // The order number is 1-based: the third item selected shows 3.
        int index = SelectionManager.indexOfSelected(media);
        if (index != -1) {
            holder.selectCount.setText(String.valueOf(index + 1));
            holder.selectCount.setVisibility(View.VISIBLE);
            holder.mask.setVisibility(View.VISIBLE);
            holder.mask.setSelected(true);
            holder.select.setSelected(true);
        } else {
            holder.selectCount.setText("");
            holder.selectCount.setVisibility(View.GONE);
            holder.select.setSelected(false);
            holder.mask.setSelected(false);
            // In this mode, nothing selected means no mask; a selected video masks every
            // unselected item; with only photos selected, videos are masked and photos are masked
            // once the count reaches maxSelectCount.
            if (MediaSelectType.SELECT_PHOTO_OR_VIDEO.equals(StoragePaths.selectType)) {
                if (SelectionManager.isSelectionEmpty()) {
                    holder.mask.setVisibility(View.GONE);
                } else if (SelectionManager.hasVideoSelected()) {
                    holder.mask.setVisibility(View.VISIBLE);
                } else {
                    if (media.isVideo()) {
                        holder.mask.setVisibility(View.VISIBLE);
                    } else {
                        if (SelectionManager.getSelectedCount() >= StoragePaths.maxSelectCount) {
                            holder.mask.setVisibility(View.VISIBLE);
                        } else {
                            holder.mask.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // In other modes an unselected item is masked once the selection reaches
                // maxSelectCount.
                if (SelectionManager.getSelectedCount() >= StoragePaths.maxSelectCount) {
                    holder.mask.setVisibility(View.VISIBLE);
                } else {
                    holder.mask.setVisibility(View.GONE);
                }
            }
        }

        if (media.isVideo()) {
            holder.duration.setVisibility(View.VISIBLE);
            // The cast applies to getDuration before the integer division, so 65,400 ms becomes 65
            // seconds for the formatter.
            holder.duration.setText(TimeFormatter.format((int) media.getDuration() / 1000));
        } else {
            holder.duration.setVisibility(View.GONE);
        }
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_media, viewGroup, false);
        return new MediaViewHolder(view);
    }

    /**
     * The list is replaced and every row is redrawn.
     */
    public void setMediaList(ArrayList<MediaBean> mediaList) {
        this.mediaList = mediaList;
        notifyDataSetChanged();
    }

    public void setListener(MediaClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mediaList == null ? 0 : mediaList.size();
    }

    public interface MediaClickListener {
        void onItemClick(int position);
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public ImageView select;
        public TextView selectCount;
        public TextView duration;

        public View mask;

        public MediaViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            selectCount = itemView.findViewById(R.id.tv_select_count);
            mask = itemView.findViewById(R.id.v_mask);
            duration = itemView.findViewById(R.id.tv_duration);
            select = itemView.findViewById(R.id.iv_select);
        }
    }
}
