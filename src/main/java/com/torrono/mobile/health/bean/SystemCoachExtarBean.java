/*
 * Plain holder of seven string fields describing a coach entry, each with a getter and setter and
 * no checks, so any value, including null, passes through.
 */
package com.torrono.mobile.health.bean;

public class SystemCoachExtarBean {
    /**
     * 所属位置 ‘1’：首页运动排行榜课程，‘2’：智能课程
     */
    private String position;

    /**
     * 教练类型 ‘0’：明星教练，‘1’：私人教练
     */
    private String coach_type;

    /**
     * 组课程个数 组课程个数，所有课程
     */
    private String course_num;

    /**
     * 跟练总人次 跟练总人次，所有课程
     */
    private String follow_num;

    /**
     * 大咖介绍视频
     */
    private String singer_vcr;

    /**
     * 所属地域
     */
    private String singer_area;

    /**
     * 所属运动
     */
    private String singer_type;

    /**
     * position is text, '1' or '2' per its field comment, so callers compare strings rather than
     * ints.
     */
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * coach_type holds '0' or '1' as a string, so checks must use string equality, not numeric
     * comparison.
     */
    public String getCoach_type() {
        return coach_type;
    }

    public void setCoach_type(String coach_type) {
        this.coach_type = coach_type;
    }

    /**
     * course_num is kept as a string, so it has to be parsed before any arithmetic, and parsing
     * fails on empty or null values.
     */
    public String getCourse_num() {
        return course_num;
    }

    public void setCourse_num(String course_num) {
        this.course_num = course_num;
    }

    /**
     * follow_num is a string too, so totals across coaches require parsing each value first.
     */
    public String getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public String getSinger_vcr() {
        return singer_vcr;
    }

    public void setSinger_vcr(String singer_vcr) {
        this.singer_vcr = singer_vcr;
    }

    public String getSinger_area() {
        return singer_area;
    }

    public void setSinger_area(String singer_area) {
        this.singer_area = singer_area;
    }

    public String getSinger_type() {
        return singer_type;
    }

    public void setSinger_type(String singer_type) {
        this.singer_type = singer_type;
    }
}
