/*
 * Gathers a user's profile and body values into one request object. The numeric values are ints,
 * so any int field left unset is 0, and the request cannot tell that apart from a real 0. Only
 * extra has a getter; all other fields are write-only.
 */
package com.torrono.mobile.health.bean.request;

public class UpdateUserInfoRequestBean extends BaseRequest {
    private int age;
    private String avatar;
    private String birthday;
    /**
     * This is the one field that can be read back, through getExtra.
     */
    private String extra;
    /**
     * Stores whole numbers only, so a value such as 23.6 must be converted by the caller before
     * setFatRate; casting it to int gives 23.
     */
    private int fatRate;
    private String gender;
    /**
     * An int flag rather than a boolean. Nothing here limits its values to 0 and 1.
     */
    private int hasChangeSex;
    private int height;
    private int muscleRate;
    private String roleName;
    private int targetWeight;
    private String userId;
    private int weight;
    private int calorie;
    private int steps;

    public String getExtra() {
        return extra;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFatRate(int fatRate) {
        this.fatRate = fatRate;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHasChangeSex(int hasChangeSex) {
        this.hasChangeSex = hasChangeSex;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMuscleRate(int muscleRate) {
        this.muscleRate = muscleRate;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setTargetWeight(int targetWeight) {
        this.targetWeight = targetWeight;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }
}
