/*
 * Training summary: code, name, image URL, an int trainingNumber and the user's training count;
 * read-only, filled only by reflection.
 */
package com.torrono.mobile.health.bean;

public class FreeTrainingBean {
    private String code;
    private String imageUrl;
    private String name;
    private int trainingNumber;
    private int userTrainingCount;

    public String getCode() {
        return code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public int getTrainingNumber() {
        return trainingNumber;
    }

    public int getUserTrainingCount() {
        return userTrainingCount;
    }
}
