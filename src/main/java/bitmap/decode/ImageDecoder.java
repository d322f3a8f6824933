package bitmap.decode;

import android.graphics.Bitmap;

import reference.BitmapResource;
import image.ImageSource;

/**
 * Decodes an ImageSource into a bitmap wrapped in a BitmapResource.
 */
public interface ImageDecoder {
    BitmapResource<Bitmap> decode(ImageSource imageSource, Bitmap.Config desiredConfig);

    BitmapResource<Bitmap> decodeSampled(ImageSource imageSource, Bitmap.Config desiredConfig, int sampleSize);
}
