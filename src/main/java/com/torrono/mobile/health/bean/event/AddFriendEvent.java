/*
 * Fieldless marker type; a receiver can react only to its class, as it carries no payload.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 用于通知【我的关注】重新请求数据
 */
public class AddFriendEvent {
    public AddFriendEvent() {
    }
}
