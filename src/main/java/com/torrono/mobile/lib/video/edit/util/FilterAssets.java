/*
 * Prepares LUT filter images and a filter config file in the shared storage directory.
 * copyAllLutFilters makes sure the directory exists, then copies each bundled raw image to a PNG
 * of the same name there, skipping any file that is already present. writeFilterConfig then writes
 * a small JSON file naming the chosen LUT and its intensity. It does nothing when the directory is
 * missing, so the copy step has to run first.
 */
package com.torrono.mobile.lib.video.edit.util;

import com.torrono.mobile.health.component.player.AppContext;

import com.torrono.mobile.lib.video.edit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

import config.StoragePaths;

/**
 * 把lut特效资源加载到应用目录中
 */
public class FilterAssets {
    /**
     * An existing file is never overwritten, so a file copied once is left as is on later runs.
     * Paths are built by plain string concatenation, so StoragePaths.dir has to end with a
     * separator.
     */
    private static void copyRawToFile(int rawResId, String dstFileName) {
        File dstFile = new File(StoragePaths.dir + dstFileName);
        if (dstFile.exists()) {
            return;
        }
        try {
            dstFile.createNewFile();
            InputStream inputStream = AppContext.getContext().getResources().openRawResource(rawResId);
            FileOutputStream fileOutputStream = new FileOutputStream(dstFile);
            // Copies in 1 KB chunks until read returns -1 at the end of the resource, writing only
            // the len bytes actually read each time.
            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buff)) != -1) {
                fileOutputStream.write(buff, 0, len);
            }
            fileOutputStream.flush();

            inputStream.close();
            fileOutputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies fifteen fixed resources one after another, and each target file name is the resource
     * name plus .png.
     */
    public static void copyAllLutFilters() {
        File dir = new File(StoragePaths.dir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        copyRawToFile(R.raw.img_filter_lut_1_dianying, "img_filter_lut_1_dianying.png");
        copyRawToFile(R.raw.img_filter_lut_1_heibai, "img_filter_lut_1_heibai.png");
        copyRawToFile(R.raw.img_filter_lut_1_jiaopian, "img_filter_lut_1_jiaopian.png");
        copyRawToFile(R.raw.img_filter_lut_1_jiepai, "img_filter_lut_1_jiepai.png");
        copyRawToFile(R.raw.img_filter_lut_2_jingmi, "img_filter_lut_2_jingmi.png");
        copyRawToFile(R.raw.img_filter_lut_2_landiao, "img_filter_lut_2_landiao.png");
        copyRawToFile(R.raw.img_filter_lut_2_qingxin, "img_filter_lut_2_qingxin.png");
        copyRawToFile(R.raw.img_filter_lut_2_wenyi, "img_filter_lut_2_wenyi.png");
        copyRawToFile(R.raw.img_filter_lut_3_caihong, "img_filter_lut_3_caihong.png");
        copyRawToFile(R.raw.img_filter_lut_3_jingwu, "img_filter_lut_3_jingwu.png");
        copyRawToFile(R.raw.img_filter_lut_3_qingkong, "img_filter_lut_3_qingkong.png");
        copyRawToFile(R.raw.img_filter_lut_3_tiancheng, "img_filter_lut_3_tiancheng.png");
        copyRawToFile(R.raw.img_filter_lut_4_meiwei, "img_filter_lut_4_meiwei.png");
        copyRawToFile(R.raw.img_filter_lut_4_qishui, "img_filter_lut_4_qishui.png");
        copyRawToFile(R.raw.img_filter_lut_5_shengxia, "img_filter_lut_5_shengxia.png");
    }

    //把滤镜配置写入应用目录
    public static void writeFilterConfig(float intensity, String name) {
        File fDir = new File(StoragePaths.dir);
        if (!fDir.exists()) {
            return;
        }

        File f = new File(StoragePaths.dir + "config.json");
        try {
            if (f.exists()) {
                f.createNewFile();
            }

            // The JSON has three keys: type fixed at 0, intensity as given and lut holding the
            // name. The stream is opened without append, so each call replaces the whole file and
            // only the latest choice is kept.
            JSONObject jObj = new JSONObject();
            jObj.put("type", 0);
            jObj.put("intensity", intensity);
            jObj.put("lut", name);

            FileOutputStream outStream = new FileOutputStream(f);
            outStream.write(jObj.toString().getBytes());
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
