/*
 * Shows sticker icons from a list of StickerItem and passes the tapped item to the
 * StickerDialogFragment.StickerListener. No selection state is kept, and each tap is mapped back
 * to an item through the row's adapter position at the moment of the tap.
 */
package app.editor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.lib.video.edit.R;

import app.editor.dialog.StickerDialogFragment;
import model.StickerItem;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    private ArrayList<StickerItem> items;
    private StickerDialogFragment.StickerListener listener;

    public StickerAdapter(ArrayList<StickerItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        // Only the icon resource is bound; the item itself is looked up again when the row is
        // tapped.
        StickerItem sticker = items.get(position);
        holder.icon.setImageResource(sticker.getResId());
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Uses the holder's current adapter position, not the bound one, so a tap
                    // picks whatever item the row holds at that moment.
                    listener.onStickerSelected(items.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_sticker, parent, false);
        return new StickerViewHolder(view);
    }

    public void setOnStickerSelectedListener(StickerDialogFragment.StickerListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items != null ? items.size() : 0;
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;

        public StickerViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_sticker);
        }

    }
}
