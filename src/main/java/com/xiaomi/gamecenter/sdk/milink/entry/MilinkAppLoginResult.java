/*
 * Holds an anonymous login reply read from JSON and turns it into an AnonymousLoginV2Rsp protobuf
 * message. The constructor reads the fields, and toMessage copies the same five values into the
 * builder.
 */
package com.xiaomi.gamecenter.sdk.milink.entry;

import com.google.protobuf.GeneratedMessageV3;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.LoginProto;

public class MilinkAppLoginResult extends MilinkBaseResult {
    private long fuid;
    private String session;
    private long openId;
    private String unionId;

    /**
     * Missing keys fall back to zero from optInt and optLong and to an empty string from
     * optString. A null object leaves every field at its Java default, so the two strings stay
     * null.
     */
    public MilinkAppLoginResult(JSONObject json) {
        if (json == null) {
            return;
        }
        retCode = json.optInt("retCode");
        openId = json.optLong("openId");
        session = json.optString("session");
        fuid = json.optLong("fuid");
        unionId = json.optString("unionId");
    }

    @Override
    public final GeneratedMessageV3 toMessage() {
        LoginProto.AnonymousLoginV2Rsp.Builder builder = LoginProto.AnonymousLoginV2Rsp.newBuilder();
        builder.setRetCode(retCode);
        builder.setSession(session);
        builder.setFuid(fuid);
        builder.setOpenId(openId);
        builder.setUnionId(unionId);
        return builder.build();
    }

    public static MilinkAppLoginResult fromJson(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            return new MilinkAppLoginResult(json);
        }
    }
}
