/*
 * Holds one report reason, its type and text, plus a selected flag that callers toggle.
 */
package com.torrono.mobile.health.bean;

public class ReportReasonBean {
    /**
     * type : 1
     * content : 违法违规
     */

    private String type;
    private String content;
    /**
     * Starts false under every constructor, since none of the three touches it.
     */
    private boolean isSelected = false;

    /**
     * Leaves type null. Only the two-argument constructor sets both type and content.
     */
    public ReportReasonBean(String content) {
        this.content = content;
    }

    public ReportReasonBean() {

    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ReportReasonBean(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
