/*
 * Carries a list of GroupBean groups, exposed read-only through getGroups.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class PageDataBean {
    private List<GroupBean> groups;

    public List<GroupBean> getGroups() {
        return groups;
    }
}
