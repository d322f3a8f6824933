/*
 * Fieldless marker type; the explicit super() adds nothing beyond Object's constructor.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 执行免密登录
 */
public class ExecuteLoginEventBean {

    public ExecuteLoginEventBean() {
        super();
    }
}
