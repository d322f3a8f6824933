// Stand-in for the game-centre SDK's activity window (the SDK is not available here). It is filled
// from the server's JSON by Gson; no caller reads a field of it.
package com.xiaomi.gamecenter.sdk.bean;

public class ActivityWindowInfo {
}
