/*
 * Holds a single static flag shared by every Request subclass instance.
 */
package com.torrono.mobile.health.bean.request;

public class Request {
    //响应是否需要在主线程执行
    public static boolean responseOnMainThread = false;
}
