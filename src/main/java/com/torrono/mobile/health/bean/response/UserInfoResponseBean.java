/*
 * User profile response: the inherited code and text plus a DataBean of profile values. Age,
 * height, weight, target weight, fat rate, calorie, steps and hasChangeSex are ints, muscle rate
 * is a double, and avatar, birth, extra, gender and role name are strings. Every field has a
 * getter. Extra is the only field that also has a setter, so it is the one value that can be
 * changed on a received object.
 */
package com.torrono.mobile.health.bean.response;

import java.io.Serializable;

public class UserInfoResponseBean extends Response {
    private UserInfoResponseBean.DataBean data;

    public UserInfoResponseBean.DataBean getData() {
        return data;
    }

    /**
     * Serializable so the profile can be passed whole through Java serialization; every field is a
     * primitive or a String, and both are serializable themselves.
     */
    public static class DataBean implements Serializable {
        private int age;
        private String avatar;
        private String birth;
        private String extra;
        private int fatRate;
        private String gender;
        private int hasChangeSex;
        private int height;
        private String roleName;
        private int weight;
        /**
         * A double, while fatRate is an int, so only the muscle rate can hold a fraction.
         */
        private double muscleRate;
        private int targetWeight;
        private int calorie;
        private int steps;

        public int getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBirth() {
            return birth;
        }

        public String getExtra() {
            return extra;
        }

        public int getFatRate() {
            return fatRate;
        }

        public String getGender() {
            return gender;
        }

        public int getHasChangeSex() {
            return hasChangeSex;
        }

        public int getHeight() {
            return height;
        }

        public String getRoleName() {
            return roleName;
        }

        public int getWeight() {
            return weight;
        }

        public double getMuscleRate() {
            return muscleRate;
        }

        public int getTargetWeight() {
            return targetWeight;
        }

        public int getCalorie() {
            return calorie;
        }

        public int getSteps() {
            return steps;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }
    }
}
