/*
 * Groups a placed order with a separate SDK parameter object in one response. OrderBean holds the
 * order header, money and time fields as strings and ints, plus a list of OrderLineListBean
 * entries, one per product line. OrderBean and its line type implement Serializable while the
 * outer class does not, so only the order part can be handed on through Java serialization.
 */
package com.torrono.mobile.health.bean.response;

import java.io.Serializable;
import java.util.List;

public class PlaceOrderResponse {

    /**
     * Null until setOrder runs; getOrder returns the same OrderBean object, not a copy.
     */
    private OrderBean order;
    /**
     * Held as given; nothing in this class reads or checks it.
     */
    private SdkParameterBean sdkParameter;

    public OrderBean getOrder() {
        return order;
    }

    public SdkParameterBean getSdkParameter() {
        return sdkParameter;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setSdkParameter(SdkParameterBean sdkParameter) {
        this.sdkParameter = sdkParameter;
    }

    /**
     * Serializing an OrderBean also writes the orderLineList object, so the List implementation
     * stored there must itself be serializable or a NotSerializableException is thrown.
     */
    public static class OrderBean implements Serializable {

        /**
         * appCode and channelCode are passed through unchanged; this class gives them no meaning.
         */
        private String appCode;//	应用标识	string
        private String channelCode;//	业务标识	string
        private String clientAddress;//	送货地址	string
        private String clientId;//	用户标识	string
        private String clientName;//	收货人	string
        private String clientPhone;//	收货人手机号	string
        /**
         * All time fields are raw strings with no parsing or format check, and any left unset read
         * null.
         */
        private String closeTime;//	关闭时间	string
        private String deliveryTime;//	发货时间	string
        /**
         * Kept as an unparsed string; there is no helper here turning it into an object, so
         * callers parse it themselves.
         */
        private String extra;//	扩展属性（key-value）	string
        private String groupName;//	订单描述	string
        /**
         * Reads false when never set, which is the same as "not commented".
         */
        private boolean hasComment;//	是否评价 false:否,true:是	boolean
        private String id;//	id	string
        /**
         * Set independently of orderLineList; nothing checks that it matches the number of lines.
         */
        private int itemQuantity;//	商品种类数	int
        /**
         * orderNo and id are two separate strings, and this class never derives one from the
         * other.
         */
        private String orderNo;//	订单编号	string
        private String orderTime;//	下单时间	string
        /**
         * A free string with no constants or validation here; compare it with equals and allow for
         * null.
         */
        private String payChannelType;//	支付方式	string
        private String payTime;//	支付时间	string
        private String receiveTime;//	签收时间	string
        private String refundBeginTime;//	申请退款时间	string

        private String refundEndTime;//	退款时间	string
        private String siteId;//	siteId	string
        /**
         * Free text; this class defines no set of allowed states.
         */
        private String status;//	订单状态 	string
        /**
         * An int, so it holds whole units only; nothing checks it against the sum of the line
         * totals, e.g. lines of 100 and 250 do not force 350 here.
         */
        private int totalPrice;//	总价	int
        /**
         * Null until set; the getter returns this same list, so changes a caller makes reach the
         * order.
         */
        private List<OrderLineListBean> orderLineList;//		PmsOrderLine	订单列表

        public String getAppCode() {
            return appCode;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public String getClientAddress() {
            return clientAddress;
        }

        public String getClientId() {
            return clientId;
        }

        public String getClientName() {
            return clientName;
        }

        public String getClientPhone() {
            return clientPhone;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public String getExtra() {
            return extra;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getId() {
            return id;
        }

        public int getItemQuantity() {
            return itemQuantity;
        }

        public List<OrderLineListBean> getOrderLineList() {
            return orderLineList;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getPayChannelType() {
            return payChannelType;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public String getRefundBeginTime() {
            return refundBeginTime;
        }

        public String getRefundEndTime() {
            return refundEndTime;
        }

        public String getSiteId() {
            return siteId;
        }

        public String getStatus() {
            return status;
        }

        public int getTotalPrice() {
            return totalPrice;
        }

        public boolean isHasComment() {
            return hasComment;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public void setClientAddress(String clientAddress) {
            this.clientAddress = clientAddress;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setClientName(String clientName) {
            this.clientName = clientName;
        }

        public void setClientPhone(String clientPhone) {
            this.clientPhone = clientPhone;
        }

        public void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setHasComment(boolean hasComment) {
            this.hasComment = hasComment;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItemQuantity(int itemQuantity) {
            this.itemQuantity = itemQuantity;
        }

        public void setOrderLineList(List<OrderLineListBean> orderLineList) {
            this.orderLineList = orderLineList;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public void setPayChannelType(String payChannelType) {
            this.payChannelType = payChannelType;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setReceiveTime(String receiveTime) {
            this.receiveTime = receiveTime;
        }

        public void setRefundBeginTime(String refundBeginTime) {
            this.refundBeginTime = refundBeginTime;
        }

        public void setRefundEndTime(String refundEndTime) {
            this.refundEndTime = refundEndTime;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTotalPrice(int totalPrice) {
            this.totalPrice = totalPrice;
        }

        /**
         * One product line of an order; it holds no reference back to its OrderBean and is
         * serializable so it can travel inside a serialized order.
         */
        public static class OrderLineListBean implements Serializable {

            private String id;//	id	string
            private String productCode;//	商品编码	string
            private String skuCode;//	sku标识	string
            private String skuDescription;//	产品简述	string
            /**
             * A single image string, not split into a list as some other beans do with their image
             * fields.
             */
            private String skuImage;//	商品主图	string
            private String skuName;//	商品名　string
            private int skuQuantity;//	数量	int
            /**
             * Stored as received; no price times skuQuantity is computed here, so with skuQuantity
             * 2 the total is simply whatever value was set.
             */
            private int totalPrice;//	单品总价	int

            public String getId() {
                return id;
            }

            public String getProductCode() {
                return productCode;
            }

            public String getSkuCode() {
                return skuCode;
            }

            public String getSkuDescription() {
                return skuDescription;
            }

            public String getSkuImage() {
                return skuImage;
            }

            public String getSkuName() {
                return skuName;
            }

            public int getSkuQuantity() {
                return skuQuantity;
            }

            public int getTotalPrice() {
                return totalPrice;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setProductCode(String productCode) {
                this.productCode = productCode;
            }

            public void setSkuCode(String skuCode) {
                this.skuCode = skuCode;
            }

            public void setSkuDescription(String skuDescription) {
                this.skuDescription = skuDescription;
            }

            public void setSkuImage(String skuImage) {
                this.skuImage = skuImage;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public void setSkuQuantity(int skuQuantity) {
                this.skuQuantity = skuQuantity;
            }

            public void setTotalPrice(int totalPrice) {
                this.totalPrice = totalPrice;
            }
        }
    }
}
