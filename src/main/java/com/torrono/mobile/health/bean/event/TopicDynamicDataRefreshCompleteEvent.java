/*
 * Carries one success flag, set by the constructor and read back only through isSuccess.
 */
package com.torrono.mobile.health.bean.event;

public class TopicDynamicDataRefreshCompleteEvent {
    boolean success;
    public TopicDynamicDataRefreshCompleteEvent(boolean success){
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
