/*
 * Fans, follow and liked counts for a user, read-only and zero unless filled by parsing.
 */
package com.torrono.mobile.health.bean;

public class DynamicUserInfoBean {
    private int fansCount;
    private int followCount;
    private int likedCount;

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getLikedCount() {
        return likedCount;
    }
}
