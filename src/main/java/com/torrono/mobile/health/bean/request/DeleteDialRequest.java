/*
 * Holds a list of dial ids to delete, as a java.util.List of Strings.
 */
package com.torrono.mobile.health.bean.request;

import java.util.List;

public class DeleteDialRequest extends BaseRequest {
    private List<String> dialIdList;

    public void setDialIdList(List<String> dialIdList) {
        this.dialIdList = dialIdList;
    }
}
