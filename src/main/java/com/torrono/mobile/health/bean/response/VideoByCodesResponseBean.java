/*
 * Extends Response with a single Epg reference, stored and returned as given.
 */
package com.torrono.mobile.health.bean.response;

/**
 * 视频选集返回值bean
 */
public class VideoByCodesResponseBean extends Response{
    private Epg epg;

    public Epg getEpg() {
        return epg;
    }

    public void setEpg(Epg epg) {
        this.epg = epg;
    }
}
