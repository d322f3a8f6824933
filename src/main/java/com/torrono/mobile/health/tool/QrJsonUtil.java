/*
 * Renders text as a black-and-white QR code bitmap of the requested size with ZXing, and checks
 * whether a string parses as JSON with Gson.
 */
package com.torrono.mobile.health.tool;

import android.graphics.Bitmap;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrJsonUtil {

    public static Bitmap createQrCode(String content, int width, int height) {
        try {
            // Null or empty content returns null before any encoding.
            if (content == null || "".equals(content) || content.length() < 1) {
                return null;
            }
            // 建立配置对象
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // 配置参数
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //设置空白边距的宽度
            hints.put(EncodeHintType.MARGIN, 1);

            // The matrix is requested at exactly width by height, so it can be indexed with the
            // same loop bounds that fill the pixel array.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are row-major: the module at (x, y) goes to index y * width + x, which is the
            // layout setPixels expects with stride width.
            int[] pixels = new int[width * height];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x,y)) {
                        pixels[y * width + x] = 0xff000000;// 黑色
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // 通过像素数组生成bitmap
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException, so callers must handle null for both empty input
        // and encoding failure.
        return null;
    }

    public static boolean isValidJson(String content) {
        try {
            // Returns true only when parsing completes without a JsonParseException; the parsed
            // tree is discarded.
            new JsonParser().parse(content);
            return true;
        } catch (JsonParseException e) {
            // Rejected input is printed to standard output, not to the Android log.
            System.out.println("bad json: " + content);
            return false;
        }
    }
}
