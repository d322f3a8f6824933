/*
 * Turns a third-party account login reply from JSON into an AccountProto LoginRsp. The constructor
 * reads the fields, and toMessage copies them into the builder.
 */
package com.xiaomi.gamecenter.sdk.milink.entry;

import com.google.protobuf.GeneratedMessageV3;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.AccountProto;

public class MilinkLoginThirdAccountResult extends MilinkBaseResult {
    private long uuid;
    private String serviceToken = "";
    private String nickname = "";
    private String headimgurl = "";

    public MilinkLoginThirdAccountResult(JSONObject json) {
        if (json == null) {
            return;
        }
        // This reply uses other key names than the sibling results: the code comes from "code" and
        // the token from "st". Both land in the shared retCode and serviceToken fields.
        retCode = json.optInt("code");
        uuid = json.optLong("uuid");
        serviceToken = json.optString("st");
        nickname = json.optString("nickname");
        headimgurl = json.optString("headimgurl");
    }

    @Override
    public final GeneratedMessageV3 toMessage() {
        AccountProto.LoginRsp.Builder builder = AccountProto.LoginRsp.newBuilder();
        builder.setRetCode(retCode);
        builder.setUuid(uuid);
        builder.setServiceToken(serviceToken);
        builder.setNickname(nickname);
        builder.setHeadimgurl(headimgurl);
        return builder.build();
    }

    public static MilinkLoginThirdAccountResult fromJson(JSONObject json) {
        return new MilinkLoginThirdAccountResult(json);
    }
}
