/*
 * Pairs a task code with a user id for an execute-user-task request, plus the inherited appCode.
 */
package com.torrono.mobile.health.bean.request;

public class ExecuteUserTaskRequestBean extends BaseRequest {
    private String taskCode;
    private String userId;

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
