/*
 * Static helpers for content screens. They filter relation lists and group them alphabetically,
 * format counts, join strings, map order status codes to Chinese labels, and pull image paths out
 * of JSON strings. Image helpers parse with Gson or org.json and prefix found paths with
 * AppConfig.cdnResourceUrl. buildImageUrl and the two mobile-image parsers catch their parse
 * errors and return an empty string or list. sortByFirstLetter2 writes a sortId onto each bean,
 * which compareSortId then orders by.
 */
package com.torrono.mobile.health.tool;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrono.mobile.health.bean.FuckingImageBean;
import com.torrono.mobile.health.bean.FuckingImageBean1;
import com.torrono.mobile.health.bean.UserRelationBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.tv.lib.utils.str.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentUtils {


    /**
     * Keeps relations whose role name contains the input, in their original order, in a new list.
     * A relation with no role name is matched on its user id, passed through
     * StringUtils.emptyIfNull. An empty input keeps every relation that has a role name.
     */
    @NotNull
    public static List<UserRelationBean> filterUserRelations(String input, List<UserRelationBean> res) {
        List<UserRelationBean> filteredList = new ArrayList<>();
        for (UserRelationBean relation : res) {
            if (!TextUtils.isEmpty(relation.getRoleName())) {
                if (relation.getRoleName().contains(input)) {
                    filteredList.add(relation);
                }
            } else {
                if (StringUtils.emptyIfNull(relation.getUserId()).contains(input)) {
                    filteredList.add(relation);
                }
            }
        }

        return filteredList;
    }

    /**
     * Counts of 10000 and up are shown in units of 万: 15000 gives 15000 / 10000f = 1.5, formatted
     * by NumberFormatUtil, then suffixed with 万. Zero and negatives show "0".
     */
    public static String formatCount(int count){
        if (count >= 10000) {
            return NumberFormatUtil.formatOneDecimal(count / 10000f) + "万";
        } else {
            return (count > 0) ? String.valueOf(count) : "0";
        }
    }

    /**
     * Returns the first URL from parseMobileImageUrls, or "" when none were found; "first" follows
     * the parsed map's iteration order.
     */
    public static String getFirstMobileImageUrl(String image) {
        List<String> mobileImageUrls = parseMobileImageUrls(image);
        if (mobileImageUrls != null && mobileImageUrls.size() > 0) {
            return mobileImageUrls.get(0);
        }
        return "";
    }
    public static String getFirstMobileImageUrlSimple(String image) {
        List<String> mobileImageUrls = parseMobileImageUrlsSimple(image);
        if (mobileImageUrls != null && mobileImageUrls.size() > 0) {
            return mobileImageUrls.get(0);
        }
        return "";
    }

    /**
     * Collects every non-empty value of a flat JSON object of strings. The literal "{}" skips
     * parsing, and a null string gives null from Gson; both end in an empty list.
     */
    public static List<String> getImageValues(String json) {
        List<String> resList = new ArrayList<>();
        if (!"{}".equals(json)) {
            Map<String, String> dataMap = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
            if (dataMap != null) {
                for (String value : dataMap.values()) {
                    if (!TextUtils.isEmpty(value)) {
                        resList.add(value);
                    }
                }
            }
        }
        return resList;
    }

    /**
     * Returns values whose key contains "imgPD", e.g. {"imgPD1":"a","img0":"b"} gives ["a"];
     * values get no emptiness check and no CDN prefix.
     */
    public static List<String> getImgPdUrls(String json) {

        List<String> resList = new ArrayList<>();
        if (!"{}".equals(json)) {
            Map<String, String> dataMap = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
            if (dataMap != null) {
                Set<String> keys = dataMap.keySet();
                for (String key : keys) {
                    if (!TextUtils.isEmpty(key)) {
                        if (key.contains("imgPD")) {
                            resList.add(dataMap.get(key));
                        }
                    }
                }

            }
        }
        return resList;
    }

    public static String getImg0Url(String image) {

        return buildImageUrl(true, image, "img0");
    }

    public static String getImageUrl(String image, String pos) {
        return buildImageUrl(true, image, pos);
    }

    /**
     * Reads one key from an image JSON object and, when useCache is true, prefixes the CDN base,
     * e.g. {"img0":"/a.png"} with index "img0" gives cdnResourceUrl + "/a.png". Empty input, a
     * missing key or malformed JSON gives "".
     */
    public static String buildImageUrl(boolean useCache, String image, String index) {
        if (TextUtils.isEmpty(image)) {
            return "";
        }
        String result = "";
        try {
            JSONObject json = new JSONObject(image);
            String imgPath = json.optString(index);
            if (!TextUtils.isEmpty(imgPath)) {
                result = (useCache ? AppConfig.cdnResourceUrl : "") + imgPath;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static List<String> parseMobileImageUrls(String json) {
        List<String> images = new ArrayList<>();
        try {
            // Each value under mobile is a list, and element 1 is the path taken. A list shorter
            // than two throws, and the catch then returns whatever was collected before it.
            FuckingImageBean fuckingImageBean = new Gson().fromJson(json, FuckingImageBean.class);
            if (fuckingImageBean != null) {
                Map<String, List<String>> mobile = fuckingImageBean.getMobile();
                if (mobile != null) {
                    for (List<String> value : mobile.values()) {
                        if (!TextUtils.isEmpty(value.get(1))) {
                            images.add(AppConfig.cdnResourceUrl + value.get(1));
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return images;
    }

    public static List<String> parseMobileImageUrlsSimple(String json) {
        List<String> images = new ArrayList<>();
        try {
            // Variant for a mobile map of plain strings; each non-empty value is prefixed with the
            // CDN base. A missing mobile map throws inside the try and yields an empty list.
            FuckingImageBean1 fuckingImageBean = new Gson().fromJson(json, FuckingImageBean1.class);
            if (fuckingImageBean != null) {
                Map<String, String> mobile = fuckingImageBean.getMobile();
                for (String value : mobile.values()) {
                    if (!TextUtils.isEmpty(value)) {
                        images.add(AppConfig.cdnResourceUrl + value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return images;
    }

    /**
     * Any status not listed maps to 已支付.
     */
    public static String getOrderStatusText(String status) {
       switch (status) {
           case "paid":
               return "待发货";
           case "delivered":
               return "已发货";
           case "received":
               return "已收货";
           case "refunding":
               return "退款中";
           case "refunded":
               return "已退款";
           case "closed":
               return "已关闭";
           default:
               return "已支付";
       }
    }



    /**
     * Puts "#" after every letter and compares letters as strings, so "A" < "Z" < "#".
     */
    private static int compareSortId(UserRelationBean o1, UserRelationBean o2) {
        String sortId1 = o1.getSortId();
        String sortId2 = o2.getSortId();
        if (sortId1.equals("#")) {
            return sortId2.equals("#") ? 0 : 1;
        } else if (sortId2.equals("#")) {
            return -1;
        }

        return sortId1.compareTo(sortId2);
    }

    /**
     * Appends a comma after each element and then deletes the last character, e.g. [a, b] gives
     * "a,b"; null or empty lists give "".
     */
    public static String joinWithComma(List<String> strings) {
        if (strings == null || strings.isEmpty()) {
            return  "";
        }

        StringBuilder builder = new StringBuilder();
        for (String string : strings) {
            builder.append(string);
            builder.append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * Takes the first character of each role name's tone-less pinyin as its sortId, e.g. "张三"
     * gives "zhang san" and sortId "Z". A non-letter first character becomes "#", as does a
     * missing role name. The beans themselves are modified, and a user whose conversion throws
     * PinyinException is left out of the result.
     */
    public static List<UserRelationBean> sortByFirstLetter2(List<UserRelationBean> originData) {
        List<UserRelationBean> results = new ArrayList<>();

        for (UserRelationBean user : originData) {
            try {
                String pinyin = "";
                if (!TextUtils.isEmpty(user.getRoleName())) {
                    pinyin = PinyinHelper.convertToPinyinString(user.getRoleName(), " ", PinyinFormat.WITHOUT_TONE);

                    if (!TextUtils.isEmpty(pinyin)) {
                        String tempStr = pinyin.substring(0, 1);
                        String sortId = "";
                        if (tempStr.matches("[a-zA-Z]")) {
                            sortId = tempStr.toUpperCase();
                        } else {
                            sortId = "#";
                        }
                        user.setSortId(sortId);
                    }
                } else {
                    user.setSortId("#");
                }
                results.add(user);
            } catch (PinyinException e) {
                e.printStackTrace();
            }
        }
        Log.d("dev", "sortByFirstLetter() called with: originData = [" + results + "]");
        // Sorting runs only after every kept bean has been through the loop, since compareSortId
        // reads the sortIds written there.
        Collections.sort(results, ContentUtils::compareSortId);
        return results;
    }
}
