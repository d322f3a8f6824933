/*
 * Carries counts, time strings, flags and an untyped list as plain fields, with a getter and
 * setter for each. Nothing is computed, so each getter returns exactly what was last set, or the
 * Java default of 0, false or null.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class GetUserPunchCardInfoResponseBean extends Response {
    private boolean ableReturnCash;

    /**
     * continueSignCount, currentMonthCount and signCount are independent ints; none is derived
     * from another or from dataList.
     */
    private int continueSignCount;

    private int currentMonthCount;

    /**
     * Elements are typed only as Object, so callers must check and cast each one; the class says
     * nothing about their shape.
     */
    private List<Object> dataList;

    /**
     * The time and date fields are raw strings with no parsing, so comparing them needs the caller
     * to parse them first.
     */
    private String firstTime;

    private String lastTime;

    private String nowDate;

    private int signCount;

    /**
     * The booleans read false until set, so a missing todaySigned or valid value looks the same as
     * an explicit false.
     */
    private boolean todaySigned;

    private String userid;

    private boolean valid;

    public int getContinueSignCount() {
        return continueSignCount;
    }

    public int getCurrentMonthCount() {
        return currentMonthCount;
    }

    public List<Object> getDataList() {
        return dataList;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getNowDate() {
        return nowDate;
    }

    public int getSignCount() {
        return signCount;
    }

    public String getUserid() {
        return userid;
    }

    public boolean isAbleReturnCash() {
        return ableReturnCash;
    }

    public boolean isTodaySigned() {
        return todaySigned;
    }

    public boolean isValid() {
        return valid;
    }

    public void setAbleReturnCash(boolean ableReturnCash) {
        this.ableReturnCash = ableReturnCash;
    }

    public void setContinueSignCount(int continueSignCount) {
        this.continueSignCount = continueSignCount;
    }

    public void setCurrentMonthCount(int currentMonthCount) {
        this.currentMonthCount = currentMonthCount;
    }

    public void setDataList(List<Object> dataList) {
        this.dataList = dataList;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public void setTodaySigned(boolean todaySigned) {
        this.todaySigned = todaySigned;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
