/*
 * Writes two small JSON files into one folder: an effect description naming the sticker image and
 * its size, and a config that lists that effect by absolute path. Both go through write, which
 * creates missing folders and saves UTF-8 text. A JSON or I/O failure comes back as false, not as
 * an exception.
 */
package com.torrono.mobile.lib.video.edit.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the files of a sticker effect folder: the effect description, which places the sticker
 * image over the whole frame, and the config that points the video editor at it.
 */
public class EffectUtils {

    /** dir/jsonName: {"type":"sticker","image":pngName,"width":w,"height":h}. */
    public static boolean createEffect(String dir, String pngName, String jsonName, int width, int height) {
        try {
            JSONObject effect = new JSONObject();
            effect.put("type", "sticker");
            // pngName is stored exactly as given; no folder is added to it.
            effect.put("image", pngName);
            effect.put("width", width);
            effect.put("height", height);
            return write(new File(dir, jsonName), effect.toString());
        } catch (JSONException e) {
            return false;
        }
    }

    /** dir/configName: {"effect":[{"path":dir/effectJsonName}]}. */
    public static boolean writeConfig(String dir, String effectJsonName, String configName) {
        try {
            JSONObject item = new JSONObject();
            // The absolute path keeps the entry from depending on any working directory.
            item.put("path", new File(dir, effectJsonName).getAbsolutePath());
            JSONObject config = new JSONObject();
            // A one-element array under "effect".
            config.put("effect", new JSONArray().put(item));
            return write(new File(dir, configName), config.toString());
        } catch (JSONException e) {
            return false;
        }
    }

    private static boolean write(File file, String text) {
        File parent = file.getParentFile();
        // A missing folder that mkdirs cannot create ends the write with false; an existing folder
        // passes straight on.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // FileOutputStream truncates, so an existing file is overwritten, not appended to.
            out.write(text.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
