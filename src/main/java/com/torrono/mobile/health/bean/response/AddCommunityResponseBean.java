/*
 * Holds the outcome of an add operation as two integer counts and a check result string, with no
 * base class and no logic.
 */
package com.torrono.mobile.health.bean.response;

public class AddCommunityResponseBean {
    private int addedJoinCount;
    private int addedObjectCount;
    /**
     * Free text that is null when unset, while both counts default to 0.
     */
    private String checkResult;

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
