// Stand-in for GPUImage's lookup filter (jp.co.cyberagent.android.gpuimage.filter): each colour is
// looked up in a 512x512 table of 8x8 tiles (blue picks the tile, red and green the cell) and
// mixed with the original by the intensity, on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

public class GPUImageLookupFilter extends GPUImageTwoInputFilter {
    private float intensity = 1f;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        if (secondBitmap == null || intensity == 0) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int tableWidth = secondBitmap.getWidth();
        int tableHeight = secondBitmap.getHeight();
        int[] table = new int[tableWidth * tableHeight];
        secondBitmap.getPixels(table, 0, tableWidth, 0, 0, tableWidth, tableHeight);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int r = Color.red(pixel);
            int g = Color.green(pixel);
            int b = Color.blue(pixel);
            int tile = b * 63 / 255;
            int x = ((tile % 8) * 64 + r * 63 / 255) * tableWidth / 512;
            int y = ((tile / 8) * 64 + g * 63 / 255) * tableHeight / 512;
            int looked = table[y * tableWidth + x];
            pixels[i] = Color.argb(Color.alpha(pixel),
                    mix(r, Color.red(looked)), mix(g, Color.green(looked)), mix(b, Color.blue(looked)));
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private int mix(int original, int looked) {
        return Math.round(original + (looked - original) * intensity);
    }
}
