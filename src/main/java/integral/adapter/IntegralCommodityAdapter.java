/*
 * Fills BaseListAdapter rows with IntegralCommodityBean items: an image, the name and the integral
 * value, and a tap opens IntegralCommodityDetailActivity for the item's code. The list starts
 * null, so no rows show until setItems is called. The constructor's context argument is not kept;
 * binding uses the context the base class stores when rows are created.
 */
package integral.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.bean.response.IntegralCommodityBean;
import com.torrono.mobile.health.module.mine.integral_mall.activity.IntegralCommodityDetailActivity;
import com.torrono.mobile.health.tool.ContentUtils;

import image.ImageUtils2;

public class IntegralCommodityAdapter extends BaseListAdapter<IntegralCommodityBean> {


    public IntegralCommodityAdapter(Context context) {
        super(null);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, IntegralCommodityBean item) {
        // The cast holds because the base onCreateViewHolder returns only BaseViewHolder2.
        BaseListAdapter<IntegralCommodityBean>.BaseViewHolder2 viewHolder = (BaseListAdapter<IntegralCommodityBean>.BaseViewHolder2) holder;

        if (!TextUtils.isEmpty(item.getImageUrl())){
            String url = ContentUtils.getImageUrl(item.getImageUrl(), "img2");
            ImageUtils2.loadCenterCropImage(context,url,viewHolder.image);
        } else {
            // A null url clears the image a recycled row still shows.
            ImageUtils2.loadCenterCropImage(context,null,viewHolder.image);
        }

        if (!TextUtils.isEmpty(item.getName())){
            viewHolder.title.setText(item.getName());
        } else {
            // Clearing the text keeps a reused row from showing the previous item's name.
            viewHolder.title.setText("");
        }

        // An integral of 0 leaves the subtitle empty.
        if (item.getIntegral()!=0){
            viewHolder.subtitle.setText(""+item.getIntegral());
        } else {
            viewHolder.subtitle.setText("");
        }

        // A new listener is set on each bind and captures this item, so a reused row opens the
        // item it now shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntegralCommodityDetailActivity.start(context,item.getCode());
            }
        });
    }

}
