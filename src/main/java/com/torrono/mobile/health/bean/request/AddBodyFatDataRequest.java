/*
 * Write-only body composition request extending BaseRequest: fourteen int measurements plus
 * gender, role and userId strings, each with only a setter. Every measurement is a whole int, so
 * fractional readings must be converted before setting; a plain (int) cast, for example, truncates
 * a BMI of 22.7 to 22.
 */
package com.torrono.mobile.health.bean.request;

public class AddBodyFatDataRequest extends BaseRequest {
    private int bmi;
    private int bodyAge;
    private int bone;
    private int cal;
    private int fat;
    private String gender;
    private int muscle;
    private int protein;
    private String role;
    private int score;
    private int subFat;
    private String userId;
    private int visceralFat;
    private int water;
    /**
     * Any int field left unset stays 0, and the request cannot tell that apart from a measured
     * zero.
     */
    private int weight;
    private int age;
    private int height;

    public void setBmi(int bmi) {
        this.bmi = bmi;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setBone(int bone) {
        this.bone = bone;
    }

    public void setCal(int cal) {
        this.cal = cal;
    }

    public void setFat(int fat) {
        this.fat = fat;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMuscle(int muscle) {
        this.muscle = muscle;
    }

    public void setProtein(int protein) {
        this.protein = protein;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSubFat(int subFat) {
        this.subFat = subFat;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVisceralFat(int visceralFat) {
        this.visceralFat = visceralFat;
    }

    public void setWater(int water) {
        this.water = water;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
