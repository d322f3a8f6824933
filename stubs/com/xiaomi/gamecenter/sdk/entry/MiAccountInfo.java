// Stand-in for the game-centre sign-in SDK's account (the SDK is not available here; the stand-in
// hands one out only after a test's own call to MiCommplatform.signIn).
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
    private String uid;
    private String nickName;
    private String headImg;
    private String sessionId;

    public MiAccountInfo(String uid, String nickName) {
        this.uid = uid;
        this.nickName = nickName;
    }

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
