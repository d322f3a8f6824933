/*
 * Wraps the scanned result as a public, mutable string.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 发送扫码结果事件，便于处理结果
 */
public class QRCodeResultEvent {
    public String result;

    public QRCodeResultEvent(String result) {
        this.result = result;
    }
}
