/*
 * Fieldless marker type; it has no payload to read.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 刷新评论列表
 */
public class RefreshCommentListEvent {
    public RefreshCommentListEvent() {
    }
}
