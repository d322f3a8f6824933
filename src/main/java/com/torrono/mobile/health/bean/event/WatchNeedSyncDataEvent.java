/*
 * Carries an integer status fixed at construction and a rope connection flag set later. isOpen
 * reduces the status to a yes-or-no answer.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 监听提醒开关打开，需要进行数据同步
 */
public class WatchNeedSyncDataEvent {
    private final int status;
    /**
     * 跳绳蓝牙连接结果
     */
    private boolean bleRopeConnected;

    public WatchNeedSyncDataEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public boolean isBleRopeConnected() {
        return bleRopeConnected;
    }

    // 12 表示已开启状态
    public boolean isOpen() {
        // Only a status of exactly 12 counts as open; any other value, such as 0, returns false.
        return 12 == status;
    }

    public void setBleRopeConnected(boolean bleRopeConnected) {
        this.bleRopeConnected = bleRopeConnected;
    }
}
