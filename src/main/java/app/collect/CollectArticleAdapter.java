package app.collect;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.ArticleBean;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.tool.StringUtil;

import java.util.List;

import image.ImageUtils2;

/**
 * Collected articles as cards. A tap is reported through onItemClick2 and a long press through
 * onItemLongClick2, both with the holder's layout position.
 */
public class CollectArticleAdapter extends RecyclerView.Adapter<CollectArticleAdapter.ArticleViewHolder> {

    private Context context;
    private List<ArticleBean> articles;
    private ItemEventListener listener;

    public void setOnItemEventListener(ItemEventListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list, not a copy, and redraws every row.
     */
    public void setData(List<ArticleBean> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_mixed_article, parent, false);
        return new ArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        ArticleBean article = articles.get(position);
        ImageUtils2.loadCenterCropImage(context, ContentUtils.getFirstMobileImageUrlSimple(article.getThumbImage()), holder.cover);
        if (!TextUtils.isEmpty(article.getTitle())) {
            holder.title.setText(article.getTitle());
        }
        holder.viewCountText.setText("阅读 " + StringUtil.formatCountW(article.getViewCount()));
        holder.favoriteCountText.setText("收藏 " + StringUtil.formatCountW(article.getFavoriteCount()));
        holder.likeCountText.setText("点赞 " + StringUtil.formatCountW(article.getLikeCount()));
    }

    @Override
    public int getItemCount() {
        return articles == null ? 0 : articles.size();
    }

    class ArticleViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        TextView title;
        TextView viewCountText;
        TextView favoriteCountText;
        TextView likeCountText;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            viewCountText = itemView.findViewById(R.id.viewCountText);
            favoriteCountText = itemView.findViewById(R.id.favoriteCountText);
            likeCountText = itemView.findViewById(R.id.likeCountText);

            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick2(v, getLayoutPosition());
                }
            });
            itemView.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onItemLongClick2(v, getLayoutPosition());
                }
                return true;
            });
        }
    }
}
