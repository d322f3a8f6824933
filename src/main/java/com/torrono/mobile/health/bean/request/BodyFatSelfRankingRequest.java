/*
 * Holds a user id, a stats code and the user's current score for a self-ranking request.
 */
package com.torrono.mobile.health.bean.request;

public class BodyFatSelfRankingRequest extends BaseRequest {
    /**
     * currentScore is an int, so it reads 0 if setCurrentScore is never called.
     */
    private int currentScore;
    private String statsCode;
    private String userId;

    public void setCurrentScore(int currentScore) {
        this.currentScore = currentScore;
    }

    public void setStatsCode(String statsCode) {
        this.statsCode = statsCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
