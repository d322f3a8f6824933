/*
 * Collects payout account details, an amount, a random number and a sign for a cash red packet
 * request; each setter stores its value unchanged.
 */
package com.torrono.mobile.health.bean.request;

public class CashRedPacketRequest extends BaseRequest {
    private String accountNumber;
    /**
     * cashOutAmount is an int, so it holds only whole units and defaults to 0 when
     * setCashOutAmount is not called.
     */
    private int cashOutAmount;
    private String phone;
    private long randomNumber;
    private String realName;
    private String userId;
    /**
     * sign is only stored here; the class does not derive it from the other fields or check it
     * against them.
     */
    private String sign;

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setCashOutAmount(int cashOutAmount) {
        this.cashOutAmount = cashOutAmount;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRandomNumber(long randomNumber) {
        this.randomNumber = randomNumber;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
