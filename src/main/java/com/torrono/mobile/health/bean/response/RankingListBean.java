/*
 * One class serves two ranking shapes, a sign-in ranking and a step ranking, whose payloads use
 * different keys for the same idea. Both sets of fields are kept, and isStepRanking picks which
 * set the getters return. Top entries are TopBean subclasses that differ only in how liked is
 * stored: an int 0/1 in ClockInTopBean, a boolean in StepTopBean.
 */
package com.torrono.mobile.health.bean.response;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class RankingListBean {

    /**
     * {
     * userId: "string",
     * gender: "string",
     * avatar: "string",
     * nickname/roleName: "string",
     * stepCount/signCount: 0,
     * ranking: 0,
     * likedCount/likeCount: 0,
     * liked: true,
     * amount: 0,
     * mineRanking: 0,
     * rankingList/top: [
     * {
     * userId: "string",
     * gender: "string",
     * avatar: "string",
     * nickname/roleName: "string",
     * stepCount/signCount: 0,
     * likeCount: 0,
     * liked: boolean,
     * ranking: 0
     * }
     * ]
     * }
     */


    private String userId;
    private String gender;
    private String avatar;
    private String nickname;
    private String roleName;
    private boolean liked;
    private int ranking;
    private int signCount;//排名列表中的数据
    /**
     * Sign-in ranking entries; step ranking entries arrive in rankingList instead, and getTop
     * returns whichever list isStepRanking selects.
     */
    private List<ClockInTopBean> top;
    private int likeCount;//排名列表中的数据
    private int totalCount;//排名列表中的数据
    private int stepCount;// 步数排行榜
    private int likedCount;// 步数排行榜
    private List<StepTopBean> rankingList;
    private int amount;
    private int mineRanking;

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public int getLikeCount() {
        // E.g. a step response with likedCount 3 and stepCount 500 returns 3, while a sign-in one
        // with no step fields returns likeCount.
        return isStepRanking() ? likedCount : likeCount;
    }

    public boolean getLiked() {
        return liked;
    }

    public int getRanking() {
        return isStepRanking() ? mineRanking : ranking;
    }

    public String getRoleName() {
        return isStepRanking() ? nickname : roleName;
    }

    public int getSignCount() {
        return isStepRanking() ? stepCount : signCount;
    }

    /**
     * The wildcard lets one getter return either list type; callers can read TopBean entries but
     * cannot add to the result.
     */
    public List<? extends TopBean> getTop() {
        return isStepRanking() ? rankingList : top;
    }

    public int getTotalCount() {
        return isStepRanking() ? amount : totalCount;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Any one step field being set is enough; a step response whose step fields are all zero or
     * empty is treated as sign-in, and the getters then return the sign-in fields.
     */
    public boolean isStepRanking() {
        return !TextUtils.isEmpty(nickname) || stepCount > 0 ||
                mineRanking > 0 || amount > 0 || (rankingList != null && rankingList.size() > 0);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    public static abstract class TopBean implements Serializable {

        private String userId;
        private String gender;
        private String avatar;
        private String roleName;
        private int ranking;
        private int signCount;
        private int likeCount;
        private String nickname;
        private int stepCount;// 步数排行榜

        public String getAvatar() {
            return avatar;
        }

        public String getGender() {
            return gender;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public abstract boolean getLiked();

        public int getRanking() {
            return ranking;
        }

        public String getRoleName() {
            return isStepRanking() ? nickname : roleName;
        }

        public int getSignCount() {
            return isStepRanking() ? stepCount : signCount;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Narrower than the outer test: only a non-empty nickname or a positive stepCount marks an
         * entry as step data.
         */
        private boolean isStepRanking() {
            return !TextUtils.isEmpty(nickname) || stepCount > 0;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public abstract void setLiked(boolean like);

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public void setRoleName(String roleName) {
            // For a step entry the argument is ignored and nickname is copied in, e.g. with
            // nickname "A", setRoleName("B") stores "A"; for a sign-in entry the argument is
            // stored.
            this.roleName = isStepRanking() ? nickname : roleName;
        }

        public void setSignCount(int signCount) {
            // Same rule as setRoleName: a step entry stores stepCount, e.g. with stepCount 800,
            // setSignCount(5) stores 800.
            this.signCount = isStepRanking() ? stepCount : signCount;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    public static class ClockInTopBean extends TopBean {

        /**
         * Stored as an int: getLiked is true only for 1, so 0, 2 or -1 all read as not liked, and
         * setLiked writes back 1 or 0.
         */
        private int liked;

        @Override
        public boolean getLiked() {
            return liked == 1;
        }

        @Override
        public void setLiked(boolean liked) {
            this.liked = liked ? 1 : 0;
        }
    }

    public static class StepTopBean extends TopBean {

        private boolean liked;

        @Override
        public boolean getLiked() {
            return liked;
        }

        @Override
        public void setLiked(boolean liked) {
            this.liked = liked;
        }
    }
}
