/*
 * Holds red packet state: an int amount and a cash-out flag. Both are primitives, so unset values
 * read as 0 and false.
 */
package com.torrono.mobile.health.bean.response;

public class GetUserRedPacketResponseBean extends Response {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int redPacketAmount;
        private boolean allowCashOut;

        public int getRedPacketAmount() {
            return redPacketAmount;
        }

        public boolean isAllowCashOut() {
            return allowCashOut;
        }
    }
}
