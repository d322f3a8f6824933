/*
 * Write-only BaseRequest subclass carrying content text, a single imageUrl string and a userId;
 * unset fields stay null.
 */
package com.torrono.mobile.health.bean.request;

public class AddCommunityRequestBean extends BaseRequest {
    private String content;
    private String imageUrl;
    private String userId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
