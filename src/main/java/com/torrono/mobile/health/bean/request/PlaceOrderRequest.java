/*
 * Gathers the data sent when placing an order: channel, gym, SKU and video codes, quantity and
 * custom price, page and element context, version strings, payment options, a return URL and
 * client contact details. The constructor pre-fills seven fields, and callers then set the rest
 * through setters. Every field has a getter and setter with no checks, so any constructor default
 * can be overwritten, and fields the caller never sets stay null, 0 or false.
 */
package com.torrono.mobile.health.bean.request;

import com.torrono.mobile.health.common.AppConfig;

public class PlaceOrderRequest extends BaseRequest {

    /**
     * Codes identifying what is bought; of these only channelCode gets a constructor default.
     */
    private String channelCode;
    private String gymCode;
    private String skuCode;
    /**
     * Set to 1 by the constructor rather than left at the int default of 0.
     */
    private int skuQuantity;
    private String videoCode;
    /**
     * An int with no constructor default, so an order built without setCustomPrice carries 0.
     */
    private int customPrice;
    private String pageType;
    private String pageName;
    private String eleName;
    private String eleType;
    /**
     * appVersion and apkVersion are separate fields: the constructor fills appVersion with a
     * platform label, while apkVersion stays null until set.
     */
    private String appVersion;
    private String apkVersion;
    private String entry;
    private String epgVersion;
    private String continueType;
    private String groupName;
    private String orderType;
    private String payChannelType;
    private String autoPayType;
    private String payUserId;
    private String backUrl;
    /**
     * Client identity and address fields have no defaults and are stored exactly as given.
     */
    private String clientId;
    private String clientName;
    private String clientPhone;
    private String city;
    private String clientAddress;
    /**
     * Primitive flag, false unless setTest(true) is called.
     */
    private boolean test;

    /**
     * Free-form string with no format imposed here.
     */
    private String extra;
    private String mobileVersion;

    /**
     * Sets the fixed starting values while all other fields keep Java defaults, so a new request
     * is a one-item order with an empty, non-null orderType.
     */
    public PlaceOrderRequest() {
        // Reads the static value once at construction, so a later change to AppConfig.channelCode
        // does not reach requests already built; setChannelCode overrides it per instance.
        channelCode = AppConfig.channelCode;
        skuQuantity = 1;
        pageType = "column";
        appVersion = "Android";
        continueType = "stop";
        groupName = "vip";
        // Starts as an empty string, not null, so a null check on this field finds a value even
        // when no order type was chosen.
        orderType = "";
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAutoPayType() {
        return autoPayType;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getCity() {
        return city;
    }

    public String getClientAddress() {
        return clientAddress;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public String getClientPhone() {
        return clientPhone;
    }

    public String getContinueType() {
        return continueType;
    }

    public int getCustomPrice() {
        return customPrice;
    }

    public String getEleName() {
        return eleName;
    }

    public String getEleType() {
        return eleType;
    }

    public String getEntry() {
        return entry;
    }

    public String getEpgVersion() {
        return epgVersion;
    }

    public String getExtra() {
        return extra;
    }

    public String getMobileVersion() {
        return mobileVersion;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGymCode() {
        return gymCode;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageType() {
        return pageType;
    }

    public String getPayChannelType() {
        return payChannelType;
    }

    public String getPayUserId() {
        return payUserId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public int getSkuQuantity() {
        return skuQuantity;
    }

    public String getVideoCode() {
        return videoCode;
    }

    public boolean isTest() {
        return test;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAutoPayType(String autoPayType) {
        this.autoPayType = autoPayType;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClientAddress(String clientAddress) {
        this.clientAddress = clientAddress;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setClientPhone(String clientPhone) {
        this.clientPhone = clientPhone;
    }

    public void setContinueType(String continueType) {
        this.continueType = continueType;
    }

    public void setCustomPrice(int customPrice) {
        this.customPrice = customPrice;
    }

    public void setEleName(String eleName) {
        this.eleName = eleName;
    }

    public void setEleType(String eleType) {
        this.eleType = eleType;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setEpgVersion(String epgVersion) {
        this.epgVersion = epgVersion;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGymCode(String gymCode) {
        this.gymCode = gymCode;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setPayChannelType(String payChannelType) {
        this.payChannelType = payChannelType;
    }

    public void setPayUserId(String payUserId) {
        this.payUserId = payUserId;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setSkuQuantity(int skuQuantity) {
        this.skuQuantity = skuQuantity;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    public void setVideoCode(String videoCode) {
        this.videoCode = videoCode;
    }
}
