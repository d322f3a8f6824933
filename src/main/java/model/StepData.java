/*
 * Daily step totals: steps, distance and calories with year, month, day and a timestamp. Date
 * fields and timestamp have setters only, and nothing cross-checks them.
 */
package model;

public class StepData {
    private int day;
    private int month;
    private long timestamp;
    private int year;
    private int calories;
    private int distance;
    private int steps;

    public int getCalories() {
        return calories;
    }

    public int getDistance() {
        return distance;
    }

    public int getSteps() {
        return steps;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    /**
     * Second reader of the same calories field as getCalories.
     */
    public int getCalorie() {
        return calories;
    }
}
