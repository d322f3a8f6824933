/*
 * Mutable description of one free-training action: a name, an image URL or an int default image, a
 * type, count and duration kept as strings, and an int loop count. Each field can be set after
 * construction, so callers build or adjust an action step by step instead of relying on parsing.
 */
package com.torrono.mobile.health.bean;

public class FreeTrainingActionBean {
    private int defaultsImage;
    /**
     * Stored as an int, unlike count and duration, which are strings.
     */
    private int loopCount;
    private String count;
    private String duration;
    private String type;
    private String image;
    private String name;
    private String code;

    public int getDefaultsImage() {
        return defaultsImage;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public String getCount() {
        return count;
    }

    public String getDuration() {
        return duration;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public void setDefaultsImage(int defaultsImage) {
        this.defaultsImage = defaultsImage;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
