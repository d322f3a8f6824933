/*
 * setVideos copies the clips into videos before the dialog is shown. onCreateView then builds the
 * whole layout in code: a horizontal row of square thumbnails that Glide loads from each
 * MediaBean's path, with a done button below it. Dragging a thumbnail left or right reorders
 * videos in place. Done hands the callback a fresh copy of the current order and then dismisses
 * the dialog.
 */
package app.editor.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

import model.MediaBean;

/**
 * 调整视频片段顺序：长按拖动片段，点完成后回调新的顺序
 */
public class VideoOrderChangeDialog extends DialogFragment {

    public interface OrderChangeCallback {
        void onOrderChange(ArrayList<MediaBean> mediaBeans);
    }

    /**
     * The dialog's own working copy, so reordering never touches the list passed to setVideos.
     */
    private final ArrayList<MediaBean> videos = new ArrayList<>();
    private OrderChangeCallback orderChangeCallback;

    public void setOrderChangeCallback(OrderChangeCallback callback) {
        orderChangeCallback = callback;
    }

    public void setVideos(ArrayList<MediaBean> mediaBeans) {
        videos.clear();
        if (mediaBeans != null) {
            videos.addAll(mediaBeans);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Example: density 3.0 gives (int) 216.0 = 216 px; the cast truncates any fraction.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The width and height are both size, so every thumbnail is the same square, and
                // RecyclerView.LayoutParams suit the RecyclerView parent.
                image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Glide.with(holder.itemView).load(videos.get(position).getPath()).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return videos.size();
            }
        };
        list.setAdapter(adapter);
        // LEFT and RIGHT are the drag directions that fit the horizontal list; swipe flags of 0
        // turn swiping off, so onSwiped never has work to do.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                // videos is swapped before notifyItemMoved, so later binds read the new order; a
                // long drag arrives as a chain of these calls.
                Collections.swap(videos, from.getAdapterPosition(), to.getAdapterPosition());
                adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(list);
        // The list is exactly one thumbnail high.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        Button done = new Button(getContext());
        done.setText("完成");
        done.setOnClickListener(v -> {
            if (orderChangeCallback != null) {
                // A copy, so the caller's list does not change if this dialog's videos is edited
                // later.
                orderChangeCallback.onOrderChange(new ArrayList<>(videos));
            }
            // The dialog dismisses even when no callback is set.
            dismiss();
        });
        root.addView(done);
        return root;
    }
}
