/*
 * Shows each entry of ColorPalette.COLORS as a round swatch and reports taps by index. The palette
 * array fixes the row count, and the listener receives the layout position, which callers can use
 * as an index into the same palette.
 */
package app.editor.adapter;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torrono.mobile.lib.video.edit.R;

import androidx.core.content.ContextCompat;
import config.ColorPalette;

public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.ColorViewHolder> {

    private TextColorItemListener listener;
    /**
     * Entries are resolved with ContextCompat.getColor on bind, so they are color resource ids,
     * not ARGB values.
     */
    private int[] colors = ColorPalette.COLORS;

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // Each palette entry goes through ContextCompat with the view's context before it is
        // drawn.
        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(holder.itemView.getContext(), colors[position]));
        // Glide circle-crops the solid ColorDrawable, so each swatch draws as a circle.
        Glide.with(holder.itemView.getContext())
                .load(colorDrawable)
                .apply(new RequestOptions().circleCrop())
                .into(holder.swatch);
        holder.swatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The layout position matches the palette index because the adapter never
                    // changes its rows.
                    listener.onItemClick(holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_color, parent, false);
        return new ColorViewHolder(view);
    }

    public void setOnColorClickListener(TextColorItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {

        ImageView swatch;

        public ColorViewHolder(View view) {
            super(view);
            // The row layout's root must itself be an ImageView, because the view is cast
            // directly.
            swatch = (ImageView)view;
        }
    }

    /**
     * Receives the index of the tapped swatch within the palette.
     */
    public interface TextColorItemListener {

        void onItemClick(int position);

    }
}
