/*
 * Builds the JSON settings that the player's play methods read, and reads a single string value
 * out of JSON text.
 */
package com.torrono.mobile.health.component.player;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayJsonUtils {

    /**
     * 获取json中对应key的字符串value
     * @param jsonString
     * @param key
     * @return
     */
    public static String getValueFromJsonObject(String jsonString, String key) {
        // Empty input returns "" without parsing; malformed JSON also yields "" because the
        // exception is only printed, and a missing key gives optString's "".
        if(TextUtils.isEmpty(jsonString) || TextUtils.isEmpty(key)) {
            return "";
        }

        String value = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            value = jsonObject.optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Audio form: it only has the keys NativePlayer.play(JSONObject, IPlayerCallback) reads, with
     * no geometry. Any exception from put returns null.
     */
    public static JSONObject generatePlayerJSON(String videoUrl, int startTime, boolean loop) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("url", videoUrl);
            jsonObject.put("position", startTime * 1000);
            jsonObject.put("looping", loop);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

    /**
     * Same as the full form, but with x and y fixed at 0, so the view sits at the container's
     * top-left corner.
     */
    public static JSONObject generatePlayerJSON(String videoUrl, int width, int height, int startTime, boolean loop, boolean onTop) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("url", videoUrl);
            jsonObject.put("x", 0);
            jsonObject.put("y", 0);
            jsonObject.put("width", width);
            jsonObject.put("height", height);
            jsonObject.put("onTop", onTop);
            jsonObject.put("position", startTime * 1000);
            jsonObject.put("looping", loop);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }


    /**
     * Full video form with every key that NativePlayer.play(FrameLayout, JSONObject,
     * IPlayerCallback) reads; returns null if any put throws.
     */
    public static JSONObject generatePlayerJSON(String videoUrl, int x, int y, int width, int height, int startTime, boolean loop, boolean onTop) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("url", videoUrl);
            jsonObject.put("x", x);
            jsonObject.put("y", y);
            jsonObject.put("width", width);
            jsonObject.put("height", height);
            jsonObject.put("onTop", onTop);
            jsonObject.put("position", startTime * 1000);
            jsonObject.put("looping", loop);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }
}
