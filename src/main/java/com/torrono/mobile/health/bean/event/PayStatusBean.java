/*
 * Reports one payment outcome as a numeric payCode, which receivers compare against PAY_OK,
 * PAY_FAILED and PAY_CANCEL. The constructor fixes the code together with the order id, page name
 * and product group, while payType and the error text are added later through setters.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 支付完成事件
 */
public class PayStatusBean {
    /**
     * Status values 0, -1 and -2 are shared with payCode; a receiver tests getPayCode() against
     * these.
     */
    public static int PAY_OK = 0;

    public static int PAY_FAILED = -1;

    public static int PAY_CANCEL = -2;

    /**
     * 支付状态
     */
    private int payCode;

    /**
     * 支付方式
     */
    private String payType;

    /**
     * 错误信息
     */
    private String text;

    /**
     * 订单号
     */
    private String orderId;

    /**
     * 产品分组名称
     */
    private String groupName;

    /**
     * 页面名称 (例如"会员信息-升级")
     */
    private String pageName;

    /**
     * payType and text are not parameters, so they stay null until their setters run.
     */
    public PayStatusBean(int payCode, String orderId, String pageName, String groupName) {
        super();
        this.payCode = payCode;
        this.orderId = orderId;
        this.pageName = pageName;
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPageName() {
        return pageName;
    }

    public int getPayCode() {
        return payCode;
    }

    public String getPayType() {
        return payType;
    }

    public String getText() {
        return text;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPayCode(int payCode) {
        this.payCode = payCode;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setText(String text) {
        this.text = text;
    }
}
