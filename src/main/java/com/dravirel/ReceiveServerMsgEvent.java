/*
 * Carries one text payload, as posted on the EventBus by TcpClient.
 */
package com.dravirel;

public class ReceiveServerMsgEvent {
    public String msg;

    public ReceiveServerMsgEvent(String msg) {
        this.msg = msg;
    }
}
