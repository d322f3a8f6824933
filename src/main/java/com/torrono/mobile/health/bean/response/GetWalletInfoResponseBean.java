/*
 * Holds a wallet's total amount as an int inside DataBean; an unset total reads as 0.
 */
package com.torrono.mobile.health.bean.response;

public class GetWalletInfoResponseBean extends Response {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int totalAmount;

        public int getTotalAmount() {
            return totalAmount;
        }
    }
}
