/*
 * Carries three values reported after a user task is executed: addedIntegral, a finished flag and
 * a progress count; unlike its sibling beans here it extends no class.
 */
package com.torrono.mobile.health.bean.response;

public class ExecuteUserTaskResponseBean {

    /**
     * All three fields start at 0 or false until a setter runs, so an unset bean reads as not
     * finished with zero progress.
     */
    private int addedIntegral;
    private boolean finished;
    private int progress;

    public int getAddedIntegral() {
        return addedIntegral;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setAddedIntegral(int addedIntegral) {
        this.addedIntegral = addedIntegral;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
