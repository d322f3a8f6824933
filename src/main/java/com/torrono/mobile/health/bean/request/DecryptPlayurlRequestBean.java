/*
 * Holds a play URL and a type for a decrypt-playurl request, both as Strings.
 */
package com.torrono.mobile.health.bean.request;

public class DecryptPlayurlRequestBean extends BaseRequest {
    private String playUrl;
    private String type;

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setType(String type) {
        this.type = type;
    }
}
