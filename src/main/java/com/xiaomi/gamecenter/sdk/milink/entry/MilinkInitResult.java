/*
 * Parses an SDK init reply made of a return code and a validation flag, and builds an
 * AppUnionSdkInitRsp from them. toMessage and toInitRsp return the same message; toInitRsp gives
 * it under its concrete type.
 */
package com.xiaomi.gamecenter.sdk.milink.entry;

import com.google.protobuf.GeneratedMessageV3;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.InitProto;

public class MilinkInitResult extends MilinkBaseResult {
    private boolean validateResult;

    public MilinkInitResult(JSONObject json) {
        if (json == null) {
            return;
        }
        retCode = json.optInt("retCode");
        // A missing validateResult reads as false. Null JSON also leaves it false, its default.
        validateResult = json.optBoolean("validateResult");
    }

    @Override
    public final GeneratedMessageV3 toMessage() {
        return toInitRsp();
    }

    public final InitProto.AppUnionSdkInitRsp toInitRsp() {
        InitProto.AppUnionSdkInitRsp.Builder builder = InitProto.AppUnionSdkInitRsp.newBuilder();
        builder.setRetCode(retCode);
        builder.setValidateResult(validateResult);
        return builder.build();
    }

    public static MilinkInitResult fromJson(JSONObject json) {
        return new MilinkInitResult(json);
    }
}
