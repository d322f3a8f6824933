/*
 * Disturb setting: an overall enabled flag plus a list of time ranges. setTimeRanges stores the
 * list by reference and getRanges returns that same list.
 */
package model;

import java.util.List;

public class DisturbSetting {
    private boolean enabled;
    private List<DisturbTimeRange> ranges;

    public boolean isEnabled() {
        return enabled;
    }

    public List<DisturbTimeRange> getRanges() {
        return ranges;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTimeRanges(List<DisturbTimeRange> ranges) {
        this.ranges = ranges;
    }
}
