/*
 * Carries a flat set of counts, flags and strings parsed from JSON by objectFromString, with a
 * plain getter and setter for each field. Gson fills fields by matching JSON keys to the field
 * names, which is why names such as mobile_course_num keep their underscores; renaming a field
 * breaks that mapping. Only getFollow_num and getMobile_course_num alter what they return, turning
 * a null or empty value into "0"; every other getter returns the stored value unchanged, and
 * toString lists every field raw.
 */
package com.torrono.mobile.health.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

public class ExtraBean {

    private String name;
    /**
     * mobile_course_num and follow_num are strings even though the getters default them to "0";
     * callers get "0" instead of null when the JSON omits them.
     */
    private String mobile_course_num;
    private String follow_num;
    private int training_count; // allTimes
    private int people_number;
    private int train_count; // allCount
    private int health_calorie; //所有的总共燃烧热量
    private String health_duration; // allDay
    private String health_fit_crowd;
    private String health_study_target;
    private String mb_record;
    /**
     * Int fields stay 0 when the JSON lacks their key, so a missing count and a real zero cannot
     * be told apart.
     */
    private int free_num;
    private int free_time;
    private int total_num;
    private int vod_num;
    private String total_time;
    /**
     * Kept as text; no conversion to a number happens in this class.
     */
    private String ds; // format 10,和12.88
    private String planId;
    /**
     * Boolean fields map to JSON keys spelled with their is prefix, e.g. isRecommend, and stay
     * false when the key is absent.
     */
    private boolean isRecommend;
    //scyd Dzyp
    private boolean isScydJsfOneTimeCard;
    private boolean isYearCard;
    private boolean hasActivity;
    /**
     * presentValue, rechargeValue and discountAmount are ints, so a JSON value with a fractional
     * part, such as 12.5, does not fit them and makes Gson throw.
     */
    private int presentValue;
    private int rechargeValue;
    private boolean isScydWalletRecharge;
    private boolean walletPayment;
    private int discountAmount;
    private String singer_vcr;

    /**
     * Creates a new Gson on each call; null or empty input returns null, malformed JSON throws,
     * and JSON keys with no matching field are ignored.
     */
    public static ExtraBean objectFromString(String json) {
        return new Gson().fromJson(json, ExtraBean.class);
    }

    public int getDiscountAmount() {
        return discountAmount;
    }

