/*
 * Lays out square background tiles with a fixed import tile at position 0 and the drawable
 * resources from backgrounds after it. Position p above zero shows backgrounds.get(p - 1), and
 * taps report either an import request or that resource id to the CutoutBgListener, when one is
 * set.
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

import java.util.ArrayList;

public class CutoutBgAdapter extends RecyclerView.Adapter<CutoutBgAdapter.CutoutBgViewHolder> {
    /**
     * Both types inflate item_cutout_bg in onCreateViewHolder; the codes only choose the branch in
     * onBindViewHolder.
     */
    private final int typeImport = 1;
    private final int typeItem = 2;

    private ArrayList<Integer> backgrounds;
    private CutoutBgListener listener;
    private int itemSize;

    public CutoutBgAdapter(ArrayList<Integer> backgrounds, int itemSize) {
        this.backgrounds = backgrounds;
        this.itemSize = itemSize;
    }

    @Override
    public void onBindViewHolder(CutoutBgViewHolder holder, final int position) {

        // Each bind sets width and height to itemSize pixels so that recycled tiles stay square.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        holder.itemView.setLayoutParams(params);

        if (getItemViewType(position) == typeImport) {
            holder.image.setBackgroundResource(R.drawable.ic_cutout_import);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImportClick();
                    }
                }
            });
        } else {
            // Shifts past the import tile: position 1 maps to index 0 and position 4 to index 3.
            final int index = position - 1;

            // getItemCount counts the import tile, so index stays below backgrounds.size().
            // This return keeps get(index) in range regardless.
            if (index >= backgrounds.size()) {
                return;
            }

            // The corner radius comes from app resources; centre-crop and then rounded corners
            // shape each thumbnail, and disk caching is off for these loads.
            int corner = AppContext.getContext().getResources().getDimensionPixelOffset(R.dimen.picture_item_corner);
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).transform(new CenterCrop(), new RoundedCorners(corner));
            Glide.with(holder.itemView.getContext())
                    .asBitmap()
                    .load(backgrounds.get(index))
                    .apply(requestOptions)
                    .into(holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The list is read at tap time, so the id reported is whatever backgrounds
                        // holds at index then.
                        listener.onBgSelected(backgrounds.get(index));
                    }
                }
            });
        }
    }

    @Override
    public CutoutBgViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cutout_bg, viewGroup, false);
        return new CutoutBgViewHolder(view);
    }

    public void setListener(CutoutBgListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so not even the import tile shows; an empty list gives
        // only the import tile.
        return backgrounds != null ? backgrounds.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? typeImport : typeItem;
    }

    public interface CutoutBgListener {
        void onImportClick();

        void onBgSelected(int resId);
    }

    public static class CutoutBgViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public CutoutBgViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_bg);
        }
    }
}
