/*
 * One rope session record: mode, count and target are fixed in the constructor, while duration and
 * tripCount stay 0 until set. setSkippingTime writes the value getDuration returns.
 */
package app.data;

public class RopeData {
    private String mode;
    private int count;
    private int target;
    private int duration;
    private int tripCount;

    public RopeData(String mode, int count, int target) {
        this.mode = mode;
        this.count = count;
        this.target = target;
    }

    public String getMode() {
        return mode;
    }

    public int getCount() {
        return count;
    }

    public int getTarget() {
        return target;
    }

    public int getDuration() {
        return duration;
    }

    public int getTripCount() {
        return tripCount;
    }

    public void setTripCount(int tripCount) {
        this.tripCount = tripCount;
    }

    public void setSkippingTime(int duration) {
        this.duration = duration;
    }
}
