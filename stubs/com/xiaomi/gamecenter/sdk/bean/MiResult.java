// Stand-in for the game-centre SDK's result (the SDK is not available here): a code and a message.
package com.xiaomi.gamecenter.sdk.bean;

public class MiResult {
    private final int code;
    private final String message;

    public MiResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
