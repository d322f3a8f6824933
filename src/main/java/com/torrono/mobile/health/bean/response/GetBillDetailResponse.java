/*
 * Describes one bill. DataBean gives its name, type, status, creation time and amount, and it
 * nests a BillDetailBean with the order id, payment channel, wallet balance and gift amount.
 * BillDetailBean is declared on the outer class, not inside DataBean, but it is reached through
 * DataBean.getBillDetail. Unlike many siblings, this class does not extend Response.
 */
package com.torrono.mobile.health.bean.response;

public class GetBillDetailResponse {
    private GetBillDetailResponse.DataBean data;

    public GetBillDetailResponse.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private BillDetailBean billDetail;
        private String billName;
        private String billType;
        private String createTime;
        /**
         * An int with no unit stated in this class; an unset value reads as 0.
         */
        private int billAmount;
        private String billStatus;

        public BillDetailBean getBillDetail() {
            return billDetail;
        }

        public String getBillName() {
            return billName;
        }

        public String getBillType() {
            return billType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getBillAmount() {
            return billAmount;
        }

        public String getBillStatus() {
            return billStatus;
        }
    }

    public static class BillDetailBean {
        private String orderId;
        /**
         * Wallet balance and gift amount are ints, so both read as 0 when absent rather than null.
         */
        private int walletBalance;
        private String payChannel;
        private int giftAmount;

        public String getOrderId() {
            return orderId;
        }

        public int getWalletBalance() {
            return walletBalance;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public int getGiftAmount() {
            return giftAmount;
        }
    }
}
