package com.torrono.mobile.health.bean;

public class UserCourseBean {
    private String courseName;
    private ExtraBean extra;
    private String type;
    private String courseCode;
    private String phoneImage;

    public String getCourseName() {
        return courseName;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public String getType() {
        return type;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public String getPhoneImage() {
        return phoneImage;
    }
}
