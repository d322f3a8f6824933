/*
 * Describes one strategy record as a flat set of codes, scope strings, int limits and code lists,
 * with getters and setters that store and return each value as given. No method validates or
 * combines fields, so any rule tying, say, objectScope to objectCodeList lives in the code that
 * reads this bean. Being Serializable, it can be passed whole through Java serialization.
 */
package com.torrono.mobile.health.bean.response;

import java.io.Serializable;
import java.util.List;

public class FreeStrategyBean implements Serializable {

    private String code;
    /**
     * The four int limits (contentCountLimit, durationLimit, exactScopeLimit, vodCountLimit) read
     * 0 when never set; nothing here says whether 0 means no limit or a zero limit.
     */
    private int contentCountLimit;
    private int durationLimit;
    /**
     * effective starts false, so a freshly built bean reads as not effective until
     * setEffective(true) runs.
     */
    private boolean effective;
    private String exactScope;
    private int exactScopeLimit;
    private String name;
    /**
     * Java serialization of this bean succeeds only if the list stored here is itself
     * Serializable, as ArrayList is.
     */
    private List<String> objectCodeList;
    private String objectScope;
    private String objectType;
    private List<String> pageCodeList;
    private String periodLimitType;
    private String userType;
    private int vodCountLimit;

    public String getCode() {
        return code;
    }

    public int getContentCountLimit() {
        return contentCountLimit;
    }

    public int getDurationLimit() {
        return durationLimit;
    }

    public String getExactScope() {
        return exactScope;
    }

    public int getExactScopeLimit() {
        return exactScopeLimit;
    }

    public String getName() {
        return name;
    }

    public List<String> getObjectCodeList() {
        return objectCodeList;
    }

    public String getObjectScope() {
        return objectScope;
    }

    public String getObjectType() {
        return objectType;
    }

    public List<String> getPageCodeList() {
        return pageCodeList;
    }

    public String getPeriodLimitType() {
        return periodLimitType;
    }

    public String getUserType() {
        return userType;
    }

    public int getVodCountLimit() {
        return vodCountLimit;
    }

    public boolean isEffective() {
        return effective;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContentCountLimit(int contentCountLimit) {
        this.contentCountLimit = contentCountLimit;
    }

    public void setDurationLimit(int durationLimit) {
        this.durationLimit = durationLimit;
    }

    public void setEffective(boolean effective) {
        this.effective = effective;
    }

    public void setExactScope(String exactScope) {
        this.exactScope = exactScope;
    }

    public void setExactScopeLimit(int exactScopeLimit) {
        this.exactScopeLimit = exactScopeLimit;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getObjectCodeList; setPageCodeList behaves the same way.
     */
    public void setObjectCodeList(List<String> objectCodeList) {
        this.objectCodeList = objectCodeList;
    }

    public void setObjectScope(String objectScope) {
        this.objectScope = objectScope;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setPageCodeList(List<String> pageCodeList) {
        this.pageCodeList = pageCodeList;
    }

    public void setPeriodLimitType(String periodLimitType) {
        this.periodLimitType = periodLimitType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setVodCountLimit(int vodCountLimit) {
        this.vodCountLimit = vodCountLimit;
    }
}
