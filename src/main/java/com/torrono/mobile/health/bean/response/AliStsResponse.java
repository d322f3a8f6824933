/*
 * Holds a set of temporary access credentials together with storage and video settings, plus its
 * own code and text fields because it does not extend Response. Values only go in through setters
 * and come out through getters; nothing is checked or derived. It implements Serializable, and no
 * field is transient, so every field is included when an instance is serialized.
 */
package com.torrono.mobile.health.bean.response;

import java.io.Serializable;

/**
 * 阿里云临时token的响应
 */
public class AliStsResponse implements Serializable{

    /**
     * These five fields start with a capital letter, so their setters assign them without this;
     * each parameter name differs from its field only in case, and giving a parameter the field's
     * exact name would turn the assignment into a self-assignment.
     */
    private String AccessKeyId;
    private String AccessKeySecret;
    private String Expiration;
    private String RequestId;
    private String SecurityToken;

    private String endpoint;
    private String bucketName;
    private String dir;

    /**
     * Status fields are kept here directly because the class has no Response parent; code reads 0
     * until set.
     */
    private int code;
    private String text;

    private String templateGroupId;

    private String vodRegion;
    private String fastCdn;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public String getBucketName() {
        return bucketName;
    }

    public int getCode() {
        return code;
    }

    public String getDir() {
        return dir;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getExpiration() {
        return Expiration;
    }

    public String getFastCdn() {
        return fastCdn;
    }

    public String getRequestId() {
        return RequestId;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public String getTemplateGroupId() {
        return templateGroupId;
    }

    public String getText() {
        return text;
    }

    public String getVodRegion() {
        return vodRegion;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public void setFastCdn(String fastCdn) {
        this.fastCdn = fastCdn;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public void setTemplateGroupId(String templateGroupId) {
        this.templateGroupId = templateGroupId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVodRegion(String vodRegion) {
        this.vodRegion = vodRegion;
    }
}
