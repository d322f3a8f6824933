/*
 * Carries a keyword and a user id as write-only fields. The setters store values as given, so an
 * empty or null keyword passes through unchanged.
 */
package com.torrono.mobile.health.bean.request;

public class SearchUserRequestBean extends BaseRequest {
    private String keyword;
    private String userId;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
