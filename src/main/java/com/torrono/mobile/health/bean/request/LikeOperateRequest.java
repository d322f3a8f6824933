/*
 * Holds an action type, a single code, a codes string, a type and a user id for a like request.
 */
package com.torrono.mobile.health.bean.request;

public class LikeOperateRequest extends BaseRequest {
    private String actionType;
    /**
     * code and codes are independent fields; setting one does not clear or fill the other.
     */
    private String code;
    private String codes;
    private String type;
    private String userId;

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
