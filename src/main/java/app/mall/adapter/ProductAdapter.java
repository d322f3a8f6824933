/*
 * Binds mall products into the shared list row: an image loaded with Glide and a corner
 * transformation, the name, the real price, and a tap that opens the commodity detail screen for
 * the product code.
 */
package app.mall.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torrono.mobile.health.bean.response.MallProductBean;
import com.torrono.mobile.health.discover.mall.activity.CommodityDetailActivity;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.PriceFormatUtils;
import com.torrono.mobile.health.R;

import java.util.Calendar;

import image.RoundedCornersTransformation;

public class ProductAdapter extends BaseListAdapter<MallProductBean> {

    public ProductAdapter() {
        super(null);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, MallProductBean item) {
        ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;
        String imgUrl = ContentUtils.getFirstMobileImageUrl(item.getDefaultImage());
        // No image request is made when no mobile image URL is found for the product's default
        // image.
        if (!TextUtils.isEmpty(imgUrl)) {
            // The corner radius is 6 dp converted to pixels for the current screen, and
            // setSquareCorners receives true for its first two flags and false for the last two.
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, SizeUtil.dp2px(context, 6f));
            transformation.setSquareCorners(true, true, false, false);
            // The custom target shows the placeholder when loading starts and the error drawable
            // on failure. Center crop is applied only once a real image is ready, so the
            // placeholder and error images keep the view's existing scale type.
            Glide.with(context)
                    .load(imgUrl)
                    .transform(transformation)
                    .placeholder(R.drawable.common_square_default_image)
                    .into(new DrawableImageViewTarget(itemHolder.image) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            itemHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            itemHolder.image.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            itemHolder.image.setImageDrawable(errorDrawable);
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            itemHolder.image.setImageDrawable(placeholder);
                        }
                    });
        }
        if (!TextUtils.isEmpty(item.getName())) {
            itemHolder.name.setText(item.getName());
        } else {
            // Clearing the name keeps a recycled row from showing another product's name.
            itemHolder.name.setText("");
        }
        // A price of zero counts as absent and shows no price text.
        if (item.getRealPrice() != 0) {
            itemHolder.price.setText("¥" + PriceFormatUtils.formatPrice(item.getRealPrice()));
        } else {
            itemHolder.price.setText("");
        }
        itemHolder.itemView.setOnClickListener((v) -> this.onItemClick(item, v));
    }

    private void onItemClick(MallProductBean item, View view) {
        long time = Calendar.getInstance().getTimeInMillis();
        // This uses the same one-second throttle as MaterialAdapter. lastClickTime belongs to this
        // adapter instance, so taps handled by another adapter do not block it.
        if (time - lastClickTime > 1000) {
            lastClickTime = time;
            CommodityDetailActivity.start(context, item.getCode());
        }
    }
}
