package model;

public class StepData {
    private int calories;
    private int day;
    private int distance;
    private int month;
    private int steps;
    private long timestamp;
    private int year;

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
