/*
 * Holds two int prices, globalPrice and walletPayPrice, as independent values; nothing here
 * relates them or checks their sign or range.
 */
package com.torrono.mobile.health.bean.response;

public class WalletPayPriceBean {
    private int globalPrice;
    private int walletPayPrice;

    public int getGlobalPrice() {
        return globalPrice;
    }

    public int getWalletPayPrice() {
        return walletPayPrice;
    }

    public void setGlobalPrice(int globalPrice) {
        this.globalPrice = globalPrice;
    }

    public void setWalletPayPrice(int walletPayPrice) {
        this.walletPayPrice = walletPayPrice;
    }
}
