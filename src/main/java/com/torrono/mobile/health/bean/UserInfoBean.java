/*
 * Mutable user profile with a getter and a setter for each of its seven fields: four strings and
 * three int body measurements. Nothing is validated, so any int, zero or negative included, is
 * stored as given, and birth is kept as an unparsed string.
 */
package com.torrono.mobile.health.bean;

public class UserInfoBean {
    private String gender;
    private String nickName;
    private String avatar;
    private String birth;
    /**
     * Stays 0 until set, which looks the same as an explicit zero weight.
     */
    private int weight;
    private int height;
    private int targetWeight;

    public String getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirth() {
        return birth;
    }

    public int getWeight() {
        return weight;
    }

    public int getHeight() {
        return height;
    }

    public int getTargetWeight() {
        return targetWeight;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTargetWeight(int targetWeight) {
        this.targetWeight = targetWeight;
    }
}
