/*
 * A lazily created singleton that answers the picture selector library's ImageEngine calls with
 * Glide requests, including pausing and resuming the requests tied to a context.
 */
package image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Glide image loading for the picture selector's album, grid and preview.
 */
public class ImageLoadManager implements ImageEngine {
    private static ImageLoadManager instance;

    private ImageLoadManager() {
    }

    /**
     * synchronized, so concurrent first calls cannot create two instances.
     */
    public static synchronized ImageLoadManager getInstance() {
        if (instance == null) {
            instance = new ImageLoadManager();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        // Decodes at maxWidth by maxHeight instead of the view's measured size.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        // Decoded as a 180x180 bitmap, cropped and then given corners of 8; RoundedCorners takes
        // pixels, not dp.
        Glide.with(context).asBitmap().load(url).override(180, 180)
                .transform(new CenterCrop(), new RoundedCorners(8)).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Thumbnails are fixed at 200x200 pixels before centerCrop, whatever the cell size.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // Glide.with(context) resolves the request manager for that context, so pause and resume
        // must get the same context to act on the same requests.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
