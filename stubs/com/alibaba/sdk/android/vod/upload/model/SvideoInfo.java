// Stand-in for the Alibaba Cloud video-on-demand upload SDK's video description (the SDK is not served by any registry here).
package com.alibaba.sdk.android.vod.upload.model;

public class SvideoInfo {
    private String title;
    private String desc;
    private int cateId;
    private String userData;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }
}
