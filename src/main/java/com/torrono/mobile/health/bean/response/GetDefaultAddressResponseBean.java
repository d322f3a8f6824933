/*
 * Wraps one AddressBean; addressBean stays null when never set, so readers check it before use.
 */
package com.torrono.mobile.health.bean.response;

public class GetDefaultAddressResponseBean extends Response {

    private AddressBean addressBean;

    public AddressBean getAddressBean() {
        return addressBean;
    }

    public void setAddressBean(AddressBean addressBean) {
        this.addressBean = addressBean;
    }
}
