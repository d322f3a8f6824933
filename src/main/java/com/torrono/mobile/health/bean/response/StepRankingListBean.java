/*
 * Holds a step ranking: the current user's own figures (ranking, step count, gap to the next
 * place, like counts, profile) plus a list of RankingList rows for the board. Every number and
 * flag is boxed (Integer or Boolean), so a value missing from the source data stays null. Unboxing
 * such a value into an int or boolean throws NullPointerException, so check it before doing
 * arithmetic or comparisons.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class StepRankingListBean {
    /**
     * An Integer and so may be null.
     */
    private Integer amount; //点赞数
    private String avatar; //头像
    private String gender; //性别
    private Integer likedCount; //前端自己计算redis的值 非数据库的值
    /**
     * Null when the source data gives no rank for the user, and that has to be handled apart from
     * any number.
     */
    private Integer mineRanking;//我的排名
    private String nickname; //昵称
    /**
     * The board rows; null when absent, and returned without copying.
     */
    private List<RankingList> rankingList; // 排行榜列表信息
    private Integer stepCount; //排行的步数
    /**
     * A null check is needed before showing it, as with the other Integer fields.
     */
    private Integer stepCountGap; //排名超过他 还差xx步获

    public Integer getAmount() {
        return amount;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public Integer getLikedCount() {
        return likedCount;
    }

    public Integer getMineRanking() {
        return mineRanking;
    }

    public String getNickname() {
        return nickname;
    }

    public List<RankingList> getRankingList() {
        return rankingList;
    }

    public Integer getStepCount() {
        return stepCount;
    }

    public Integer getStepCountGap() {
        return stepCountGap;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLikedCount(Integer likedCount) {
        this.likedCount = likedCount;
    }

    public void setMineRanking(Integer mineRanking) {
        this.mineRanking = mineRanking;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRankingList(List<RankingList> rankingList) {
        this.rankingList = rankingList;
    }

    public void setStepCount(Integer stepCount) {
        this.stepCount = stepCount;
    }

    public void setStepCountGap(Integer stepCountGap) {
        this.stepCountGap = stepCountGap;
    }



    /**
     * One row of the board. The fields are stored and returned unchanged, and like the outer class
     * it uses boxed types that may be null.
     */
    public static class RankingList {
        private String avatar;
        private String gender;
        /**
         * Named likeCount here but amount and likedCount in the outer class, so the keys in the
         * source data differ between the two levels.
         */
        private Integer likeCount;
        /**
         * A Boolean that may be null, so `if (getLiked())` throws when the value is missing;
         * Boolean.TRUE.equals(getLiked()) treats null as false.
         */
        private Boolean liked;
        private String nickname;
        /**
         * May be null; nothing here sorts the rows, so the list keeps whatever order it was filled
         * in.
         */
        private Integer ranking;
        private Integer stepCount;
        private String userId;

        public String getAvatar() {
            return avatar;
        }

        public String getGender() {
            return gender;
        }

        public Integer getLikeCount() {
            return likeCount;
        }

        public Boolean getLiked() {
            return liked;
        }

        public String getNickname() {
            return nickname;
        }

        public Integer getRanking() {
            return ranking;
        }

        public Integer getStepCount() {
            return stepCount;
        }

        public String getUserId() {
            return userId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setLikeCount(Integer likeCount) {
            this.likeCount = likeCount;
        }

        public void setLiked(Boolean liked) {
            this.liked = liked;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRanking(Integer ranking) {
            this.ranking = ranking;
        }

        public void setStepCount(Integer stepCount) {
            this.stepCount = stepCount;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
