/*
 * User body profile: age, gender, height and weight with getters and setters, plus calibration and
 * stepLength, which have getters but no setter in this class, so they read 0 unless filled by
 * deserialization.
 */
package model;

import java.io.Serializable;

public class UserProfileSetting implements Serializable {
    private int age;
    private int gender;
    private int height;
    private int weight;
    private int calibration;
    private int stepLength;

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public int getCalibration() {
        return calibration;
    }

    public int getStepLength() {
        return stepLength;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
