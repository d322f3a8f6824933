// Stand-in for the game-centre SDK's query builder (the SDK is not available here): joins the
// parameters in order as key=value pairs with "&", leaving out those without a value. Values are
// taken as they are; callers encode what needs encoding.
package com.xiaomi.gamecenter.sdk.utils;

import java.util.Map;

public class UrlParamUtils {
    public static String toQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
