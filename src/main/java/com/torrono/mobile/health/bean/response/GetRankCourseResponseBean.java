/*
 * Carries epgList, a list of EpgBean entries kept by reference and null until setEpgList runs.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class GetRankCourseResponseBean extends Response {


    private List<EpgBean> epgList;

    public List<EpgBean> getEpgList() {
        return epgList;
    }

    public void setEpgList(List<EpgBean> epgList) {
        this.epgList = epgList;
    }
}
