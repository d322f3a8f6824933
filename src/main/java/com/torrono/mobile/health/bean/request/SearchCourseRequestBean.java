/*
 * Describes a course search by two tag lists, paging, user, a random value and two flags; most
 * fields have both a getter and a setter.
 */
package com.torrono.mobile.health.bean.request;

import java.util.List;

public class SearchCourseRequestBean extends BaseRequest {

    /**
     * The setters keep the caller's list reference, not a copy, so later changes to that list show
     * up here; an unset list stays null.
     */
    private List<String> tagList;
    private List<String> unionTagList;
    private int pageNumber;
    private int pageSize;

    private String userId;

    /**
     * Stored as given; nothing here generates it.
     */
    private int randomValue;
    private boolean needTagName;
    /**
     * Final and true for every instance, with no getter or setter, so no caller can change it.
     */
    private final boolean moreExtraValue = true;

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRandomValue() {
        return randomValue;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public List<String> getUnionTagList() {
        return unionTagList;
    }

    public String getUserId() {
        return userId;
    }

    public void setNeedTagName(boolean needTagName) {
        this.needTagName = needTagName;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRandomValue(int randomValue) {
        this.randomValue = randomValue;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public void setUnionTagList(List<String> unionTagList) {
        this.unionTagList = unionTagList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
