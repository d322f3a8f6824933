/*
 * Reports whether one piece of content, keyed by contentCode, may play, with an optional
 * description and duration. The two-argument constructor sets the code and verdict; the
 * no-argument one leaves canPlay false and both strings null, and duration stays 0 in both until
 * setDuration runs.
 */
package com.torrono.mobile.health.bean.response;

import java.io.Serializable;

public class FreeStrategyExecuteResult implements Serializable {

    private String description;
    private int duration;
    private String contentCode;
    private boolean canPlay;

    public FreeStrategyExecuteResult(String contentCode, boolean canPlay) {
        this.contentCode = contentCode;
        this.canPlay = canPlay;
    }

    public String getContentCode() {
        return contentCode;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Prints contentCode, canPlay and duration only; description is left out, so two results
     * differing only in description print the same text.
     */
    @Override
    public String toString() {
        return "FreeStrategyExecuteResult{" +
                "contentCode='" + contentCode + '\'' +
                ", canPlay=" + canPlay +
                ", duration=" + duration +
                '}';
    }

    public FreeStrategyExecuteResult() {
    }
}
