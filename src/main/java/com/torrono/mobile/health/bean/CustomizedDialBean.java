/*
 * Mutable record of one dial template made of string fields (image and template URLs, user id,
 * dial id, device model, creation time, template id) plus two selection flags. Every field starts
 * null or false and changes only through its own setter, and no method reads one field to compute
 * another.
 */
package com.torrono.mobile.health.bean;

/**
 * @Package: com.torrono.mobile.health.bean
 * @ClassName: CustomizedDialBean
 * @Description: scyd自定义表盘模板实体类
 */

public class CustomizedDialBean {
    private String imageUrl;
    private String userId;
    private String scydDialId;
    private String deviceModel;
    /**
     * createTime is kept as a string, so no date parsing or ordering happens in this class.
     */
    private String createTime;
    private String templateId;
    private String templateUrl;
    /**
     * isSelected and isLongSelected are independent flags; setting one never changes the other, so
     * both can be true at the same time.
     */
    private boolean isSelected;
    private boolean isLongSelected;

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getScydDialId() {
        return scydDialId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isLongSelected() {
        return isLongSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLongSelected(boolean longSelected) {
        isLongSelected = longSelected;
    }

    public void setScydDialId(String scydDialId) {
        this.scydDialId = scydDialId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
