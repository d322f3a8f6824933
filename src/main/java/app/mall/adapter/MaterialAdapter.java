/*
 * Binds product materials into the shared list row: an image from the material's image URL, the
 * name, and a price taken from the material's text with a yuan sign in front. A tap opens the
 * commodity detail screen for the material's object code.
 */
package app.mall.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.discover.mall.activity.CommodityDetailActivity;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.tool.PriceFormatUtils;

import java.util.Calendar;
import java.util.List;

import image.ImageUtils2;

public class MaterialAdapter extends BaseListAdapter<MaterialBean> {

    public MaterialAdapter() {
        super(null);
    }

    public MaterialAdapter(List<MaterialBean> list) {
        super(list);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, MaterialBean item) {
        ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;
        ImageUtils2.loadCenterCropImage(context, ContentUtils.getImg0Url(item.getImageUrl()), itemHolder.image);
        if (!TextUtils.isEmpty(item.getName())) {
            itemHolder.name.setText(item.getName());
        }
        if (!TextUtils.isEmpty(item.getText())) {
            itemHolder.price.setText("¥" + PriceFormatUtils.trimTrailingZeros(item.getText()));
        }
        itemHolder.itemView.setOnClickListener((v) -> this.onItemClick(item, v));
    }

    private void onItemClick(MaterialBean item, View view) {
        long time = Calendar.getInstance().getTimeInMillis();
        // Taps within 1000 ms of the last accepted one are ignored. With lastClickTime at 10000, a
        // tap at 10800 is dropped, while one at 11001 opens the detail and becomes the new mark.
        if (time - lastClickTime > 1000) {
            lastClickTime = time;
            CommodityDetailActivity.start(context, item.getObjectCode());
        }
    }
}
