/*
 * Carries summary figures for a run of action-course activity as plain properties with no logic:
 * one text capacity value plus four integer totals. Unset integers read back as 0 and the string
 * as null, so a caller cannot tell an absent total from a real zero.
 */
package com.torrono.mobile.health.bean.response;

public class ActionCourseStatisticBean {
    /**
     * Held as text rather than a number, so any parsing is left to the caller.
     */
    private String implementationCapacity;
    private int offDays;
    private int totalCalories;
    private int totalDays;
    private int totalDurations;

    public String getImplementationCapacity() {
        return implementationCapacity;
    }

    public int getOffDays() {
        return offDays;
    }

    public int getTotalCalories() {
        return totalCalories;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public int getTotalDurations() {
        return totalDurations;
    }

    public void setImplementationCapacity(String implementationCapacity) {
        this.implementationCapacity = implementationCapacity;
    }

    public void setOffDays(int offDays) {
        this.offDays = offDays;
    }

    public void setTotalCalories(int totalCalories) {
        this.totalCalories = totalCalories;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    public void setTotalDurations(int totalDurations) {
        this.totalDurations = totalDurations;
    }
}
