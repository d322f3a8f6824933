/*
 * Read-only topic record holding text fields, an official flag and three counts. joinCount and
 * viewCount are ints, but objectCount is a String, so it has to be parsed before any arithmetic.
 */
package com.torrono.mobile.health.bean;

public class TopicBean {
    private String description;
    private String name;
    private String realImageUrl;
    private boolean official;
    private String code;
    private int joinCount;
    private String objectCount;
    private int viewCount;

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getRealImageUrl() {
        return realImageUrl;
    }

    public boolean isOfficial() {
        return official;
    }

    public String getCode() {
        return code;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public String getObjectCount() {
        return objectCount;
    }

    public int getViewCount() {
        return viewCount;
    }
}
