package com.torrono.mobile.health.bean.response;

import java.util.Map;

/**
 * Wraps a map from string keys to boxed Boolean results, returned as stored. Unboxing a null entry
 * to boolean throws NullPointerException.
 */
public class CheckResultResponseBean {
    private Map<String, Boolean> result;

    public Map<String, Boolean> getResult() {
        return result;
    }
}
