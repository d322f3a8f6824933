/*
 * Read-only relation entry except for sortId, whose setter lets a caller overwrite the sort key
 * after the object is built.
 */
package com.torrono.mobile.health.bean;

public class UserRelationBean {
    private String roleName;
    private String sortId;
    private String userId;
    private String avatar;

    public String getRoleName() {
        return roleName;
    }

    public String getSortId() {
        return sortId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }
}
