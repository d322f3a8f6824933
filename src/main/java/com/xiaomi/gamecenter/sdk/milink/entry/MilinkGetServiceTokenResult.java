/*
 * Wraps a service-token reply: the constructor reads retCode and serviceToken from JSON, and
 * toMessage packs them into a GetServiceTokenRsp.
 */
package com.xiaomi.gamecenter.sdk.milink.entry;

import com.google.protobuf.GeneratedMessageV3;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.LoginProto;

public class MilinkGetServiceTokenResult extends MilinkBaseResult {
    private String serviceToken = "";

    public MilinkGetServiceTokenResult(JSONObject json) {
        if (json == null) {
            return;
        }
        retCode = json.optInt("retCode");
        // optString yields an empty string when serviceToken is absent, so a reply that carries
        // only a code still converts.
        serviceToken = json.optString("serviceToken");
    }

    @Override
    public final GeneratedMessageV3 toMessage() {
        LoginProto.GetServiceTokenRsp.Builder builder = LoginProto.GetServiceTokenRsp.newBuilder();
        builder.setRetCode(retCode);
        builder.setServiceToken(serviceToken);
        return builder.build();
    }

    public static MilinkGetServiceTokenResult fromJson(JSONObject json) {
        return new MilinkGetServiceTokenResult(json);
    }
}
