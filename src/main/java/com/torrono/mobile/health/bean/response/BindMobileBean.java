/*
 * Holds a user's mobile-binding state as three booleans and a remaining count, with no base class.
 */
package com.torrono.mobile.health.bean.response;

public class BindMobileBean {

    private boolean changeMobile;
    private boolean firstBind;
    private int remainBindCount;//还能绑定的次数
    private boolean white;

    /**
     * Boolean accessors are named get rather than is, so bean introspection finds properties such
     * as changeMobile through these methods; all three booleans default to false.
     */
    public boolean getChangeMobile() {
        return changeMobile;
    }

    public boolean getFirstBind() {
        return firstBind;
    }

    public int getRemainBindCount() {
        return remainBindCount;
    }

    public boolean getWhite() {
        return white;
    }

    public void setChangeMobile(boolean changeMobile) {
        this.changeMobile = changeMobile;
    }

    public void setFirstBind(boolean firstBind) {
        this.firstBind = firstBind;
    }

    public void setRemainBindCount(int remainBindCount) {
        this.remainBindCount = remainBindCount;
    }

    public void setWhite(boolean white) {
        this.white = white;
    }
}
