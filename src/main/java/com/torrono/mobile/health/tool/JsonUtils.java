/*
 * Flattens the top-level keys of a JSON object string into a map from String to String.
 */
package com.torrono.mobile.health.tool;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class JsonUtils {

    public static HashMap<String, String> parseJsonToMap(String s) {
        HashMap<String, String> name2Value = new HashMap<>(0);
        if (TextUtils.isEmpty(s)) {
            return name2Value;
        }
        try {
            JSONObject jsonObj = new JSONObject(s);
            Iterator<String> iterator = jsonObj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Every value is turned into a string, so nested objects and arrays become JSON
                // text. A JSON null comes back from optString as "null" and is stored as "", as is
                // a string value that is literally "null".
                String value = jsonObj.optString(key, "");
                if ("null".equals(value)) {
                    value = "";
                }
                name2Value.put(key, value);
            }
        } catch (Exception e) {
            //ignor
        }
        // Malformed JSON throws in the constructor and is ignored, so the map comes back empty.
        return name2Value;
    }
}
