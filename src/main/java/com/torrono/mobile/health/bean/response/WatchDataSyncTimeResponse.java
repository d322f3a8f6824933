/*
 * Extends DataResponse with two timestamp strings, one named for sign data and one for wristband
 * data; both are stored as text, unchecked, and stay null until set.
 */
package com.torrono.mobile.health.bean.response;

public class WatchDataSyncTimeResponse extends DataResponse {

    private String lastSignTimestamp;
    private String lastWristbandTimestamp;

    public String getLastSignTimestamp() {
        return lastSignTimestamp;
    }

    public String getLastWristbandTimestamp() {
        return lastWristbandTimestamp;
    }

    public void setLastSignTimestamp(String lastSignTimestamp) {
        this.lastSignTimestamp = lastSignTimestamp;
    }

    public void setLastWristbandTimestamp(String lastWristbandTimestamp) {
        this.lastWristbandTimestamp = lastWristbandTimestamp;
    }
}
