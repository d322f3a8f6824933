// Stand-in for the game-centre SDK's settings (the SDK is not available here): the production
// addresses, not test mode.
package com.xiaomi.gamecenter.sdk.pay;

public class SDKConfig {
    public static boolean useTestServer = false;
    public static boolean isTestMode = false;
}
