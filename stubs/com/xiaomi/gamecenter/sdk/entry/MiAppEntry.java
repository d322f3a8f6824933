// Stand-in for the game-centre SDK's app entry (the SDK is not available here).
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppEntry {
    private final String newAppId;

    public MiAppEntry(String newAppId) {
        this.newAppId = newAppId;
    }

    public String getNewAppId() {
        return newAppId;
    }
}
