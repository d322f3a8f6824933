package com.torrono.mobile.lib.video.edit.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the play request that NativeVideoPlayer.playJson reads: the video fills a container of
 * the given size from its top left corner.
 */
public class PlayerJsonBuilder {

    public static JSONObject buildJson(String url, int width, int height, int position, boolean onTop, boolean looping) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("x", 0);
            json.put("y", 0);
            json.put("width", width);
            json.put("height", height);
            json.put("position", position);
            json.put("onTop", onTop);
            json.put("looping", looping);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
