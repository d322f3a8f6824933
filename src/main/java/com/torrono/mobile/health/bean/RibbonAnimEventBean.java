/*
 * Holds one public flag, startAnim, set through the constructor and open to direct change.
 */
package com.torrono.mobile.health.bean;

public class RibbonAnimEventBean {
    public boolean startAnim;

    public RibbonAnimEventBean(boolean startAnim) {
        this.startAnim = startAnim;
    }
}
