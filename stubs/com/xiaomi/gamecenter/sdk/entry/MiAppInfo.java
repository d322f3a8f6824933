// Stand-in for the game-centre sign-in SDK's app registration (the SDK is not available here).
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
    private String appId;
    private String appKey;
    private MiAccountInfo account;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /** The signed-in account; the stand-in signs nobody in, so it stays null. */
    public MiAccountInfo getAccount() {
        return account;
    }
}
