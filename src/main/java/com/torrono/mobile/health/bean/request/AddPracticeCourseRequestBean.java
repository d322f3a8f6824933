/*
 * Collects the values for adding a practice course through plain setters, alongside the appCode
 * inherited from BaseRequest; each setter stores its argument unchanged and checks nothing.
 */
package com.torrono.mobile.health.bean.request;

public class AddPracticeCourseRequestBean extends BaseRequest {
    private String code;
    private String deviceType;
    private String image;
    private String name;
    /**
     * A primitive int, so an instance whose setNumber was never called holds 0 rather than null,
     * unlike the String fields.
     */
    private int number;
    private String type;
    private String userId;

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
