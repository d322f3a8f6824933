/*
 * Supplies a RecyclerView adapter over a generic list in which every row uses one shared layout
 * holding an image and two text views. Subclasses only fill those views for a single item.
 * onCreateViewHolder inflates the row and records the parent's context, onBindViewHolder hands the
 * item at the bound position to bindItem, and setItems swaps the list and redraws every row.
 * Subclasses also share the context field and lastClickTime, which they use to throttle taps.
 */
package app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;

import java.util.List;

/**
 * 基础列表Adapter
 * 实现了列表的数据源更新
 * 子类只需要重写bindItem方法即可，不需要自行实现ViewHolder
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View跟Model绑定
     * 比如TextView跟某个数据字段绑定（需要重写绑定方法）
     *
     * @param viewHolder ViewHolder
     * @param item       Model
     */
    protected abstract void bindItem(RecyclerView.ViewHolder viewHolder, T item);

    /**
     * 数据源
     */
    private List<T> list;

    /**
     * 上下文
     */
    protected Context context;

    /**
     * 上次点击时间
     */
    protected long lastClickTime = 0L;

    // 构造方法
    public BaseListAdapter(List<T> list) {
        this.list = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The context is captured here rather than in the constructor, so it is only set once the
        // first holder exists; bindItem implementations rely on it being filled by then.
        this.context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_base_list_item, viewGroup, false);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView name;
        public TextView price;

        /**
         * 查找image，name，price这三个UI组件
         *
         * @param itemView 列表子项View
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
        }
    }

    /**
     * 把对应位置的数据交给bindItem绑定
     *
     * @param viewHolder ViewHolder
     * @param position   数据位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Subclasses may cast the holder to ItemViewHolder because onCreateViewHolder always
        // returns one.
        bindItem(viewHolder, list.get(position));
    }

    /**
     * 设置完数据源之后，自动刷新适配器
     *
     * @param list 数据集合
     */
    public void setItems(List<T> list) {
        this.list = list;
        // The whole list is redrawn because no individual changes are tracked.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter may be built with null and filled later
        // through setItems.
        return list != null ? list.size() : 0;
    }
}
