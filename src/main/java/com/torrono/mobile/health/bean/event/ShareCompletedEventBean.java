/*
 * Fieldless marker type; the explicit super() adds nothing.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 分享完成
 */
public class ShareCompletedEventBean {

    public ShareCompletedEventBean() {
        super();
    }
}
