/*
 * Shows a list of image URLs as center-cropped images. The constructor's context is used both to
 * inflate rows and for ImageUtils2 loads, and setUrls swaps the list and redraws all rows.
 */
package integral.adapter;

import com.torrono.mobile.health.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import image.ImageUtils2;

public class ImageUrlAdapter extends RecyclerView.Adapter<ImageUrlAdapter.ImageViewHolder> {


    private final Context context;
    private List<String> urls;

    public ImageUrlAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        String url = urls.get(position);
        // A non-empty value that does not start with "http" is taken as a relative path and gets
        // the fixed asset host prefixed, so "a/b.png" becomes that prefix plus "a/b.png". Values
        // starting with "https" also start with "http" and pass unchanged, as do empty or null
        // values.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")){
            url = "http://cdn.assets.example/res/" + url;
        }
        ImageUtils2.loadCenterCropImage(context, url, holder.image);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_url,parent,false);
        return new ImageViewHolder(view);
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return urls != null ? urls.size() : 0;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
        }
    }
}
