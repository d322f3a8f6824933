/*
 * Shows each string item as an image by turning it into a full URL and loading it with Glide into
 * the row's root view, which must be an ImageView.
 */
package app.dynamic.ui;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torrono.mobile.health.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import image.ImageUtils2;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter() {
        super(R.layout.item_image_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // The same drawable is used as the placeholder while loading and on error.
        Glide.with(getContext()).load(ImageUtils2.getFullUrl(item))
                .placeholder(R.drawable.ic_launcher_background)
                .error(R.drawable.ic_launcher_background)
                .into((ImageView) holder.itemView);
    }
}
