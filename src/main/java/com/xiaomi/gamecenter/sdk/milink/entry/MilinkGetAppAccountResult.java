/*
 * Holds a login app-account reply parsed from JSON and converts it into a GetLoginAppAccountRsp
 * protobuf message, copying each of its six values across.
 */
package com.xiaomi.gamecenter.sdk.milink.entry;

import com.google.protobuf.GeneratedMessageV3;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.LoginProto;

public class MilinkGetAppAccountResult extends MilinkBaseResult {
    private long appAccountId;
    /**
     * Strings start empty, so an instance built from null JSON still hands non-null text to the
     * protobuf setters.
     */
    private String nickName = "";
    private String session = "";
    private long lastLoginTime;
    private String unionId = "";

    public MilinkGetAppAccountResult(JSONObject json) {
        if (json == null) {
            return;
        }
        retCode = json.optInt("retCode");
        appAccountId = json.optLong("appAccountId");
        nickName = json.optString("nickName");
        session = json.optString("session");
        lastLoginTime = json.optLong("lastLoginTime");
        unionId = json.optString("unionId");
    }

    @Override
    public final GeneratedMessageV3 toMessage() {
        LoginProto.GetLoginAppAccountRsp.Builder builder = LoginProto.GetLoginAppAccountRsp.newBuilder();
        builder.setRetCode(retCode);
        builder.setAppAccountId(appAccountId);
        builder.setNickName(nickName);
        builder.setSession(session);
        builder.setLastLoginTime(lastLoginTime);
        builder.setUnionId(unionId);
        return builder.build();
    }

    /**
     * Never returns null: null input yields an instance with code 0, zero numbers and empty
     * strings.
     */
    public static MilinkGetAppAccountResult fromJson(JSONObject json) {
        return new MilinkGetAppAccountResult(json);
    }
}
