/*
 * Holds wallet page data: an int balance, a list of VipOrderBean skus, and a PageBean whose groups
 * each hold a list of MaterialBean. Reaching one material takes getData, getPage, getGroups and
 * then getMaterials. Nothing here assigns those fields, so any step can return null. The class
 * does not extend Response.
 */
package com.torrono.mobile.health.bean.response;

import com.torrono.mobile.health.bean.VipOrderBean;
import java.util.List;

public class GetMyWalletPageResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int balance;
        private PageBean page;
        private List<VipOrderBean> skuList;

        public int getBalance() {
            return balance;
        }

        public PageBean getPage() {
            return page;
        }

        public List<VipOrderBean> getSkuList() {
            return skuList;
        }

        public static class PageBean {
            private List<GroupsBean> groups;

            public List<GroupsBean> getGroups() {
                return groups;
            }

            public static class GroupsBean {
                private List<MaterialBean> materials;

                public List<MaterialBean> getMaterials() {
                    return materials;
                }
            }
        }
    }
}
