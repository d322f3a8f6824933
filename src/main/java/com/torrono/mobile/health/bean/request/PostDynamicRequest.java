/*
 * Holds title, content, image url, position, city code and user id for a post request; each setter
 * stores its value unchanged.
 */
package com.torrono.mobile.health.bean.request;

public class PostDynamicRequest extends BaseRequest {
    private String cityCode;
    private String content;
    /**
     * A single image url string, so only one image reference fits in this field.
     */
    private String imageUrl;
    /**
     * Coordinates are strings and are not parsed or range-checked here.
     */
    private String latitude;
    private String longitude;
    private String title;
    private String userId;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
