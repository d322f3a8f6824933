/*
 * result maps a key to a Boolean; a key that is missing gives null from Map.get, and unboxing that
 * null throws.
 */
package com.torrono.mobile.health.bean.response;

import java.util.Map;

public class IsConcernRespons extends Response {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private Map<String, Boolean> result;

        public Map<String, Boolean> getResult() {
            return result;
        }
    }
}
