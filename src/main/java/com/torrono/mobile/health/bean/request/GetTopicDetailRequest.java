/*
 * Holds a topic code, a name and a user id for a detail request; unset fields remain null.
 */
package com.torrono.mobile.health.bean.request;

public class GetTopicDetailRequest extends BaseRequest {
    private String code;
    private String name;
    private String userId;

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
