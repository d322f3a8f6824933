/*
 * Describes a placed order: the client's name, phone and address, the order, delivery and receive
 * times, the status, order number, site id, total price, a comment flag, and a list of
 * OrderLineListBean lines. Each line has a sku name, an image, a quantity and a line total. Both
 * classes implement Serializable and hold only Strings, ints, a boolean and a list, so an order
 * can be serialized whole as long as the list implementation it holds is itself serializable.
 */
package com.torrono.mobile.health.bean.response;

import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable {
    private String clientName;
    private String clientPhone;
    /**
     * The times are raw strings, and none of them is parsed or checked here.
     */
    private String deliveryTime;
    private String orderTime;
    private String receiveTime;
    private boolean hasComment;
    private String clientAddress;
    private List<OrderLineListBean> orderLineList;
    private String orderNo;
    private String status;
    /**
     * An int with no unit stated here; nothing in this class ties it to the sum of the line
     * totals.
     */
    private int totalPrice;
    private String siteId;

    public String getClientName() {
        return clientName;
    }

    public String getClientPhone() {
        return clientPhone;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public boolean isHasComment() {
        return hasComment;
    }

    public String getClientAddress() {
        return clientAddress;
    }

    public List<OrderLineListBean> getOrderLineList() {
        return orderLineList;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getStatus() {
        return status;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public String getSiteId() {
        return siteId;
    }

    public static class OrderLineListBean implements Serializable {
        private String skuName;
        private String skuImage;
        private int skuQuantity;
        /**
         * The line total is stored as given, not computed from skuQuantity.
         */
        private int totalPrice;

        public String getSkuName() {
            return skuName;
        }

        public String getSkuImage() {
            return skuImage;
        }

        public int getSkuQuantity() {
            return skuQuantity;
        }

        public int getTotalPrice() {
            return totalPrice;
        }
    }
}
