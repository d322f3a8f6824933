/*
 * Describes one entry by code, type, title texts, path and two thumbnail strings, with a list of
 * EpgMetadataGroup objects attached. It stands alone, does no validation and hands back the stored
 * list itself, so changes made through getGroups() show in this object.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class Epg {
    private String code;
    private String epgType;
    /**
     * Null until setGroups is called, so loops over getGroups() need a null check.
     */
    private List<EpgMetadataGroup> groups;
    private String intro;
    private String path;
    private String subtitle;
    /**
     * Two image fields are kept, thumb and thumbBig, each as a plain string.
     */
    private String thumb;
    private String thumbBig;
    private String title;

    public String getCode() {
        return code;
    }

    public String getEpgType() {
        return epgType;
    }

    public List<EpgMetadataGroup> getGroups() {
        return groups;
    }

    public String getIntro() {
        return intro;
    }

    public String getPath() {
        return path;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getThumb() {
        return thumb;
    }

    public String getThumbBig() {
        return thumbBig;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEpgType(String epgType) {
        this.epgType = epgType;
    }

    public void setGroups(List<EpgMetadataGroup> groups) {
        this.groups = groups;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setThumbBig(String thumbBig) {
        this.thumbBig = thumbBig;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
