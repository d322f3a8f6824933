/*
 * Adds two maps to Response, one string-valued and one integer-valued, both null until set.
 */
package com.torrono.mobile.health.bean.response;

import java.util.Map;

public class CheckUidBindResponseBean extends Response {

    private Map<String, String> thirdIdBindMap;
    /**
     * Unboxing the null Integer that a missing key returns into an int throws.
     */
    private Map<String, Integer> uidBindMap;

    public Map<String, String> getThirdIdBindMap() {
        return thirdIdBindMap;
    }

    public Map<String, Integer> getUidBindMap() {
        return uidBindMap;
    }

    public void setThirdIdBindMap(Map<String, String> thirdIdBindMap) {
        this.thirdIdBindMap = thirdIdBindMap;
    }

    public void setUidBindMap(Map<String, Integer> uidBindMap) {
        this.uidBindMap = uidBindMap;
    }
}
