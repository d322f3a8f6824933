/*
 * Holds the class record returned after a scan: course code and name, coach, gym code, product,
 * user, site, creation time, extra text and a view count. Each value is stored and returned as
 * given; nothing is parsed or checked.
 */
package com.torrono.mobile.health.bean.response;

/**
 * 扫码上课结果Bean
 */

public class UseGymClassBean {


    /**
     * coachCode : gx00450
     * createTime : 2017-10-31 11:24:39
     * extra :
     * gymCode : 20170001
     * productId : 20170011
     * serviceCode : C0097
     * viewCount : 0
     */
    private String serviceName; //实际上 这里是获取课程的名字
    private String coachCode;   //教练的编号
    /**
     * A "yyyy-MM-dd HH:mm:ss" string as in the sample; it is not parsed into a date here.
     */
    private String createTime;  //创建课程的时间
    /**
     * Kept as a raw string; this class never parses it, unlike the course and comment beans.
     */
    private String extra;   //额外信息
    private String gymCode; //实际上是机器的编号
    private String productId;   //产品的ID
    private String serviceCode; //课程的编号
    /**
     * Not in the sample above; stays null when absent, like siteId.
     */
    private String userId;
    /**
     * An int, so a missing value and a real 0, like the sample's, both read 0.
     */
    private int viewCount;
    private String siteId;

    public String getCoachCode() {
        return coachCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExtra() {
        return extra;
    }

    public String getGymCode() {
        return gymCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getUserId() {
        return userId;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setCoachCode(String coachCode) {
        this.coachCode = coachCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setGymCode(String gymCode) {
        this.gymCode = gymCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
