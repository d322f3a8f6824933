/*
 * Outer class with no members of its own; it only scopes the nested TopBean. A TopBean is one
 * ranking entry: avatar, like count, sign count, role name, user id and gender as strings, and the
 * ranking as an int.
 */
package com.torrono.mobile.health.bean.response;

import java.io.Serializable;

public class SignRankingBean {
    /**
     * Serializable lets an entry go through Java serialization. The outer class need not be
     * Serializable, because a static nested class holds no reference to it.
     */
    public static class TopBean implements Serializable {
        private String avatar;
        private String likeCount;
        private int ranking;
        private String roleName;
        private String signCount;
        private String userId;
        private String gender;

        public String getAvatar() {
            return avatar;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public int getRanking() {
            return ranking;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getSignCount() {
            return signCount;
        }

        public String getUserId() {
            return userId;
        }

        public String getGender() {
            return gender;
        }
    }
}
