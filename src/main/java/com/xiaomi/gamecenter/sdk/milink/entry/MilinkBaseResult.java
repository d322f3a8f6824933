/*
 * Base for result types that hold a return code and can render themselves as a protobuf message.
 */
package com.xiaomi.gamecenter.sdk.milink.entry;

import com.google.protobuf.GeneratedMessageV3;

public abstract class MilinkBaseResult {
    protected int retCode;

    public abstract GeneratedMessageV3 toMessage();

    public final int getRetCode() {
        return retCode;
    }
}
