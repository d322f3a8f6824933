/*
 * Holds the outcome of posting a dynamic: how many joins and objects were newly added and a
 * check-in result string. The counts read 0 and checkResult reads null when they were never set.
 */
package com.torrono.mobile.health.bean.response;

public class PostDynamicResultBean {

    private int addedJoinCount;// 新增参与数
    private int addedObjectCount;// 新增对象数
    private String checkResult;// 打卡的结果

    public int getAddedJoinCount() {
        return addedJoinCount;
    }

    public int getAddedObjectCount() {
        return addedObjectCount;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setAddedJoinCount(int addedJoinCount) {
        this.addedJoinCount = addedJoinCount;
    }

    public void setAddedObjectCount(int addedObjectCount) {
        this.addedObjectCount = addedObjectCount;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }
}
