/*
 * Holds a category code and a boolean flag, false unless setFlag(true) is called, for a commodity
 * classify request.
 */
package com.torrono.mobile.health.bean.request;

public class CommodityClassifyRequestBean extends BaseRequest {
    private String categoryCode;
    private boolean flag;

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
