package com.torrono.mobile.health.bean.response;

public class GetBillDetailResponse {
    private GetBillDetailResponse.DataBean data;

    public GetBillDetailResponse.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String billDetail;
        private String billName;
        private String billType;
        private String createTime;
        private int billAmount;
        private String billStatus;

        public String getBillDetail() {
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
}
