package com.torrono.mobile.health.bean.response;

import java.util.List;

/**
 * A config node with a type, a code and a value that can hold a list of further CommonConfigBean
 * nodes, so the entries form a tree.
 */
public class CommonConfigBean {
    private int type;
    private String code;
    /**
     * A list of the same type, so a recursive walk reaches the nested entries. A node whose list
     * is null or empty has no children to visit.
     */
    private List<CommonConfigBean> commonConfigList;
    private String value;

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public List<CommonConfigBean> getCommonConfigList() {
        return commonConfigList;
    }

    public String getValue() {
        return value;
    }
}
