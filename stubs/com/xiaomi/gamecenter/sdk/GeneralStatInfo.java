// Stand-in for the game-centre SDK's statistics state (the SDK is not available here). Nobody is
// signed in, so the statistics user id is 0.
package com.xiaomi.gamecenter.sdk;

public class GeneralStatInfo {
    public static long getFuid() {
        return 0;
    }
}
