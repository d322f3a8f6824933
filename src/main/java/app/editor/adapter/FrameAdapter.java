/*
 * Lays out a strip of video clip frames between two transparent spacer rows that are paddingWidth
 * wide. Each clip row is frameSize tall, and its width scales with the clip's duration at
 * frameSize per second; VideoEditFrameView draws it using the rounded-up seconds. Adapter
 * positions are one ahead of frame indexes because position 0 is a spacer, and selectedPosition
 * holds a frame index. setFrames copies the given list into the adapter's own list, and long
 * presses on any frame go to one shared listener.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.lib.video.edit.view.VideoEditFrameView;

import model.MediaBean;

import java.util.ArrayList;

public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Owned list, created here; setFrames only clears and refills it.
     */
    private ArrayList<MediaBean> frames = new ArrayList<>();
    /**
     * Frame index, not adapter position, of the clip whose select box is shown.
     */
    private int selectedPosition = 0;
    private View.OnLongClickListener longClickListener;
    private int frameSize;
    private int paddingWidth;

    public FrameAdapter(Context context, int size, int padding) {
        inflater = LayoutInflater.from(context);
        this.frameSize = size;
        this.paddingWidth = padding;
    }

    public ArrayList<MediaBean> getFrames() {
        return frames;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnFrameLongClickListener(View.OnLongClickListener l) {
        longClickListener = l;
    }

    /**
     * Null or empty input is ignored and keeps the previous frames and selection. Other values are
     * clamped into 0..size-1, so 7 with five frames becomes 4 and -1 becomes 0; -2 is stored as is
     * and matches no frame, so no box is shown.
     */
    public void setFrames(ArrayList<MediaBean> frames, int selectedPosition) {
        if (frames == null || frames.size() == 0) {
            return;
        }
        this.frames.clear();
        this.frames.addAll(frames);
        if (selectedPosition != -2) {
            if (selectedPosition < 0) {
                selectedPosition = 0;
            } else if (selectedPosition >= frames.size()) {
                selectedPosition = frames.size() - 1;
            }
        }
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (frames == null) {
            return 2;
        }
        // Two extra rows for the spacers; for example, three frames give five rows.
        return frames.size() + 2;
    }

    // 首尾两项为空白占位
    @Override
    public int getItemViewType(int position) {
        if (frames == null) {
            return 100;
        }
        int size = frames.size();
        if (position == 0) {
            return 100;
        }
        // The pre-increment makes this size+1, the last position: with three frames, rows 0 and 4
        // are spacers and rows 1 to 3 are frames.
        if (position == ++size) {
            return 100;
        }
        return 101;
    }

    /**
     * Takes a frame index and redraws only when the value actually changes.
     */
    public void setSelectedPosition(int position) {
        if (position != selectedPosition) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int type = holder.getItemViewType();
        if (type != 101) {
            return;
        }
        // Converts the adapter position to a frame index by undoing the leading spacer.
        position = position - 1;
        if (position < 0 || position >= frames.size()) {
            return;
        }

        final MediaBean frame = frames.get(position);
        if (frame == null)
            return;

        FrameViewHolder viewHolder = (FrameViewHolder) holder;
        // Both sides are set to frameSize first; the width is then replaced with the
        // duration-based value below.
        viewHolder.itemView.getLayoutParams().height = frameSize;
        viewHolder.itemView.getLayoutParams().width = frameSize;
        viewHolder.itemView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // 时长按秒向上取整
        final int seconds = frame.getDuration() % 1000 == 0 ? (int) (frame.getDuration() / 1000) : (int) (frame.getDuration() / 1000) + 1;
        // The width uses the exact duration, not the rounded seconds: 2500 ms with frameSize 100
        // gives 250 px, while seconds is 3.
        params.width = (int) (frame.getDuration() / 1000.0f * frameSize);
        holder.itemView.setLayoutParams(params);
        viewHolder.frameView.init(frame, frameSize, seconds);
        // Compared after the shift, so selectedPosition is matched as a frame index.
        if (selectedPosition == position) {
            viewHolder.selectBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectBox.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 101) {
            View view = inflater.inflate(R.layout.item_video_edit_frame, parent, false);
            return new FrameViewHolder(view);
        } else if (viewType == 100) {
            // Spacer rows are plain transparent views, paddingWidth wide and matching the parent's
            // height, and are never bound.
            View view = new View(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(paddingWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(Color.TRANSPARENT);
            return new EmptyViewHolder(view);
        }
        return null;

    }

    class FrameViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

        public VideoEditFrameView frameView;
        public View selectBox;

        public FrameViewHolder(View itemView) {
            super(itemView);
            frameView = itemView.findViewById(R.id.frame_view);
            selectBox = itemView.findViewById(R.id.v_select_box);
            frameView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                longClickListener.onLongClick(v);
            }
            return false;
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
