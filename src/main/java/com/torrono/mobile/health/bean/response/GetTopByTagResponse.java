/*
 * topMap maps a string key to a list of MaterialBean. A key that is not present gives null from
 * Map.get, and topMap itself may be null when it is unset.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;
import java.util.Map;

public class GetTopByTagResponse extends Response {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private Map<String, List<MaterialBean>> topMap;

        public Map<String, List<MaterialBean>> getTopMap() {
            return topMap;
        }
    }
}
