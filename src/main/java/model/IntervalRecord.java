/*
 * Four summary values for one interval, written through setters with no check that minimum <=
 * average <= maximum.
 */
package model;

public class IntervalRecord {
    private int average;
    private int latest;
    private int maximum;
    private int minimum;

    public void setAverage(int average) {
        this.average = average;
    }

    public void setLatest(int latest) {
        this.latest = latest;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }
}
