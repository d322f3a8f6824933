package bitmap.decode;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.EncodedImage;

/**
 * Decodes an EncodedImage into a bitmap wrapped in a CloseableReference.
 */
public interface ImageDecoder {
    CloseableReference<Bitmap> decode(EncodedImage imageSource, Bitmap.Config desiredConfig);

    CloseableReference<Bitmap> decodeSampled(EncodedImage imageSource, Bitmap.Config desiredConfig, int sampleSize);
}
