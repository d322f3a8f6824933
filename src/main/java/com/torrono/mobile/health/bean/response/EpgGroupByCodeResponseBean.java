/*
 * Carries a list of EpgBeanGroup entries in ebgs, stored and returned by reference and null until
 * set.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class EpgGroupByCodeResponseBean extends Response {

    private List<EpgBeanGroup> ebgs;

    public List<EpgBeanGroup> getEbgs() {
        return ebgs;
    }

    public void setEbgs(List<EpgBeanGroup> ebgs) {
        this.ebgs = ebgs;
    }
}
