/*
 * Holds a day count, a result number, a page code and two tag strings for a request.
 */
package com.torrono.mobile.health.bean.request;

public class GetTopByTagRequest extends BaseRequest {
    /**
     * Both ints stay 0 when their setters are not called.
     */
    private int day;
    private int number;
    private String pageCode;
    /**
     * tag and tagCode are separate fields with separate setters, so either may be left null.
     */
    private String tag;
    private String tagCode;

    public void setDay(int day) {
        this.day = day;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }
}
