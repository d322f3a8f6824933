/*
 * Describes one in-app popup with its date and time window, weekday, target page, priority,
 * audience group and type, plus an extra JSON string of material and display settings.
 * objectFromData builds an instance from JSON with Gson; extra is left as a raw string, and
 * getExtraBean turns it into an ExtraBean on first use, keeping that result in extraBean for later
 * calls.
 */
package com.torrono.mobile.health.bean.response;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * APP广告弹窗 响应bean
 */
public class PopupWindowResponseBean {

    private String appCode;// 应用标识	string
    /**
     * Date and time values are raw strings with no parsing or format check here.
     */
    private String beginDate;// 开始日期	date
    private String endDate;// 结束日期	date
    private String extra;// 扩展属性（key-value）
    private String id;// id	string
    private String name;//	弹窗通知名	string
    private String pageCode;//	页面标识	string
    private String pagePath;// 页面路径	string
    private String pageType;// 页面类型	string
    /**
     * Reads 0 when absent; this class does not define whether larger or smaller values come first.
     */
    private int priority;// 优先级	int
    private String startTime;//	开始时间	date
    private String status;//	状态	string
    /**
     * Typed as Object, so with Gson it receives a String, Double, List or Map depending on the
     * JSON value, or null; callers must check the type before use.
     */
    private Object stopTime;//	结束时间	date
    private String type;// 弹窗类型
    private String userGroup;//	用户群体	string
    private String weekDay;//	星期	string

    /**
     * Cache for the parsed extra; Gson also fills it directly if the JSON carries an extraBean
     * key, and getExtraBean then returns that object and never parses extra.
     */
    private ExtraBean extraBean;

    /**
     * 将json字符串解析为该bean
     */
    public static PopupWindowResponseBean objectFromData(String json) {
        // Gson maps JSON keys to fields by name, so fields must keep their names. A null json gives
        // null, and malformed JSON throws JsonSyntaxException.
        return new Gson().fromJson(json, PopupWindowResponseBean.class);
    }



    public String getAppCode() {
        return appCode;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public ExtraBean getExtraBean() {
        // Parses only while the cache is empty and extra is non-empty; once filled, later setExtra
        // calls leave the cached object in place, and a malformed extra throws JsonSyntaxException
        // from this getter. If extra parses to null, as the text "null" does, the cache stays
        // empty and parsing runs again on the next call.
        if (extraBean == null && !TextUtils.isEmpty(extra)) {
            extraBean = new Gson().fromJson(extra, ExtraBean.class);
        }

        return extraBean;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPageCode() {
        return pageCode;
    }

    public String getPagePath() {
        return pagePath;
    }

    public String getPageType() {
        return pageType;
    }

    public int getPriority() {
        return priority;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public Object getStopTime() {
        return stopTime;
    }

    public String getType() {
        return type;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStopTime(Object stopTime) {
        this.stopTime = stopTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    /**
     * Field names keep the snake_case of the JSON keys because Gson matches by field name;
     * renaming a field makes that value read null.
     */
    public static class ExtraBean implements Serializable {

        private String material_code;// 物料code
        private String daily_popup;// 是否每日弹出
        private String popup_duration;// 弹出时长
        private String material_type;// 物料类型
        /**
         * Every setting, flags and counts included, is a string, e.g. popup_count "3" must be
         * parsed to a number by the caller.
         */
        private String popup_count;// 弹出次数
        private String image_url;// 图片链接

        public String getDaily_popup() {
            return daily_popup;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getMaterial_code() {
            return material_code;
        }

        public String getMaterial_type() {
            return material_type;
        }

        public String getPopup_count() {
            return popup_count;
        }

        public String getPopup_duration() {
            return popup_duration;
        }

        public void setDaily_popup(String daily_popup) {
            this.daily_popup = daily_popup;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setMaterial_code(String material_code) {
            this.material_code = material_code;
        }

        public void setMaterial_type(String material_type) {
            this.material_type = material_type;
        }

        public void setPopup_count(String popup_count) {
            this.popup_count = popup_count;
        }

        public void setPopup_duration(String popup_duration) {
            this.popup_duration = popup_duration;
        }
    }
}
