/*
 * Mutable holder for a gym action: a gym code, a boxed collect flag and a read flag, all filled
 * through setters after the implicit no-arg constructor.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 用户对健身房的操作事件。
 */
public class GymUserOperateEvent {
    private String gymCode;
    /**
     * Null means the collect state was left untouched; true collects and false removes.
     */
    private Boolean userCollectOrRemoveCollect;// 收藏or移除收藏
    private boolean userRead; // 标注为已读

    public String getGymCode() {
        return gymCode;
    }

    public Boolean getUserCollectOrRemoveCollect() {
        return userCollectOrRemoveCollect;
    }

    public boolean isUserRead() {
        return userRead;
    }

    public void setGymCode(String gymCode) {
        this.gymCode = gymCode;
    }

    public void setUserCollectOrRemoveCollect(Boolean userCollectOrRemoveCollect) {
        this.userCollectOrRemoveCollect = userCollectOrRemoveCollect;
    }

    public void setUserRead(boolean userRead) {
        this.userRead = userRead;
    }
}
