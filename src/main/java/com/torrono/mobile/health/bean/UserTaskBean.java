/*
 * Read-only task record with text, an image url and two int counters, progress and targetProgress;
 * nothing here links the two or caps one by the other, so progress can exceed the target.
 */
package com.torrono.mobile.health.bean;

public class UserTaskBean {
    private String description;
    private String imageUrl;
    private int targetProgress;
    private String taskName;
    private int progress;
    private String taskCode;

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getTargetProgress() {
        return targetProgress;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getProgress() {
        return progress;
    }

    public String getTaskCode() {
        return taskCode;
    }
}
