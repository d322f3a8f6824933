/*
 * Sends a local picture to the Alibaba Cloud image segmentation service and reports the URL of the
 * cut-out result through SegCallback. The constructor builds one SDK Client for the cn-shanghai
 * endpoint. segmentCommonImageAdvance does all of its work inside one Runnable handed to
 * ThreadPoolUtil: it decodes the file with a sample size that keeps the four-byte-per-pixel bitmap
 * within MAX_SIZE, applies the EXIF rotation, and caps the longer side at MAX_WIDTH. When the
 * bitmap was capped or sampled it is written to cacheDir + "temp.png"; the chosen file is then
 * uploaded and the response parsed. mIsSegReleased is shared between release and the worker, and
 * once it is set no callback is delivered.
 */
package com.torrono.mobile.lib.piccutout;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.aliyun.imageseg20191230.Client;
import com.aliyun.imageseg20191230.models.SegmentCommonImageAdvanceRequest;
import com.aliyun.imageseg20191230.models.SegmentCommonImageResponse;
import com.aliyun.teaopenapi.models.Config;
import com.aliyun.teautil.models.RuntimeOptions;
import com.google.gson.Gson;
import com.torrono.mobile.lib.piccutout.bean.AliCutBean;
import com.torrono.mobile.lib.video.edit.util.BitmapUtils2;
import com.torrono.tv.lib.utils.thread.ThreadPoolUtil;

import java.io.File;
import java.io.FileInputStream;

public class AliImageSegHelper {
    private static final String TAG = "AliImageSegHelper";
    private final int MAX_WIDTH = 2000;
    private final int MIN_WIDTH = 32;
    /**
     * Byte budget (3,145,728) for the decoded bitmap, compared against width * height * 4.
     */
    private final int MAX_SIZE = 3 *1024 * 1024;

    

    /**
     * Both methods are called from inside the worker Runnable rather than on the caller's thread,
     * and neither is called after release.
     */
    public interface SegCallback{
        void onFailure(String errMsg);
        void onSuccess(String secUrl);
    }



