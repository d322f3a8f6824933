/*
 * Binds each product to an image, a name and a "¥" price, and opens the product's detail screen on
 * tap, passing the tag along.
 */
package app.goods;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.mall.adapter.BaseListAdapter;

import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.module.mine.wallet.WalletCommodityDetailActivity;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.tool.PriceFormatUtils;

import java.util.Calendar;
import java.util.List;

import image.ImageUtils2;

public class MaterialAdapter extends BaseListAdapter<MaterialBean> {

    private String tag;

    public MaterialAdapter(List<MaterialBean> dataList) {
        super(dataList);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, MaterialBean data) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        ImageUtils2.loadCenterCropImage(context, ContentUtils.getImg0Url(data.getImageUrl()), itemHolder.image);
        if (!TextUtils.isEmpty(data.getName())) {
            itemHolder.name.setText(data.getName());
        }
        if (!TextUtils.isEmpty(data.getText())) {
            // Trailing zeros are trimmed from the price text before the "¥" prefix is added.
            itemHolder.price.setText("¥" + PriceFormatUtils.trimTrailingZeros(data.getText()));
        }
        itemHolder.itemView.setOnClickListener(v -> openDetail(data, v));
    }

    private void openDetail(MaterialBean data, View v) {
        // Taps within 1000 ms of the last accepted one are ignored, e.g. accepted at t, then t+600
        // is ignored and t+1200 opens; lastClickTime comes from the base class.
        long now = Calendar.getInstance().getTimeInMillis();
        if (now - lastClickTime > 1000) {
            lastClickTime = now;
            WalletCommodityDetailActivity.start(context, data.getObjectCode(), tag);
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
