/*
 * Holds a response nested as body, then data, then imageURL; nothing here assigns the fields, so
 * each getter returns null until they are filled elsewhere.
 */
package com.torrono.mobile.lib.piccutout.bean;

public class AliCutBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }
    }

    public static class DataBean {
        private String imageURL;

        public String getImageURL() {
            return imageURL;
        }
    }
}
