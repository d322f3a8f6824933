/*
 * Shows a list of EmotionBean items as grid cells, each inflated from dynamic_emoji_item with one
 * image.
 */
package com.torrono.mobile.health.dynamic2.emoji;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.EmotionBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class EmojiAdapter extends BaseQuickAdapter<EmotionBean, BaseViewHolder> {

    public EmojiAdapter() {
        super(R.layout.dynamic_emoji_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, EmotionBean item) {
        ImageView img = holder.getView(R.id.iv);
        // Glide loads whatever getBitmap returns into the cell's ImageView, tied to the adapter's
        // context.
        Glide.with(getContext()).load(item.getBitmap()).into(img);
    }
}
