/*
 * Plain holder of thirteen string fields describing a course package, each with a getter and
 * setter and no validation, so whatever is set, including null, is returned unchanged. Counts,
 * durations, prices and category codes are all kept as text, so any numeric or boolean meaning is
 * left to the caller.
 */
package com.torrono.mobile.health.bean;

public class SystemCourseExtraBean {
    /**
     * 组课程个数
     */
    private String vod_num;

    /**
     * 跟练总人次
     */
    private String total_num;

    /**
     * 总时长
     */
    private String total_time;

    /**
     * 视频介绍
     */
    private String health_pkg_vcr;

    /**
     * 课程分类（：‘0’：基础课程，‘1’：进阶课程，‘2’：专业课程）
     */
    private String health_pkg_type;

    /**
     * 子集是否空
     */
    private String is_subset_empty;

    /**
     * 适用人群
     */
    private String health_fit_crowd;

    /**
     * 主演
     */
    private String health_pkg_actor;

    /**
     * 带操教练
     */
    private String health_pkg_coach;

    /**
     * 课程定价
     */
    private String health_pkg_price;

    /**
     * 课程形式
     */
    private String health_pkg_format;

    /**
     * 导演
     */
    private String health_pkg_director;

    /**
     * 学习目标
     */
    private String health_study_target;

    /**
     * vod_num is a count held as a string, so it must be parsed before it is summed or compared.
     */
    public String getVod_num() {
        return vod_num;
    }

    public void setVod_num(String vod_num) {
        this.vod_num = vod_num;
    }

    /**
     * total_num, like vod_num, is text and needs parsing before arithmetic; an empty or null value
     * makes such parsing fail.
     */
    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    /**
     * total_time is stored as a plain string with no unit attached in this class, so callers
     * decide how to read it.
     */
    public String getTotal_time() {
        return total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    public String getHealth_pkg_vcr() {
        return health_pkg_vcr;
    }

    public void setHealth_pkg_vcr(String health_pkg_vcr) {
        this.health_pkg_vcr = health_pkg_vcr;
    }

    /**
     * health_pkg_type carries '0', '1' or '2' as text, per its field comment, so comparisons must
     * use string equality.
     */
    public String getHealth_pkg_type() {
        return health_pkg_type;
    }

    public void setHealth_pkg_type(String health_pkg_type) {
        this.health_pkg_type = health_pkg_type;
    }

    /**
     * is_subset_empty is a String, not a boolean, so callers test its text rather than a true or
     * false value.
     */
    public String getIs_subset_empty() {
        return is_subset_empty;
    }

    public void setIs_subset_empty(String is_subset_empty) {
        this.is_subset_empty = is_subset_empty;
    }

    public String getHealth_fit_crowd() {
        return health_fit_crowd;
    }

    public void setHealth_fit_crowd(String health_fit_crowd) {
        this.health_fit_crowd = health_fit_crowd;
    }

    public String getHealth_pkg_actor() {
        return health_pkg_actor;
    }

    public void setHealth_pkg_actor(String health_pkg_actor) {
        this.health_pkg_actor = health_pkg_actor;
    }

    public String getHealth_pkg_coach() {
        return health_pkg_coach;
    }

    public void setHealth_pkg_coach(String health_pkg_coach) {
        this.health_pkg_coach = health_pkg_coach;
    }

    /**
     * health_pkg_price is kept as a string, so it has to be parsed before any price calculation.
     */
    public String getHealth_pkg_price() {
        return health_pkg_price;
    }

    public void setHealth_pkg_price(String health_pkg_price) {
        this.health_pkg_price = health_pkg_price;
    }

    public String getHealth_pkg_format() {
        return health_pkg_format;
    }

    public void setHealth_pkg_format(String health_pkg_format) {
        this.health_pkg_format = health_pkg_format;
    }

    public String getHealth_pkg_director() {
        return health_pkg_director;
    }

    public void setHealth_pkg_director(String health_pkg_director) {
        this.health_pkg_director = health_pkg_director;
    }

    public String getHealth_study_target() {
        return health_study_target;
    }

    public void setHealth_study_target(String health_study_target) {
        this.health_study_target = health_study_target;
    }
}
