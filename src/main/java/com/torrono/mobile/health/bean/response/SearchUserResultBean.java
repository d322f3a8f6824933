/*
 * One user returned by a search: avatar, gender, nickname, remark name, user id and the accepted
 * flag. Values are only stored and returned, and the type is Serializable so it can be passed
 * along whole.
 */
package com.torrono.mobile.health.bean.response;

import java.io.Serializable;

public class SearchUserResultBean implements Serializable {

    /**
     * gender : 1
     * remarkName :
     * accepted 是否已经添加此好友
     */

    private String avatar;
    /**
     * A String, so compare it with "0" or "1" and not with ints.
     */
    private String gender;
    private String nickname;
    /**
     * Can be the empty string, as in the sample, so test for empty as well as null before showing
     * it.
     */
    private String remarkName;
    private String userId;
    /**
     * Defaults to false when the source data leaves it out.
     */
    private boolean accepted;

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    // Gender 0:女，1:男
}
