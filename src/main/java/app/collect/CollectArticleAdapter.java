package app.collect;

import com.torrono.mobile.health.bean.ArticleBean;
import com.torrono.mobile.health.tool.ItemEventListener;

import java.util.List;

import app.discover.adapter.ArticleAdapter;

/**
 * Collected articles, drawn as the discover tab's article cards. A tap is reported through
 * onItemClick2 and a long press through onItemLongClick2, both with the holder's layout position.
 */
public class CollectArticleAdapter extends ArticleAdapter {

    private ItemEventListener listener;

    public void setOnItemEventListener(ItemEventListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list, not a copy, and redraws every row.
     */
    public void setData(List<ArticleBean> articles) {
        setArticles(articles);
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick2(v, holder.getLayoutPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick2(v, holder.getLayoutPosition());
            }
            return true;
        });
    }
}