    /**
     * Shared by every upload and created once in the constructor.
     */
    private com.aliyun.imageseg20191230.Client client = null;
    public AliImageSegHelper(String accessKeyId, String accessKeySecret){
        Config config = new Config();
        // 您的 AccessKey ID
        config.accessKeyId = accessKeyId;
        // 您的 AccessKey Secret
        config.accessKeySecret = accessKeySecret;
        config.type = "access_key";
        config.regionId = "cn-shanghai";
        config.protocol = "https";
        config.endpoint = "imageseg.cn-shanghai.aliyuncs.com";
        // A failure here is only printed and client stays null; a later upload then throws inside
        // the worker, and its catch reports that through onFailure.
        try {
            this.client = new com.aliyun.imageseg20191230.Client(config);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private boolean mIsSegReleased = false;
    /**
     * Sets the flag the worker checks before each callback, so a task still running reports
     * nothing; the next segmentCommonImageAdvance call clears the flag again.
     */
    public void release(){
        mIsSegReleased = true;
        ThreadPoolUtil.shutdownNow();
    }

    /**
     * Gives 90, 180 or 270 for the matching rotate orientations, and 0 for normal, flipped or
     * transposed orientations, a missing tag or any read error.
     */
    public static float getPictureDegree(String path) {
        try {
            int degree = 0;
            // 创建ExifInterface对象
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
            return degree;
        } catch (Exception e) {
            // 处理异常
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Pivots on the bitmap centre with filtering on; for 90 or 270 degrees createBitmap sizes the
     * result to the rotated bounds, so width and height swap.
     */
    public static Bitmap rotateBitmap(float rotateDegree, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.setRotate(rotateDegree, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        Bitmap rotaBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return rotaBitmap;
    }

    /**
     * Does nothing, with no callback at all, when imgPath does not exist or callback is null;
     * otherwise it queues one task and returns at once.
     */
    public void segmentCommonImageAdvance(String cacheDir, String imgPath, SegCallback callback){
        if (new File(imgPath).exists()) {
            if (callback == null)return;
            mIsSegReleased = false;
            ThreadPoolUtil.executeSingleThreadPool(new Runnable() {
                @Override
                public void run() {
                    String path = imgPath;

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1; //设置缩放比例
                    options.inJustDecodeBounds = true; //将inJustDecodeBounds设置为true，BitmapFactory.decodeFile()方法并不会真的返回一个Bitmap给你，
                    BitmapFactory.decodeFile(path, options);  //只会将一些图片的长宽等信息返回给Options

                    //如果图像在内存中大于3M，变换缩放比例
                    while (options.outWidth * options.outHeight * 4 > MAX_SIZE){
                        //缩放比例加一
                        options.inSampleSize += 1;
                        //重新解码
                        BitmapFactory.decodeFile(path, options);
                    }

                    //重新解码  准备将完整图片加载到内存中
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                    // Reached when the file cannot be decoded as an image; the task ends without
                    // uploading.
                    if (bitmap == null) {
                        if (!mIsSegReleased) callback.onFailure("decode image failed");
                        return;
                    }

                    // The angle is read from the original file; the rotated bitmap reaches the
                    // upload only if a branch below writes it to temp.png, otherwise the original
                    // file is sent unchanged.
                    float rotateDegree = getPictureDegree(imgPath);
                    if (rotateDegree != 0) {
                        bitmap = rotateBitmap(rotateDegree, bitmap);
                    }
                    //宽或高大于2000则缩放
                    if (bitmap.getWidth() > MAX_WIDTH || bitmap.getHeight() > MAX_WIDTH) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Keeps the aspect ratio with integer division, e.g. 3000x200 becomes 2000
                        // x (2000*200/3000 = 133); a square or taller image fixes the height at
                        // MAX_WIDTH instead.
                        if (width > height){
                            height = (MAX_WIDTH * height) / width;
                            width = MAX_WIDTH;
                        }else {
                            width = (MAX_WIDTH * width) / height;
                            height = MAX_WIDTH;
                        }
                        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                        // Always the same name, so each call overwrites the previous temp.png;
                        // cacheDir is concatenated directly and must end with a separator.
                        String newpath = cacheDir+"temp.png";
                        File temp = new File(newpath);
                        if (temp.exists()) temp.delete();
                        BitmapUtils2.saveBitmap(newBitmap, newpath);
                        path = newpath;
                    } else if (options.inSampleSize > 1){
                        // 保存采样后的图片
                        String newpath = cacheDir+"temp.png";
                        File temp = new File(newpath);
                        if (temp.exists()) temp.delete();
                        BitmapUtils2.saveBitmap(bitmap, newpath);
                        path = newpath;
                    }

                    File file = new File(path);
                    try {
                        SegmentCommonImageAdvanceRequest segmentCommonImageAdvanceRequest = new SegmentCommonImageAdvanceRequest();
                        INPUT_IMAGE_DATA: {
                            // The SDK reads the upload from this stream, so whichever file path
                            // ended up pointing at (original or temp.png) is what gets sent.
                            segmentCommonImageAdvanceRequest.imageURLObject = new FileInputStream(file);
                        }
                        RuntimeOptions runtime = new RuntimeOptions();
                        // Automatic retry is on, with 10000 as both the read and connect timeout.
                        runtime.autoretry = Boolean.TRUE;
                        runtime.readTimeout = 10000;
                        runtime.connectTimeout = 10000;
                        Log.i(TAG, "start segmentCommonImageAdvance ");
                        SegmentCommonImageResponse response = client.segmentCommonImageAdvance(segmentCommonImageAdvanceRequest, runtime);
                        // The SDK response is serialised with fastjson and read back with Gson
                        // into AliCutBean; a response missing body, data or imageURL throws here,
                        // and the catch reports it as onFailure.
                        String jsonString = JSON.toJSONString(response);
                        Gson gson = new Gson();
                        AliCutBean bean = gson.fromJson(jsonString, AliCutBean.class);
                        String secURL = bean.getBody().getData().getImageURL();
                        if (!mIsSegReleased) callback.onSuccess(secURL);
                    }catch (Exception e){
                        e.printStackTrace();
                        if (!mIsSegReleased) callback.onFailure(e.getMessage());
                    }
                }
            });

        }
    }
}
