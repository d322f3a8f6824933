/*
 * Decodes encoded images into bitmaps that reuse memory from a BitmapPool, with 16 KB scratch
 * buffers borrowed from a ByteBuffer pool. Each decode first reads only the bounds to fill in the
 * options. decodeStream then takes a pool bitmap of exactly the needed byte size as inBitmap and
 * decodes into it. A failed decode with any config other than ARGB_8888 is retried once as
 * ARGB_8888. decodeSampled reads only a prefix of the data and appends EOI_MARKER when that prefix
 * is not complete.
 */
package bitmap.decode;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.facebook.common.internal.Preconditions;

import java.io.InputStream;
import java.nio.ByteBuffer;

import androidx.core.util.Pools.Pool;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.memory.BitmapPool;
import com.facebook.common.streams.TailAppendingInputStream;
import com.facebook.common.streams.LimitedInputStream;
import com.facebook.imageutils.BitmapUtil;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class PooledBitmapDecoder implements ImageDecoder {
    private final BitmapPool bitmapPool;
    final Pool<ByteBuffer> byteBufferPool;

    private static final byte[] EOI_MARKER = new byte[]{(byte) 0xFF, (byte) 0xD9};

    /**
     * Pre-fills the buffer pool with intSize buffers of 16 KB each; for example, intSize 3 adds
     * three.
     */
    public PooledBitmapDecoder(BitmapPool bitmapPool, int intSize, Pool<ByteBuffer> byteBufferPool) {
        this.bitmapPool = bitmapPool;
        this.byteBufferPool = byteBufferPool;
        for (int i = 0; i < intSize; i++) {
            byteBufferPool.release(ByteBuffer.allocate(16 * 1024));
        }
    }

    /**
     * The bounds-only pass uses its own getInputStream call and the image's sample size, so
     * outWidth and outHeight are the scaled size. A -1 dimension means the bounds could not be
     * read. inMutable is set because inBitmap reuse needs a mutable bitmap.
     */
    private static BitmapFactory.Options createDecodeOptions(EncodedImage imageSource, Bitmap.Config config) {
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = imageSource.getSampleSize();
        decodeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(imageSource.getInputStream(), null, decodeOptions);
        if (decodeOptions.outWidth == -1 || decodeOptions.outHeight == -1) {
            throw new IllegalArgumentException();
        }
        decodeOptions.inJustDecodeBounds = false;
        decodeOptions.inDither = true;
        decodeOptions.inPreferredConfig = config;
        decodeOptions.inMutable = true;
        return decodeOptions;
    }

    @Override
    public CloseableReference<Bitmap> decode(EncodedImage imageSource, Bitmap.Config desiredConfig) {
        final BitmapFactory.Options options = createDecodeOptions(imageSource, desiredConfig);
        // Only exceptions from decodeStream are retried, including its null-pool and mismatch
        // exceptions. The IllegalArgumentException from createDecodeOptions is thrown outside the
        // try and propagates without a retry.
        boolean isFormatSupportedByPool = options.inPreferredConfig != Bitmap.Config.ARGB_8888;
        try {
            return decodeStream(imageSource.getInputStream(), options);
        } catch (RuntimeException e) {
            // Any config other than ARGB_8888 gets one more try as ARGB_8888
            if (isFormatSupportedByPool) {
                return decode(imageSource, Bitmap.Config.ARGB_8888);
            } else {
                throw e;
            }
        }
    }

    @Override
    public CloseableReference<Bitmap> decodeSampled(EncodedImage imageSource, Bitmap.Config desiredConfig, int sampleSize) {
        // sampleSize is used here as a byte count. For example, with getSize 50000 and sampleSize
        // 20000, only the first 20000 bytes reach the decoder.
        final boolean hasEndMarker = imageSource.isCompleteAt(sampleSize);
        final BitmapFactory.Options options = createDecodeOptions(imageSource, desiredConfig);
        InputStream is = imageSource.getInputStream();
        Preconditions.checkNotNull(is);
        if (imageSource.getSize() > sampleSize) {
            is = new LimitedInputStream(is, sampleSize);
        }
        if (!hasEndMarker) {
            is = new TailAppendingInputStream(is, EOI_MARKER);
        }

        boolean isFormatSupportedByPool = options.inPreferredConfig != Bitmap.Config.ARGB_8888;
        try {
            return decodeStream(is, options);
        } catch (RuntimeException e) {
            if (isFormatSupportedByPool) {
                // The retry goes through decodeSampled, so it keeps the same length limit and
                // appended marker.
                return decodeSampled(imageSource, Bitmap.Config.ARGB_8888, sampleSize);
            } else {
                throw e;
            }
        }
    }

    protected CloseableReference<Bitmap> decodeStream(InputStream inputStream, BitmapFactory.Options options) {
        Bitmap page;
        Preconditions.checkNotNull(inputStream);
        // Byte size for the scaled dimensions and config; for example, 100×50 at ARGB_8888 is
        // 100·50·4 = 20000 bytes.
        int neededSize = BitmapUtil.getSizeInByteForBitmap(options.outWidth, options.outHeight, options.inPreferredConfig);
        Bitmap npetBitmap = bitmapPool.get(neededSize);
        if (npetBitmap == null) {
            throw new NullPointerException("BitmapPool.get returned null");
        } else {
            options.inBitmap = npetBitmap;
        }
        ByteBuffer byteBuffer = byteBufferPool.acquire();
        if (byteBuffer == null) {
            byteBuffer = ByteBuffer.allocate(16 * 1024);
        }
        try {
            options.inTempStorage = byteBuffer.array();
            page = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (RuntimeException e) {
            bitmapPool.release(npetBitmap);
            throw e;
        } finally {
            // The buffer goes back to the pool on every path, including one allocated just above,
            // so the pool can grow.
            byteBufferPool.release(byteBuffer);
        }
        // If the decoder did not reuse inBitmap, both bitmaps are freed and the decode counts as
        // failed.
        if (npetBitmap != page) {
            bitmapPool.release(npetBitmap);
            page.recycle();
            throw new IllegalStateException();
        }
        // Closing the returned reference hands the bitmap back to bitmapPool.
        return CloseableReference.of(page, bitmapPool);
    }
}
