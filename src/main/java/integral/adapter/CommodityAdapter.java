/*
 * Binds commodity items (MaterialBean) into list rows: each row loads the item's image through
 * ContentUtils.getImg0Url, shows its name and the first '#'-separated part of its text, and opens
 * the commodity detail screen with the item's object code when tapped.
 */
package integral.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.module.mine.integral_mall.activity.IntegralCommodityDetailActivity;
import com.torrono.mobile.health.tool.ContentUtils;

import image.ImageUtils2;

import java.util.List;

public class CommodityAdapter extends BaseListAdapter<MaterialBean> {

    public CommodityAdapter(Context context) {
        super(null);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, MaterialBean item) {
        BaseViewHolder2 viewHolder = (BaseViewHolder2) holder;
        ImageUtils2.loadCenterCropImage(context, ContentUtils.getImg0Url(item.getImageUrl()), viewHolder.image);
        if (!TextUtils.isEmpty(item.getName())) {
            viewHolder.title.setText(item.getName());
        }
        if (!TextUtils.isEmpty(item.getText())) {
            // only the part before the first '#' is shown
            String[] texts = item.getText().split("#");
            // The length check matters because a text made only of '#' characters, such as "##",
            // splits into an empty array.
            if (texts != null && texts.length > 0) {
                viewHolder.subtitle.setText(texts[0]);
            }
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the bound item, so a recycled row always opens the item it
                // currently shows.
                IntegralCommodityDetailActivity.start(context, item.getObjectCode());
            }
        });
    }

    public CommodityAdapter(Context context, List<MaterialBean> data) {
        super(data);
    }
}
