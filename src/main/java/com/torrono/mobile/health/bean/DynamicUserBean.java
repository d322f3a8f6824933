/*
 * User entry with avatar, roleName, userId and a followed flag, read-only after parsing.
 */
package com.torrono.mobile.health.bean;

public class DynamicUserBean {
    private String avatar;
    private String roleName;
    private String userId;
    private boolean followed;

    public String getAvatar() {
        return avatar;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isFollowed() {
        return followed;
    }
}
