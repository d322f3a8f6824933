// Stand-in for the game-centre SDK's request base (the SDK is not available here): the parameters
// a request collects, in the order they are added.
package com.xiaomi.gamecenter.sdk.protocol;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonHttpRequst {
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected final void addParam(String key, String value) {
        params.put(key, value);
    }
}
