/*
 * Holds one page of EPG items from a code lookup: the item list plus a pagination object, both
 * stored by setters and read back unchanged.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class EpgByCodeResponseBean extends Response {

    private List<EpgBean> epgBeans;
    private EpgByCodePaginationBean pb;

    public List<EpgBean> getEpgBeans() {
        return epgBeans;
    }

    public EpgByCodePaginationBean getPb() {
        return pb;
    }

    public void setEpgBeans(List<EpgBean> epgBeans) {
        this.epgBeans = epgBeans;
    }

    public void setPb(EpgByCodePaginationBean pb) {
        this.pb = pb;
    }
}