    public String getDs() {
        return ds;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so a missing key gives "0" while "12" comes back
     * as "12"; any non-empty value passes through even if it is not numeric.
     */
    public String getFollow_num() {
        return TextUtils.isEmpty(follow_num) ? "0" : follow_num;
    }

    public int getFree_num() {
        return free_num;
    }

    public int getFree_time() {
        return free_time;
    }

    public int getHealth_calorie() {
        return health_calorie;
    }

    public String getHealth_duration() {
        return health_duration;
    }

    public String getHealth_fit_crowd() {
        return health_fit_crowd;
    }

    public String getHealth_study_target() {
        return health_study_target;
    }

    public String getMb_record() {
        return mb_record;
    }

    /**
     * Same fallback as getFollow_num: null or "" becomes "0", anything else is returned unchanged.
     */
    public String getMobile_course_num() {
        return TextUtils.isEmpty(mobile_course_num) ? "0" : mobile_course_num;
    }

    public String getName() {
        return name;
    }

    public int getPeople_number() {
        return people_number;
    }

    public String getPlanId() {
        return planId;
    }

    public int getPresentValue() {
        return presentValue;
    }

    public int getRechargeValue() {
        return rechargeValue;
    }

    public String getSinger_vcr() {
        return singer_vcr;
    }

    public int getTotal_num() {
        return total_num;
    }

    public String getTotal_time() {
        return total_time;
    }

    public int getTrain_count() {
        return train_count;
    }

    public int getTraining_count() {
        return training_count;
    }

    public int getVod_num() {
        return vod_num;
    }

    public boolean isHasActivity() {
        return hasActivity;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public boolean isScydJsfOneTimeCard() {
        return isScydJsfOneTimeCard;
    }

    public boolean isScydWalletRecharge() {
        return isScydWalletRecharge;
    }

    public boolean isWalletPayment() {
        return walletPayment;
    }

    public boolean isYearCard() {
        return isYearCard;
    }

    public void setDiscountAmount(int discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }

    /**
     * Stores the value as given; an empty string set here reads back as "0" from the getter but
     * still appears empty in toString.
     */
    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public void setFree_num(int free_num) {
        this.free_num = free_num;
    }

    public void setFree_time(int free_time) {
        this.free_time = free_time;
    }

    public void setHasActivity(boolean hasActivity) {
        this.hasActivity = hasActivity;
    }

    public void setHealth_calorie(int health_calorie) {
        this.health_calorie = health_calorie;
    }

    public void setHealth_duration(String health_duration) {
        this.health_duration = health_duration;
    }

    public void setHealth_fit_crowd(String health_fit_crowd) {
        this.health_fit_crowd = health_fit_crowd;
    }

    public void setHealth_study_target(String health_study_target) {
        this.health_study_target = health_study_target;
    }

    public void setMb_record(String mb_record) {
        this.mb_record = mb_record;
    }

    public void setMobile_course_num(String mobile_course_num) {
        this.mobile_course_num = mobile_course_num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPeople_number(int people_number) {
        this.people_number = people_number;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPresentValue(int presentValue) {
        this.presentValue = presentValue;
    }

    public void setRechargeValue(int rechargeValue) {
        this.rechargeValue = rechargeValue;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setScydJsfOneTimeCard(boolean scydJsfOneTimeCard) {
        isScydJsfOneTimeCard = scydJsfOneTimeCard;
    }

    public void setScydWalletRecharge(boolean scydWalletRecharge) {
        isScydWalletRecharge = scydWalletRecharge;
    }

    public void setSinger_vcr(String singer_vcr) {
        this.singer_vcr = singer_vcr;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    public void setTrain_count(int train_count) {
        this.train_count = train_count;
    }

    public void setTraining_count(int training_count) {
        this.training_count = training_count;
    }

    public void setVod_num(int vod_num) {
        this.vod_num = vod_num;
    }

    public void setWalletPayment(boolean walletPayment) {
        this.walletPayment = walletPayment;
    }

    public void setYearCard(boolean yearCard) {
        isYearCard = yearCard;
    }

    @Override
    public String toString() {
        // Prints raw fields, so follow_num and mobile_course_num show null or empty here where
        // their getters would return "0".
        return "ExtraBean{" +
                "name='" + name + '\'' +
                ", mobile_course_num='" + mobile_course_num + '\'' +
                ", follow_num='" + follow_num + '\'' +
                ", training_count=" + training_count +
                ", people_number=" + people_number +
                ", train_count=" + train_count +
                ", health_calorie=" + health_calorie +
                ", health_duration='" + health_duration + '\'' +
                ", health_fit_crowd='" + health_fit_crowd + '\'' +
                ", health_study_target='" + health_study_target + '\'' +
                ", mb_record='" + mb_record + '\'' +
                ", free_num=" + free_num +
                ", free_time=" + free_time +
                ", total_num=" + total_num +
                ", vod_num=" + vod_num +
                ", total_time='" + total_time + '\'' +
                ", ds='" + ds + '\'' +
                ", planId='" + planId + '\'' +
                ", isRecommend=" + isRecommend +
                ", isScydJsfOneTimeCard=" + isScydJsfOneTimeCard +
                ", isYearCard=" + isYearCard +
                ", hasActivity=" + hasActivity +
                ", presentValue=" + presentValue +
                ", rechargeValue=" + rechargeValue +
                ", isScydWalletRecharge=" + isScydWalletRecharge +
                ", walletPayment=" + walletPayment +
                ", discountAmount=" + discountAmount +
                ", singer_vcr='" + singer_vcr + '\'' +
                '}';
    }
}
