/*
 * Pairs an int code with one of a fixed set of notification kinds.
 */
package com.torrono.mobile.health.bean;

public class NotifyBean {

    /**
     * code : 1
     * notify_msg : msg_change_concern
     */

    private int code;
    private NOTIFY_MSG notify_msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public NOTIFY_MSG getNotify_msg() {
        return notify_msg;
    }

    public void setNotify_msg(NOTIFY_MSG notify_msg) {
        this.notify_msg = notify_msg;
    }

    /**
     * Declaration order sets ordinal(), so reordering constants changes any ordinal that is stored
     * or compared. The trailing comma is legal.
     */
    public enum NOTIFY_MSG{
        MSG_CHANGE_CONCERN,//关注、取消关注
        MSG_CHANGE_FREE_TRAINING_VOD_COUNT,//改变免费布点课程c_vod的数量
        MSG_CHANGE_COURSE_VOD_COUNT, //改变国学课程c_vod的数量

    }
}
