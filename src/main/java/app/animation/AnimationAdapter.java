/*
 * Wraps another RecyclerView adapter and plays entry animations on its items as they are bound.
 * Every data and lifecycle call is forwarded to the wrapped adapter, so item count, ids, view
 * types, view creation and binding all come from it. onBindViewHolder adds the animation step
 * after the inner bind. Subclasses only supply the animators for an item view through
 * getAnimators, and this class gives each of them the shared duration and interpolator.
 */
package app.animation;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 手机端 -> 动画 Adapter 基类
 */
public abstract class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Wrapped adapter that owns the data; it must be non-null, because every override dereferences
     * it.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    /**
     * 动画时长
     */
    private int duration = 250;
    /**
     * 插值器
     */
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * 上次显示动画 item 的位置索引
     */
    private int lastPosition = -1;
    /**
     * 是否只有第一次加载的时候才播放动画
     */
    private boolean firstOnly = true;

    public AnimationAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this.adapter = adapter;
    }

    /**
     * 配置动画集（子类实现）
     *
     * @param view RecyclerView#ViewHolder#itemView
     */
    protected abstract Animator[] getAnimators(View view);

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
        // Position read from the holder after the inner bind. With firstOnly, a holder that
        // reports no position (-1) never animates, because lastPosition starts at -1 and only
        // grows from there.
        int adapterPosition = holder.getAdapterPosition();
        // 如果是 firstOnly && 当前索引 <= 上次显示的索引，那么不动画
        if (firstOnly && adapterPosition <= lastPosition) {
            // 清除所有动画，避免已经播放动画的 View 仍然在执行动画
            ViewHelper.clear(holder.itemView);
        } else {
            // 展示 Item 动画
            for (Animator animator : getAnimators(holder.itemView)) {
                animator.setDuration(duration)
                        .start();
                animator.setInterpolator(interpolator);
            }
            // Records the highest position animated so far. For example, items 0 to 5 animate when
            // first shown, leaving 5; scrolling back to 3 clears the view instead of animating it,
            // and reaching 6 animates and moves the mark to 6.
            lastPosition = adapterPosition;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        adapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        adapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        adapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        adapter.onViewRecycled(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        // The observer is also registered on the wrapped adapter, so notify calls made on that
        // adapter reach the RecyclerView watching this one; unregistering mirrors this in the same
        // order.
        adapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        adapter.unregisterAdapterDataObserver(observer);
    }
}
