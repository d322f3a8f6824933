// Stand-in for the game-centre SDK's coupon activity (the SDK is not available here).
package com.xiaomi.gamecenter.sdk.bean;

/**
 * Holds a coupon activity's fixed name, times, rule, id and type, plus a prize that may be set
 * later.
 */
public class ActivityCouponInfo {
    private final String name;
    private final long endTime;
    private final long beginTime;
    private final String rule;
    private final long id;
    private final int type;
    private PrizeInfo prizeInfo;

    public ActivityCouponInfo(String name, long endTime, long beginTime, String rule, long id, int type) {
        this.name = name;
        this.endTime = endTime;
        this.beginTime = beginTime;
        this.rule = rule;
        this.id = id;
        this.type = type;
    }

    public void setPrizeInfo(PrizeInfo prizeInfo) {
        this.prizeInfo = prizeInfo;
    }

    public static class PrizeInfo {
        private final int type;
        private final String name;
        private final int value;
        private final String pic;
        private final String content;

        public PrizeInfo(int type, String name, int value, String pic, String content) {
            this.type = type;
            this.name = name;
            this.value = value;
            this.pic = pic;
            this.content = content;
        }
    }
}
