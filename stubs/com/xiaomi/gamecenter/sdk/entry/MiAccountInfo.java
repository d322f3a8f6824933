// Stand-in for the game-centre sign-in SDK's account (the SDK is not available here; the stand-in
// signs nobody in, so no account is ever handed out).
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
    private String uid;
    private String nickName;
    private String headImg;
    private String sessionId;

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getSessionId() {
        return sessionId;
    }
}
