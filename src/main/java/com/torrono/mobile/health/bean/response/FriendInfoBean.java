/*
 * Holds one friend entry as plain strings: id, display name, remark name, avatar, gender and
 * creation time.
 */
package com.torrono.mobile.health.bean.response;

import java.io.Serializable;

public class FriendInfoBean implements Serializable {
    /**
     * createTime and friendGender are kept as unparsed text, so any date or value format is
     * whatever the source supplied; nothing here checks it.
     */
    private String createTime;
    private String friendAvatar;
    private String friendGender;
    private String friendId;
    private String friendName;
    /**
     * remarkName is a separate field from friendName, so setting one never changes the other, and
     * either may be null on its own.
     */
    private String remarkName;

    public String getCreateTime() {
        return this.createTime;
    }

    public String getFriendAvatar() {
        return this.friendAvatar;
    }

    public String getFriendGender() {
        return this.friendGender;
    }

    public String getFriendId() {
        return this.friendId;
    }

    public String getFriendName() {
        return this.friendName;
    }

    public String getRemarkName() {
        return this.remarkName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFriendAvatar(String friendAvatar) {
        this.friendAvatar = friendAvatar;
    }

    public void setFriendGender(String friendGender) {
        this.friendGender = friendGender;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }
}
