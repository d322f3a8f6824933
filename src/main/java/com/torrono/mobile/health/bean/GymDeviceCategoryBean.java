/*
 * Pairs a category name with a list of MobileImageBean images, both fixed at construction.
 */
package com.torrono.mobile.health.bean;

import java.util.List;

public class GymDeviceCategoryBean {
    private String name;
    private List<MobileImageBean> images;

    public GymDeviceCategoryBean(String name, List<MobileImageBean> images) {
        this.name = name;
        this.images = images;
    }
}
