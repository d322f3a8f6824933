/*
 * Renders product and gift materials as cards with a cover, a name and a price or gift line, and
 * opens the tapped material through ContentNavigator. The material's text field drives the bottom
 * line. Products show it as a price prefixed with ¥ after PriceFormatUtils.trimTrailingZeros;
 * gifts show the part before the first '#' next to a visible gift icon. List storage and counting
 * come from MaterialAdapter.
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

import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.tool.ContentNavigator;
import com.torrono.mobile.health.tool.PriceFormatUtils;
import com.torrono.mobile.health.view.widget.RCImageView;
import com.torrono.mobile.health.R;

import image.ImageUtils2;

public class ProductGiftAdapter extends MaterialAdapter {

    /**
     * Set in onCreateViewHolder and read by image loading and the click handler.
     */
    private Context context;

    @Override
    public ProductGiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_gift, parent, false);
        this.context = context;
        return new ProductGiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MaterialBean material = materials.get(position);
        final ProductGiftViewHolder viewHolder = (ProductGiftViewHolder) holder;
        ImageUtils2.loadCenterCropImage(context, ContentUtils.getImg0Url(material.getImageUrl()),
                viewHolder.cover);
        if (!TextUtils.isEmpty(material.getName())) {
            viewHolder.name.setText(material.getName());
        }
        // The click listener is attached before the early return below, so rows without text can
        // still be tapped.
        viewHolder.itemView.setOnClickListener(v -> openMaterial(material, v));

        String itemText = material.getText();
        // With no text, the gift icon is hidden and the price line is cleared.
        if (TextUtils.isEmpty(itemText)) {
            viewHolder.giftIcon.setVisibility(View.GONE);
            viewHolder.priceText.setText("");
            return;
        }
        if ("product".equals(material.getType())) {
            viewHolder.giftIcon.setVisibility(View.GONE);
            // The raw text is treated as the price; trailing zeros are removed before the ¥ sign
            // is added.
            viewHolder.priceText.setText("¥" + PriceFormatUtils.trimTrailingZeros(itemText));
        } else if ("gift".equals(material.getType())) {
            viewHolder.giftIcon.setVisibility(View.VISIBLE);
            // Index 0 holds the text before the first '#'. Example: "Free sample#xyz" shows "Free
            // sample", and a text with no '#' is shown whole. A text made only of '#' splits into
            // an empty array, which the length check guards against.
            String[] split = itemText.split("#");
            if (split.length > 0) {
                viewHolder.priceText.setText(split[0]);
            }
        }
    }

    /**
     * Caches the card's cover, name, gift icon and price views for reuse on each bind.
     */
    class ProductGiftViewHolder extends RecyclerView.ViewHolder {

        RCImageView cover;
        TextView name;
        ImageView giftIcon;
        TextView priceText;

        public ProductGiftViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            giftIcon = itemView.findViewById(R.id.giftIcon);
            priceText = itemView.findViewById(R.id.priceText);
        }
    }

    private void openMaterial(MaterialBean material, View v) {
        ContentNavigator.jumpToMaterial(context, material);
    }
}
