/*
 * Read-only course entry. Its extra field is kept as a raw string and turned into an ExtraBean
 * only when getExtra is called, so each call parses it again.
 */
package com.torrono.mobile.health.bean;

import android.text.TextUtils;

public class UserCourseBean {
    private String courseName;
    private String type;
    private String courseCode;
    private String phoneImage;
    /**
     * Raw JSON text that is never exposed directly, only through the parsing getter.
     */
    private String extra;

    public String getCourseName() {
        return courseName;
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

    /**
     * The extra JSON parsed into an ExtraBean; null when extra is empty.
     */
    public ExtraBean getExtra() {
        return TextUtils.isEmpty(extra) ? null : ExtraBean.objectFromString(extra);
    }
}
