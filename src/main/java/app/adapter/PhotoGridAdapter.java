/*
 * Shows image URLs as a grid of fixed-size square cells, and opens a full-screen preview of the
 * whole set at the tapped position. The Context given to the constructor is used both to load each
 * image and to start the preview activity. Rows appear only after setImageUrls, because a null
 * list counts as zero items.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewNoToolbarActivity;

import com.torrono.mobile.health.component.player.SizeUtil;

import java.util.ArrayList;
import java.util.List;

import image.ImageUtils2;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.ImageViewHolder> {
    private final Context context;

    public PhotoGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        String imageUrl = imageUrls.get(position);
        ImageUtils2.loadCenterCropImage(context, imageUrl, holder.image);
        // The preview receives every URL plus this row's index. The cast needs the list given to
        // setImageUrls to be an ArrayList, or the click throws ClassCastException.
        holder.image.setOnClickListener(view -> {
            BGAPhotoPreviewNoToolbarActivity.IntentBuilder builder = new BGAPhotoPreviewNoToolbarActivity.IntentBuilder(context)
                    .saveImgDir(null)
                    .previewPhotos((ArrayList<String>) imageUrls)
                    .currentPosition(position);
            Intent intent = builder.build();
            context.startActivity(intent);
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cells are plain ImageViews built in code with no layout file. 114dp is converted to
        // pixels for both sides, so a screen density of 3 gives a 342 by 342 pixel cell.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        {
            int size = SizeUtil.dp2px(context, 114.0F);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size, size);
            imageView.setLayoutParams(layoutParams);
        }
        return new ImageViewHolder(imageView);
    }

    private List<String> imageUrls;

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageViewHolder(ImageView itemView) {
            super(itemView);
            image = itemView;
        }
    }
}
