/*
 * Read-only record of a course: a practice time, finished and unlocked flags, an id, a type string
 * and a list of detail entries. The parent implements Serializable, and so does DetailListBean, so
 * the nested list can be serialized with it. Every field has a getter and none has a setter, so
 * this class offers no way to change values once they are in place.
 */
package com.torrono.mobile.health.bean.response;

import java.io.Serializable;
import java.util.List;

public class ActionCourseRecordBean implements Serializable {
    private String practiceTime;
    private boolean finished;
    private boolean unlocked;
    private String courseRecordId;
    private List<DetailListBean> detailList;
    /**
     * A String, while DetailListBean.type is an int, so the two cannot be compared directly.
     */
    private String type;

    public String getPracticeTime() {
        return practiceTime;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public String getCourseRecordId() {
        return courseRecordId;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public String getType() {
        return type;
    }

    /**
     * Must stay Serializable because instances sit in the parent's detailList. A non-serializable
     * element there would make Java serialization of the parent fail with
     * NotSerializableException.
     */
    public static class DetailListBean implements Serializable {
        private String contentCode;
        private int type;
        private int breakTime;
        private String contentName;
        /**
         * An int, unlike image, which is a String.
         */
        private int defaultsImage;
        private int frequency;
        private String image;
        private String intro;

        public String getContentCode() {
            return contentCode;
        }

        public int getType() {
            return type;
        }

        public int getBreakTime() {
            return breakTime;
        }

        public String getContentName() {
            return contentName;
        }

        public int getDefaultsImage() {
            return defaultsImage;
        }

        public int getFrequency() {
            return frequency;
        }

        public String getImage() {
            return image;
        }

        public String getIntro() {
            return intro;
        }
    }
}
