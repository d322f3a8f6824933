/*
 * Stores chat settings as plain fields: three on/off switches, several identifier strings, a
 * relation string, extra text and two timestamps kept as strings. It has no base class, implements
 * Serializable, and only stores and returns values.
 */
package com.torrono.mobile.health.bean.response;

import java.io.Serializable;

/**
 * 聊天设置
 */
public class ChatSettingBean implements Serializable{

    /**
     * Times are strings, so ordering or comparing them depends on the format the sender uses.
     */
    private String createTime;
    /**
     * The three boolean switches default to false, and their accessors are named get rather than
     * is.
     */
    private boolean disturbChat;
    private String extra;
    private String id;
    private boolean maskChat;
    private String relation;
    /**
     * Two user identifiers are held side by side, userId and setUserId; the setter for the second
     * is named setSetUserId because the property name itself begins with set.
     */
    private String setUserId;
    private String siteId;
    private boolean topChat;
    private String updateTime;
    private String userId;

    public String getCreateTime() {
        return createTime;
    }

    public boolean getDisturbChat() {
        return disturbChat;
    }

    public String getExtra() {
        return extra;
    }

    public String getId() {
        return id;
    }

    public boolean getMaskChat() {
        return maskChat;
    }

    public String getRelation() {
        return relation;
    }

    public String getSetUserId() {
        return setUserId;
    }

    public String getSiteId() {
        return siteId;
    }

    public boolean getTopChat() {
        return topChat;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDisturbChat(boolean disturbChat) {
        this.disturbChat = disturbChat;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaskChat(boolean maskChat) {
        this.maskChat = maskChat;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setSetUserId(String setUserId) {
        this.setUserId = setUserId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTopChat(boolean topChat) {
        this.topChat = topChat;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
