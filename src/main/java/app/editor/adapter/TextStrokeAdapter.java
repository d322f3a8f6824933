/*
 * Shows a fixed set of nine stroke-effect icons and reports the tapped index through
 * TextStrokeItemListener. The row count is the array length, and index 0 is the no-effect icon, so
 * callers map the reported position to an effect by this array's order.
 */
package app.editor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.lib.video.edit.R;

public class TextStrokeAdapter extends RecyclerView.Adapter<TextStrokeAdapter.StrokeViewHolder> {

    private TextStrokeItemListener listener;
    /**
     * Order matters: listeners receive indexes into this array, so reordering it changes which
     * effect each index means.
     */
    private int[] strokeIcons = new int[]{
            R.drawable.ic_text_effect_none, R.drawable.ic_text_effect1, R.drawable.ic_text_effect2,
            R.drawable.ic_text_effect3, R.drawable.ic_text_effect4, R.drawable.ic_text_effect5,
            R.drawable.ic_text_effect6, R.drawable.ic_text_effect7, R.drawable.ic_text_effect8
    };

    @Override
    public void onBindViewHolder(StrokeViewHolder holder, int position) {
        holder.icon.setImageResource(strokeIcons[position]);
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The layout position equals the icon index because the set of rows never
                    // changes.
                    listener.onItemClick(holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public StrokeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_stoke, parent, false);
        return new StrokeViewHolder(view);
    }

    public void setOnStrokeClickListener(TextStrokeItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return strokeIcons.length;
    }

    public static class StrokeViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;

        public StrokeViewHolder(View view) {
            super(view);
            // The row layout's root must be an ImageView, because the view is cast directly.
            icon = (ImageView)view;
        }
    }

    public interface TextStrokeItemListener {

        void onItemClick(int position);

    }
}
