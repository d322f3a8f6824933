/*
 * Holds a group of content: its code, name, description, materials, gym skus and user courses,
 * plus an extra JSON string read through getExtraValueByKey. Most fields have both a getter and a
 * setter. name has only a getter, and extra has neither, so nothing in this class changes extra;
 * it is only read by the key lookup.
 */
package com.torrono.mobile.health.bean.response;

import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrono.mobile.health.bean.GymBean;
import com.torrono.mobile.health.bean.UserCourseBean;
import java.util.List;
import java.util.Map;

public class GroupBean {
    private String groupObjectCode;
    private List<MaterialBean> materials;
    private String name;
    private String groupDescription;
    private List<GymBean.GymSkuBean> skuBeanList;
    private List<UserCourseBean> userCourseList;
    private String extra;

    public String getGroupObjectCode() {
        return groupObjectCode;
    }

    public List<MaterialBean> getMaterials() {
        return materials;
    }

    public String getName() {
        return name;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public List<GymBean.GymSkuBean> getSkuBeanList() {
        return skuBeanList;
    }

    public List<UserCourseBean> getUserCourseList() {
        return userCourseList;
    }

    public void setGroupObjectCode(String groupObjectCode) {
        this.groupObjectCode = groupObjectCode;
    }

    public void setMaterials(List<MaterialBean> materials) {
        this.materials = materials;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public void setSkuBeanList(List<GymBean.GymSkuBean> skuBeanList) {
        this.skuBeanList = skuBeanList;
    }

    public void setUserCourseList(List<UserCourseBean> userCourseList) {
        this.userCourseList = userCourseList;
    }

    /**
     * Reads one value from the extra JSON object; "" when extra is empty.
     */
    public String getExtraValueByKey(String key) {
        // TextUtils.isEmpty covers both null and "", so neither one reaches Gson.
        if (TextUtils.isEmpty(extra)) {
            return "";
        }
        // Each call builds a new Gson and parses the whole string again, with nothing cached, so
        // repeated lookups re-parse every time. Malformed JSON makes Gson throw
        // JsonSyntaxException.
        Map<String, String> map = new Gson().fromJson(extra, new TypeToken<Map<String, String>>() {
        }.getType());
        // A JSON null document gives a null map and therefore "". A key missing from the object,
        // though, returns null from map.get, not "". For example, with extra {"color":"red"}, key
        // color gives "red" and key size gives null.
        return map == null ? "" : map.get(key);
    }
}
