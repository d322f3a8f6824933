package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BitmapRgb565EncoderTest {

    @Test
    public void pixelsArePackedToTwoBytesEachHighByteFirst() {
        Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, 0xFFFF8040);
        bitmap.setPixel(1, 0, 0xFF0000FF);

        byte[] bytes = BitmapRgb565Encoder.bitmapToRgb565(bitmap);

        assertArrayEquals(new byte[]{(byte) 0xFC, 0x08, 0x00, 0x1F}, bytes);
        assertNull(BitmapRgb565Encoder.bitmapToRgb565(null));
    }
}
