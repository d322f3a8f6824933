/*
 * Bundles two parallel sets of profile fields, one prefixed friend and one prefixed user, plus a
 * remark name, into a single request. Every setter stores its argument without validation, and
 * there are no getters. The object is filled in through the setters and handed on whole.
 */
package com.torrono.mobile.health.bean.request;

public class SendFriendRequestBean extends BaseRequest {
    private String friendAvatar;
    private String friendGender;
    private String friendId;
    private String friendName;
    /**
     * Belongs to neither profile group, and stays null when left unset.
     */
    private String remarkName;
    private String userId;
    private String userAvatar;
    private String userGender;
    private String userName;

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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
