/*
 * Holds order options: a balance and a list of products. Each product has a codeX, a name, a list
 * of VipOrderBean skus, and an ExtraBean of lineColor strings. This ExtraBean is a typed object
 * nested in ProductListBean. It shares only its name with
 * com.torrono.mobile.health.bean.ExtraBean, which MaterialBean uses, so an import can silently
 * pick the wrong one.
 */
package com.torrono.mobile.health.bean.response;

import com.torrono.mobile.health.bean.VipOrderBean;
import java.util.List;

public class OrderResponse extends Response {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, so an unset balance reads 0, not null.
         */
        private int balance;
        private List<ProductListBean> productList;

        public int getBalance() {
            return balance;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public static class ProductListBean {
            private List<VipOrderBean> skuList;
            private String codeX;
            /**
             * Held as a typed object, not a JSON string, so no parsing happens when it is read.
             */
            private ExtraBean extra;
            private String name;

            public List<VipOrderBean> getSkuList() {
                return skuList;
            }

            public String getCodeX() {
                return codeX;
            }

            public ExtraBean getExtra() {
                return extra;
            }

            public String getName() {
                return name;
            }

            public static class ExtraBean {
                /**
                 * A list of strings; no colour format is parsed or checked here, and the list may
                 * be null.
                 */
                private List<String> lineColor;

                public List<String> getLineColor() {
                    return lineColor;
                }
            }
        }
    }
}
