/*
 * Read-only community home-page profile: identity strings, follower and like counts, follow flags,
 * a list of DynamicContentBean posts and a list of picture strings. The counts are doubles, so
 * String.valueOf on a count of 12 gives 12.0, not 12. The boolean getters use the get prefix
 * instead of is.
 */
package com.torrono.mobile.health.bean;

import java.util.List;

public class UserCommunityHomeBean {
    private String avatar;
    private String roleName;
    private String userId;
    private List<DynamicContentBean> communityList;
    /**
     * Like followCount and likeAllCount, stored as a double and 0.0 when absent.
     */
    private double fansCount;
    private boolean fansSwitch;
    private double followCount;
    private boolean followSwitch;
    private boolean followed;
    private String gender;
    private double likeAllCount;
    private List<String> picList;

    public String getAvatar() {
        return avatar;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUserId() {
        return userId;
    }

    public List<DynamicContentBean> getCommunityList() {
        return communityList;
    }

    public double getFansCount() {
        return fansCount;
    }

    public boolean getFansSwitch() {
        return fansSwitch;
    }

    public double getFollowCount() {
        return followCount;
    }

    public boolean getFollowSwitch() {
        return followSwitch;
    }

    public boolean getFollowed() {
        return followed;
    }

    public String getGender() {
        return gender;
    }

    public double getLikeAllCount() {
        return likeAllCount;
    }

    public List<String> getPicList() {
        return picList;
    }
}
