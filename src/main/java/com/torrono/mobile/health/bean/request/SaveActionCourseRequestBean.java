/*
 * Reports progress on a course record: the record id, user, a duration and three flags, each with
 * a getter and setter.
 */
package com.torrono.mobile.health.bean.request;

public class SaveActionCourseRequestBean extends BaseRequest {

    private String courseRecordId;
    /**
     * An int, so an unset duration reads as 0 and values are limited to the int range.
     */
    private int duration;
    /**
     * The three flags are primitives that start false, so a caller must set each true explicitly;
     * finished and finishedCourse are separate fields and nothing here keeps them consistent.
     */
    private boolean finished;
    private boolean finishedCourse;
    private boolean updateFlag;

    private String userId;

    public String getCourseRecordId() {
        return courseRecordId;
    }

    public int getDuration() {
        return duration;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isFinishedCourse() {
        return finishedCourse;
    }

    public boolean isUpdateFlag() {
        return updateFlag;
    }

    public void setCourseRecordId(String courseRecordId) {
        this.courseRecordId = courseRecordId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setFinishedCourse(boolean finishedCourse) {
        this.finishedCourse = finishedCourse;
    }

    public void setUpdateFlag(boolean updateFlag) {
        this.updateFlag = updateFlag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
