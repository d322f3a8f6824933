/*
 * Gathers file and image helpers for app-specific storage and content URIs. createFile,
 * clearDirectory and getExistingFilePath share one path rule, so the same arguments name the same
 * folder: the external app files dir when allowExternal is set and storage is mounted, else a
 * folder under the internal files dir. decodeSampledBitmap reads an image in two passes, first
 * only its bounds through decodeBounds, then the scaled pixels through decodeBitmapFromUri.
 * getPathFromUri turns URIs into file paths through queryDataColumn, decodeQrCode reads a code
 * with ZXing, and downloadToFile writes a Retrofit body to disk. Failures are mostly logged or
 * swallowed.
 */
package com.torrono.mobile.health.tool;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.torrono.mobile.health.HealthApplication;
import com.torrono.mobile.health.net.DownloadProgressListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class ImageUtils2 {
    /**
     * Builds the folder path, creates the folder if it is absent, and returns a File without
     * creating the file itself. fileExtension is appended as given, so it must carry its own dot.
     * For example, root "img", an empty sub, name "a" and extension ".png", with storage
     * unmounted, gives filesDir/img/a.png.
     */
    public static File createFile(Context context, boolean allowExternal, String rootDirectory, String subDirectory, String fileName, String fileExtension) {
        String state = Environment.getExternalStorageState();
        String path;
        if (allowExternal && state.equals(Environment.MEDIA_MOUNTED)) { // 使用外部存储
            if (TextUtils.isEmpty(subDirectory)) {
                path = context.getExternalFilesDir(rootDirectory) + File.separator ;
            } else {
                path = context.getExternalFilesDir(rootDirectory) + File.separator + subDirectory + File.separator;
            }
        } else {
            if (TextUtils.isEmpty(subDirectory)) {
                path = context.getFilesDir() + File.separator + rootDirectory + File.separator ;
            } else {
                path = context.getFilesDir() + File.separator + rootDirectory + File.separator + subDirectory + File.separator;
            }
        }
        ensureDirExists(path);
        return new File(path + fileName + fileExtension);
    }

    /**
     * 以最省内存的方式读取本地资源的图片
     * @param uri 文件的uri
     * @param reqWidth 希望的宽度
     * @param reqHeight 希望的高度
     */
    public static Bitmap decodeSampledBitmap(Uri uri, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        // 首先不加载图片,仅获取图片尺寸
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 当inJustDecodeBounds设为true时,不会加载图片仅获取图片尺寸信息
        options.inJustDecodeBounds = true;

        decodeBounds(uri, options);

        // Counts up from 1 to the first sample size at which both the integer-divided width and
        // height are at most 1.4 times the request. Example: a 4000x3000 image asked as 1000x1000
        // fails at 1 and at 2 (2000 > 1400) and stops at 3 (1333 and 1000). If the bounds were not
        // read, the sizes are not positive and the loop stops at 1.
        int inSampleSize = 1;
        for (int i = 0; i < Integer.MAX_VALUE; i++) {
            if (options.outWidth / inSampleSize <= reqWidth
                    || !(options.outWidth / inSampleSize > reqWidth * 1.4)) {
                if (options.outHeight / inSampleSize <= reqHeight
                        || !(options.outHeight / inSampleSize > reqHeight * 1.4)) {
                    break;
                }
            }

            inSampleSize++;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel and has no alpha, half the memory of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // Any Throwable, including OutOfMemoryError, is printed and gives a null result.
        try {
            bitmap = decodeBitmapFromUri(uri, options);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return bitmap;

    }

    /**
     * Deletes only the direct entries of the folder named by the shared path rule. File.delete
     * does not recurse, so a non-empty subfolder stays, and failed deletes are ignored.
     */
    public static void clearDirectory(Context context, boolean allowExternal, String rootDirectory, String subDirectory) {
        String state = Environment.getExternalStorageState();
        String path;
        if (allowExternal && state.equals(Environment.MEDIA_MOUNTED)) { // 使用外部存储
            if (TextUtils.isEmpty(subDirectory)) {
                path = context.getExternalFilesDir(rootDirectory) + File.separator ;
            } else {
                path = context.getExternalFilesDir(rootDirectory) + File.separator + subDirectory + File.separator;
            }
        } else {
            if (TextUtils.isEmpty(subDirectory)) {
                path = context.getFilesDir() + File.separator + rootDirectory + File.separator ;
            } else {
                path = context.getFilesDir() + File.separator + rootDirectory + File.separator + subDirectory + File.separator;
            }
        }
        File directory = new File(path);
        if(directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    /**
     * Uses the same path rule as createFile but never creates folders. It returns the absolute
     * path only if the file already exists, else null.
     */
    public static String getExistingFilePath(Context context, boolean allowExternal, String rootDirectory, String subDirectory, String fileName, String fileExtension) {
        String state = Environment.getExternalStorageState();
        String path;
        if (allowExternal && state.equals(Environment.MEDIA_MOUNTED)) { // 使用外部存储
            if (TextUtils.isEmpty(subDirectory)) {
                path = context.getExternalFilesDir(rootDirectory) + File.separator ;
            } else {
                path = context.getExternalFilesDir(rootDirectory) + File.separator + subDirectory + File.separator;
            }
        } else {
            if (TextUtils.isEmpty(subDirectory)) {
                path = context.getFilesDir() + File.separator + rootDirectory + File.separator ;
            } else {
                path = context.getFilesDir() + File.separator + rootDirectory + File.separator + subDirectory + File.separator;
            }
        }
        File file = new File(path + fileName + fileExtension);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * Returns the text after the last dot, without the dot, so a caller passing it to createFile
     * must add the dot. With no dot, lastIndexOf is -1 and the whole string comes back:
     * "photo.jpg" gives "jpg" and "photo" gives "photo".
     */
    public static String getFileExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.substring(url.lastIndexOf(".") + 1);
    }


    /**
     * Reads the DATA column of the first matching row. No row, a missing column or any exception
     * gives null, and the cursor is closed in every case.
     */
    private static String queryDataColumn(Context context, Uri contentUri,
                                   String selection) {
        Cursor cursor = null;
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(contentUri, projection, selection, null,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);

                return cursor.getString(columnIndex);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Tries document URIs first, chosen by provider authority, then falls back on the plain scheme
     * when no path was found; anything else gives null.
     */
    public static String getPathFromUri(Context context, final Uri uri) {
        String path = null;

        if (DocumentsContract.isDocumentUri(context, uri)) {
            final String docId = DocumentsContract.getDocumentId(uri);

            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media document id has the form type:id. Only the part after the colon is used,
                // always against the external images table, so "image:42" gives the selection
                // _id=42.
                final String[] split = docId.split(":");

                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                final String selection = MediaStore.Images.Media._ID + "=" + split[1];

                path = queryDataColumn(context, contentUri, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // The downloads document id is parsed as a long, so a non-numeric id throws
                // NumberFormatException here.
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));

                path = queryDataColumn(context, contentUri, null);
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                path = queryDataColumn(context, uri, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                path = uri.getPath();
            }
        }

        // Covers non-document URIs and document URIs whose lookup gave an empty path.
        if (TextUtils.isEmpty(path) && uri != null && !TextUtils.isEmpty(uri.getScheme())) {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                path = queryDataColumn(context, uri, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                path = uri.getPath();
            }
        }

        return path;
    }

    /**
     * For content and file URIs, fills options with the image size. A null URI returns at once;
     * other schemes only log a warning. In both cases options keep their earlier values.
     */
    private static void decodeBounds(Uri uri, BitmapFactory.Options options) {
        if (uri == null) {
            return;
        }

        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
            InputStream inputStream = null;
            try {
                inputStream = HealthApplication.getInstance().getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(inputStream, null, options);
            } catch (Exception e) {
                Log.w("resolveUri", "Unable to open content: " + uri, e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Log.w("resolveUri", "Unable to close content: " + uri, e);
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            Log.w("resolveUri", "Unable to close content: " + uri);
        } else {
            Log.w("resolveUri", "Unable to close content: " + uri);
        }
    }

    /**
     * Handles schemes the same way as decodeBounds but returns the bitmap. A null URI, another
     * scheme, an open failure or undecodable data all give null.
     */
    private static Bitmap decodeBitmapFromUri(Uri uri, BitmapFactory.Options options) {
        if (uri == null) {
            return null;
        }

        Bitmap bitmap = null;
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
            InputStream inputStream = null;
            try {
                inputStream = HealthApplication.getInstance().getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            } catch (Exception e) {
                Log.w("resolveUriForBitmap", "Unable to open content: " + uri, e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Log.w("resolveUriForBitmap", "Unable to close content: " + uri, e);
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            Log.w("resolveUriForBitmap", "Unable to close content: " + uri);
        } else {
            Log.w("resolveUriForBitmap", "Unable to close content: " + uri);
        }
        return bitmap;
    }

    /**
     * mkdirs also creates missing parents. Its result and any exception are ignored, so callers
     * get no sign of failure.
     */
    private static void ensureDirExists(String path) {
        try {
            File destDir = new File(path);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 解析二维码
     * @param bitmap 源图片
     * @return 解析结果，解析失败时返回null
     */
    public static Result decodeQrCode(Bitmap bitmap) {
        // Copies every pixel into one int array of width*height entries, so memory grows with the
        // bitmap. MultiFormatReader tries each format it supports, not only QR codes.
        if (bitmap != null) {
            Reader reader = new MultiFormatReader();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                return reader.decode(binaryBitmap);
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (ChecksumException e) {
                e.printStackTrace();
            } catch (FormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reading the body can block on the network, so call this off the main thread. It reads up to
     * 1024 bytes per pass and, after each write, gives the non-null listener the running total and
     * contentLength, which is -1 when unknown. Example: a 2500-byte body read in full chunks
     * reports 1024, 2048, then 2500. On an I/O error a partial file may remain; both streams are
     * still closed.
     */
    public static void downloadToFile(Response<ResponseBody> result, File destinationFile, DownloadProgressListener downloadProgressListener) {
        if (result.body() == null) {
            return;
        }
        InputStream is = result.body().byteStream();
        long contentLength = result.body().contentLength();

        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream(destinationFile);

            byte[] data = new byte[1024];
            int length;
            long totalLength = 0;
            while ((length = is.read(data)) != -1) {
                totalLength += length;
                fileOutputStream.write(data, 0, length);

                downloadProgressListener.onProgress(totalLength, contentLength);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
