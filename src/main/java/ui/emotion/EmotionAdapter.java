/*
 * Shows a list of emoji beans as image cells in a RecyclerView and reports taps to one optional
 * listener. Each cell inflates item_emotion and loads the bean's URL into its ImageView with
 * Glide. Beans without a URL get a cleared cell that cannot be tapped.
 */
package ui.emotion;

import com.torrono.mobile.health.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torrono.mobile.health.bean.EmotionBean;

import java.util.List;

public class EmotionAdapter extends RecyclerView.Adapter<EmotionAdapter.EmotionViewHolder> {

    private final Context context;

    /**
     * The caller's list, read directly rather than copied; when null the adapter reports no items.
     */
    private final List<EmotionBean> emotions;

    private OnEmotionClickListener listener;

    public EmotionAdapter(Context context, List<EmotionBean> emotions) {
        this.context = context;
        this.emotions = emotions;
    }

    @Override
    public void onBindViewHolder(EmotionViewHolder holder, int position) {
        EmotionBean emotion = emotions.get(position);
        // Both branches fully reset a recycled holder. An empty URL cancels any pending Glide
        // load, drops the old picture and removes the click handler, so the cell can neither show
        // nor report a previous emoji.
        if (!TextUtils.isEmpty(emotion.getUrl())) {
            Glide.with(context)
                    .load(emotion.getUrl())
                    .into(holder.image);
            holder.image.setOnClickListener(v -> {
                // The listener is read at tap time, so one set after binding still receives
                // clicks.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            });
        } else {
            Glide.with(context).clear(holder.image);
            holder.image.setImageDrawable(null);
            holder.image.setOnClickListener(null);
        }
    }

    @Override
    public EmotionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_emotion, null);
        return new EmotionViewHolder(view);
    }

    public void setListener(OnEmotionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return emotions == null ? 0 : emotions.size();
    }

    public interface OnEmotionClickListener {
        void onItemClick(View view, int position);
    }

    static class EmotionViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public EmotionViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
