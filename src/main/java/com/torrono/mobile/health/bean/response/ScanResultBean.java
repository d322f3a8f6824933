/*
 * Carries the outcome of a scan: a success flag, a gym code, a status text and a failure code,
 * each stored and returned unchanged. toString prints only success and gymCode, so statusDesc and
 * failCode never show up in that output.
 */
package com.torrono.mobile.health.bean.response;

public class ScanResultBean {
    /**
     * A primitive that defaults to false, so an object whose success value was never set reads as
     * a failure.
     */
    private boolean success;

    private String gymCode;
    private String statusDesc;
    /**
     * A String, so codes must be compared with equals and not as numbers.
     */
    private String failCode;

    public String getFailCode() {
        return failCode;
    }

    public String getGymCode() {
        return gymCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setFailCode(String failCode) {
        this.failCode = failCode;
    }

    public void setGymCode(String gymCode) {
        this.gymCode = gymCode;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "ScanResultBean{" +
                "success=" + success +
                ", gymCode='" + gymCode + '\'' +
                '}';
    }
}
