/*
 * Wraps one MESSAGE_TYPE value that is set after construction; the enum defines a single constant,
 * MESSAGE_UPDATE_PRICE.
 */
package com.torrono.mobile.health.bean;

public class EventBusMessage {

    /**
     * Null until setMessageType is called.
     */
    private MESSAGE_TYPE messageType;

    public MESSAGE_TYPE getMessageType() {
        return messageType;
    }

    public void setMessageType(MESSAGE_TYPE messageType) {
        this.messageType = messageType;
    }

    public enum MESSAGE_TYPE {
        /**
         * UpdatePrice
         */
        MESSAGE_UPDATE_PRICE,

    }
}
