/*
 * Groups an int icon, a title and a list of BodyFatItemBean entries with an isStandard flag; the
 * constructor sets all four and each setter replaces one of them. The list is stored and returned
 * as the same reference, so changes a caller makes to the list it passed in, or to the one from
 * getList, show through this object.
 */
package com.torrono.mobile.health.bean;

import java.util.List;

public class BodyFatDetailListBean {
    private int icon;
    private String title;
    private List<BodyFatItemBean> list;
    private boolean isStandard;

    public BodyFatDetailListBean(int icon,String title, List<BodyFatItemBean> list, boolean isStandard) {
        this.icon = icon;
        this.title = title;
        this.list = list;
        this.isStandard = isStandard;
    }

    public int getIcon() {
        return icon;
    }

    public List<BodyFatItemBean> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public boolean isStandard() {
        return isStandard;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setList(List<BodyFatItemBean> list) {
        this.list = list;
    }

    public void setStandard(boolean standard) {
        this.isStandard = standard;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
