/*
 * Holds one friend request as plain strings: the other user's id, name, remark name, avatar and
 * gender, plus the request's messageId, status and creation time. It repeats FriendInfoBean's
 * fields and adds messageId and status, but the two classes share no type, so code handling both
 * must read each separately.
 */
package com.torrono.mobile.health.bean.response;

import java.io.Serializable;

public class FriendRequestBean implements Serializable {
    private String createTime;
    private String friendAvatar;
    private String friendGender;
    private String friendId;
    private String friendName;
    private String messageId;
    private String remarkName;
    /**
     * status is free text with no allowed values checked here, so any comparison against it
     * depends on the exact strings the source sends.
     */
    private String status;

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

    public String getMessageId() {
        return this.messageId;
    }

    public String getRemarkName() {
        return this.remarkName;
    }

    public String getStatus() {
        return this.status;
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

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
