/*
 * Describes a new dial by device model, image URL, template URL and id, site id and user id, each
 * stored as given.
 */
package com.torrono.mobile.health.bean.request;

public class CreateDialRequest extends BaseRequest {
    private String deviceModel;
    private String imageUrl;
    /**
     * siteId is an int, unlike the String ids here, and reads 0 when setSiteId is never called.
     */
    private int siteId;
    private String templateUrl;
    private String userId;
    /**
     * templateId and templateUrl are set independently; neither setter touches the other field.
     */
    private String templateId;

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
