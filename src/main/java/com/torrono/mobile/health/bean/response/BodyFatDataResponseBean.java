/*
 * Has the same shape as BodyFatAddDataResponseBean, a Response with a nested DataBean holding one
 * id. It is declared separately, so neither type can stand in for the other.
 */
package com.torrono.mobile.health.bean.response;

public class BodyFatDataResponseBean extends Response {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
