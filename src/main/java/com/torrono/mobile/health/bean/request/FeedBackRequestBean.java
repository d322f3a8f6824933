/*
 * Carries a user's feedback as an appeal type and description with an image URL, plus the user id.
 */
package com.torrono.mobile.health.bean.request;

public class FeedBackRequestBean extends BaseRequest {
    private String appealDescription;
    private String appealType;
    /**
     * imageUrl is a single String, not a list, stored exactly as passed.
     */
    private String imageUrl;
    private String userId;

    public void setAppealDescription(String appealDescription) {
        this.appealDescription = appealDescription;
    }

    public void setAppealType(String appealType) {
        this.appealType = appealType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
