package com.torrono.mobile.health.bean.response;

/**
 * Response carrying one ranking entry next to the inherited code and text: a nickname string, an
 * integer rank and an integer total.
 */
public class ScydSelfRankingResponse extends Response {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private int rank;
        private int total;

        public String getNickname() {
            return nickname;
        }

        public int getRank() {
            return rank;
        }

        public int getTotal() {
            return total;
        }
    }
}
