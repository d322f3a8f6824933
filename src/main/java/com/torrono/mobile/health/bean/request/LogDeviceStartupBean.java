/*
 * Carries a device startup log record as a plain mutable bean: thirteen device and app fields,
 * then nine object, order, user and entry fields, each with a getter and setter. Callers fill it
 * through setters, or objectFromData builds one from JSON by letting Gson fill fields whose names
 * match the keys. Nothing here validates or defaults a field, so anything left unset stays null,
 * except sdkVersionCode, which stays 0.
 */
package com.torrono.mobile.health.bean.request;

import com.google.gson.Gson;

public class LogDeviceStartupBean extends BaseRequest {

    /**
     * jsonData : ""
     * manufacturer : ""
     * model : ""
     * brand : ""
     * sdkVersionName : ""
     * sdkVersionCode : 0
     * resolution : ""
     * apkVersion : ""
     * mac : ""
     * ip : ""
     * imei : ""
     * areaCode : ""
     * note : ""
     */

    private String jsonData;
    /**
     * The key list above pairs each field with a sample value; only sdkVersionCode is numeric, and
     * all the others are strings.
     */
    private String manufacturer;
    private String model;
    private String brand;
    private String sdkVersionName;
    /**
     * Primitive int, so an absent JSON key or an unset field reads as 0 rather than null.
     */
    private int sdkVersionCode;
    private String resolution;
    private String apkVersion;
    private String mac;
    private String ip;
    private String imei;
    private String areaCode;
    private String note;
    /**
     * objectType : ""
     * objectCode : ""
     * orderType : ""
     * orderCode : ""
     * userId : ""
     * role : ""
     * platform : ""
     * packageName : ""
     * entry : ""
     */

    private String objectType;
    private String objectCode;
    private String orderType;
    private String orderCode;
    private String userId;
    private String role;
    private String platform;
    private String packageName;
    private String entry;

    /**
     * Builds a fresh instance from a JSON object string, matching keys to field names exactly;
     * unknown keys are ignored and missing ones leave their field at its Java default. For example
     * {"model":"X1","sdkVersionCode":28} gives model X1, sdkVersionCode 28 and every other field
     * null. Malformed text makes Gson throw rather than return a partial object.
     */
    public static LogDeviceStartupBean objectFromData(String json) {

        // A new Gson is made on every call, so nothing is cached or shared between parses.
        return new Gson().fromJson(json, LogDeviceStartupBean.class);
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getBrand() {
        return brand;
    }

    public String getEntry() {
        return entry;
    }

    public String getImei() {
        return imei;
    }

    public String getIp() {
        return ip;
    }

    public String getJsonData() {
        return jsonData;
    }

    public String getMac() {
        return mac;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getNote() {
        return note;
    }

    public String getObjectCode() {
        return objectCode;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getResolution() {
        return resolution;
    }

    public String getRole() {
        return role;
    }

    public int getSdkVersionCode() {
        return sdkVersionCode;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setters store the value as given, with no trimming or checks, and passing null clears the
     * field.
     */
    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setObjectCode(String objectCode) {
        this.objectCode = objectCode;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSdkVersionCode(int sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
