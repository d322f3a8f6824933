/*
 * Shows a group of article materials as a vertical list. The first entry is an image-and-title
 * card and every later entry is an article card with a cover, a title and read, favourite and like
 * counters. getItemViewType picks the layout by position alone, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder casts back to that holder by the same rule. A
 * tap on either card style hands the material to ContentNavigator.jumpToMaterial. The list and the
 * item count come from MaterialAdapter.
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

import com.torrono.mobile.health.bean.HandPickArticleDataBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.tool.ContentNavigator;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.view.widget.RCImageView;
import com.torrono.mobile.health.R;

import image.ImageUtils2;

public class MixedMaterialAdapter extends MaterialAdapter {
    /**
     * Taken from the parent in onCreateViewHolder; used for image loading and navigation.
     */
    private Context context;

    // the first item is shown as an image card, the rest as article cards
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MaterialBean material = materials.get(position);
        // Derived again from the position, the same input RecyclerView used to choose the holder,
        // so the casts below match the created holder.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 2) {
            ArticleCardViewHolder viewHolder = (ArticleCardViewHolder) holder;
            // The cover URL is resolved with ContentUtils.getImg0Url and loaded center-cropped.
            ImageUtils2.loadCenterCropImage(context, ContentUtils.getImg0Url(material.getImageUrl()), viewHolder.cover);
            if (!TextUtils.isEmpty(material.getName())) {
                viewHolder.title.setText(material.getName());
            }
            HandPickArticleDataBean articleDataBean = material.getArticleDataBean();
            // Counts are set only when article data exists; otherwise the three count views are
            // cleared.
            if (articleDataBean != null) {
                viewHolder.viewCountText.setText("阅读 " + StringUtil.formatCountW(articleDataBean.getViewCount()));
                viewHolder.favoriteCountText.setText("收藏 " + StringUtil.formatCountW(articleDataBean.getFavoriteCount()));
                viewHolder.likeCountText.setText("点赞 " + StringUtil.formatCountW(articleDataBean.getLikeCount()));
            } else {
                viewHolder.viewCountText.setText("");
                viewHolder.favoriteCountText.setText("");
                viewHolder.likeCountText.setText("");
            }
            // Each card style has its own click method, but both navigate through
            // ContentNavigator.jumpToMaterial with the bound material.
            viewHolder.itemView.setOnClickListener(v -> onProductClick(material, v));
        } else {
            ImageTextViewHolder viewHolder = (ImageTextViewHolder) holder;
            ImageUtils2.loadCenterCropImage(context, ContentUtils.getImg0Url(material.getImageUrl()),
                    viewHolder.cover);
            if (!TextUtils.isEmpty(material.getName())) {
                viewHolder.name.setText(material.getName());
            }
            viewHolder.itemView.setOnClickListener(v -> onGiftClick(material, v));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Type 1, which only position 0 gets, uses item_mixed_material. Every other type falls
        // through to item_mixed_article, the same layout ArticleAdapter inflates.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mixed_material, parent, false);
            return new ImageTextViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_mixed_article, parent, false);
        return new ArticleCardViewHolder(view);
    }

    /**
     * Holder for the item_mixed_article layout; it uses the same view ids as ArticleAdapter's
     * holder.
     */
    class ArticleCardViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        TextView title;
        TextView viewCountText;
        TextView favoriteCountText;
        TextView likeCountText;

        public ArticleCardViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            viewCountText = itemView.findViewById(R.id.viewCountText);
            favoriteCountText = itemView.findViewById(R.id.favoriteCountText);
            likeCountText = itemView.findViewById(R.id.likeCountText);
        }
    }

    /**
     * Holder for the single image-and-title card at position 0.
     */
    class ImageTextViewHolder extends RecyclerView.ViewHolder {
        RCImageView cover;
        TextView name;

        public ImageTextViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.title);
        }
    }

    /**
     * The view argument is unused; the destination depends only on the material.
     */
    private void onProductClick(MaterialBean material, View v) {
        ContentNavigator.jumpToMaterial(context, material);
    }

    private void onGiftClick(MaterialBean material, View v) {
        ContentNavigator.jumpToMaterial(context, material);
    }
}
