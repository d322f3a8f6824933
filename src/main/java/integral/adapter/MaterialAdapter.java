/*
 * Shows MaterialBean images in rounded views of a fixed 100 by 75 dp, created in code rather than
 * inflated; tapping one starts IntegralCommodityClassifyListActivity with the material's name. The
 * constructor's context builds the views, converts the sizes and starts the activity. setMaterials
 * replaces the list and redraws all rows.
 */
package integral.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.module.mine.integral_mall.activity.IntegralCommodityClassifyListActivity;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.component.player.SizeUtil;

import java.util.List;

import com.facebook.drawee.generic.RoundingParams;

public class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.MaterialViewHolder> {


    private final Context context;
    private List<MaterialBean> materials;

    public MaterialAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(MaterialViewHolder holder, int position) {
        MaterialBean material = materials.get(position);
        // The URL is passed through ContentUtils.getImg0Url before Fresco loads it into the view.
        holder.image.setImageURI(ContentUtils.getImg0Url(material.getImageUrl()));
        // The listener is replaced on every bind and captures this position's material, so a
        // reused view opens the material it currently shows.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntegralCommodityClassifyListActivity.start(context, material.getName());
            }
        });

    }



    @Override
    public MaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleDraweeView image = new SimpleDraweeView(context);
        // Fresco takes this radius in pixels, so the corners stay at 8 px while the size below is
        // converted from dp.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(8);
        image.getHierarchy().setRoundingParams(roundingParams);
        image.setLayoutParams(new FrameLayout.LayoutParams(SizeUtil.dp2px(context, 100),
                SizeUtil.dp2px(context, 75)));
        return new MaterialViewHolder(image);
    }

    public void setMaterials(List<MaterialBean> materials) {
        this.materials = materials;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return materials != null ? materials.size() : 0;
    }

    class MaterialViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;
        /**
         * The image view is the whole row, so the holder's root view and its image are the same
         * view.
         */
        public MaterialViewHolder(SimpleDraweeView itemView) {
            super(itemView);
            this.image = itemView;
        }
    }
}
