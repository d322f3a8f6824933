/*
 * Binds a list of ArticleBean items to article cards in a RecyclerView. Each row shows a cover
 * image, an optional title and three counters formatted by StringUtil.formatCountW. Tapping a row
 * opens ArticleDetailActivity with the article's title and code. The list arrives through
 * setArticles, which swaps the reference and redraws every row; until then the adapter reports
 * zero items. The Context is captured when a view holder is created and is then used by binding
 * and by the click handler.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.bean.ArticleBean;
import com.torrono.mobile.health.discover.handpick.activity.ArticleDetailActivity;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.R;

import java.util.List;

import image.ImageUtils2;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ArticleViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder, so it is set before any bind or click that
     * reads it.
     */
    private Context context;
    /**
     * Held by reference, not copied; null is treated as an empty list by getItemCount.
     */
    private List<ArticleBean> articles;

    @Override
    public ArticleAdapter.ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_mixed_article, parent, false);
        return new ArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        final ArticleBean article = articles.get(position);
        // Only the first mobile image URL taken from the thumbnail field is loaded, center-cropped
        // into the cover.
        ImageUtils2.loadCenterCropImage(context, ContentUtils.getFirstMobileImageUrlSimple(article.getThumbImage()), holder.cover);
        if (!TextUtils.isEmpty(article.getTitle())) {
            holder.title.setText(article.getTitle());
        }
        holder.viewCountText.setText("阅读 " + StringUtil.formatCountW(article.getViewCount()));
        holder.favoriteCountText.setText("收藏 " + StringUtil.formatCountW(article.getFavoriteCount()));
        holder.likeCountText.setText("点赞 " + StringUtil.formatCountW(article.getLikeCount()));

        // The lambda captures this row's article, so a tap opens the item bound here.
        holder.itemView.setOnClickListener(v -> openArticle(article, v));
    }

    public void setArticles(List<ArticleBean> articles) {
        this.articles = articles;
        // Redraws every row because no per-item change set is computed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return articles == null ? 0 : articles.size();
    }

    public class ArticleViewHolder extends RecyclerView.ViewHolder {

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
        }
    }

    private void openArticle(ArticleBean article, View v) {
        // The view argument is not used; navigation needs only the title and the code.
        ArticleDetailActivity.start(context, article.getTitle(), article.getCode());
    }
}
