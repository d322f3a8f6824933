/*
 * One body measurement record: title, fat, muscle, score, weight, update time, id and a hasSure
 * string. abnormal and showDate are the only fields with setters as well as getters, so they are
 * the values that can be changed after the record is built.
 */
package com.torrono.mobile.health.bean.response;

public class WeightBean {
    private String bodyTitle;
    private int fat;
    private String hasSure;
    private int muscle;
    private int score;
    private String updateTime;
    private int weight;
    /**
     * Both flags start false until setAbnormal or setShowDate is called.
     */
    private boolean abnormal;
    private boolean showDate;
    private String id;

    public String getBodyTitle() {
        return bodyTitle;
    }

    public int getFat() {
        return fat;
    }

    public String getHasSure() {
        return hasSure;
    }

    public int getMuscle() {
        return muscle;
    }

    public int getScore() {
        return score;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isAbnormal() {
        return abnormal;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public String getId() {
        return id;
    }

    public void setAbnormal(boolean abnormal) {
        this.abnormal = abnormal;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }
}
