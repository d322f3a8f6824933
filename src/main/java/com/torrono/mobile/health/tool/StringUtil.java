/*
 * Static, stateless string and JSON helpers for display. They parse URL query strings, format
 * durations, hours, counts and scaled numbers, turn a MaterialBean's extra JSON into an ExtraBean,
 * read single JSON fields, and build a styled duration span. The JSON helpers catch parse errors
 * instead of throwing, and fall back to null, an empty string or the input text itself.
 */
package com.torrono.mobile.health.tool;

import com.torrono.mobile.health.component.player.SizeUtil;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.ExtraBean;
import com.torrono.mobile.health.bean.response.MaterialBean;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {
    /**
     * 从url里面获取其请求参数
     */
    private static String extractQuery(String url) {

        // Splits on '?': "page?x=1" gives ["page", "x=1"]. Only the part between the first and
        // second '?' is used.
        String[] tokens = url.trim().split("[?]");
        if ((url.trim().length() > 1) && (tokens.length > 1)) {
            String query = url.trim().split("[?]")[1];
            if (query != null) {
                return query;
            }
        }
        // Null when there is no '?' or nothing follows it, since "page?" splits to a single token.
        return null;
    }

    /**
     * 将链接中的请求参数以键值对的形式存在map集合中
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> queryMap = new HashMap<>();
        String query = extractQuery(url);
        if (query == null) {
            return queryMap;
        }
        // For example, "x=1&flag&a=b=c" gives x to "1", flag to "", and a to "b", with the rest
        // dropped. A repeated key keeps its last value, and empty pairs are skipped.
        String[] queryPairs = query.split("[&]");
        for (String pair : queryPairs) {
            String[] param = pair.split("[=]");
            if (param.length > 1) {
                queryMap.put(param[0], param[1]);
            } else {
                if (!"".equals(param[0])) {
                    queryMap.put(param[0], "");
                }
            }
        }
        return queryMap;
    }

    /**
     * 课程时长
     *
     * @return 00:10:00 --> 10分钟
     */
    public static String formatDuration(String value) {
        // "01:10:00" gives "70分钟". A two-part value keeps its first part unparsed as the minutes,
        // so "10:00" gives "10分钟". Other shapes or non-numeric parts give "0分钟".
        if (TextUtils.isEmpty(value)) return "";

        String result = "0分钟";
        try {
            String[] split = value.split(":");
            if (split.length == 3) {
                result = (Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1])) + "分钟";
            } else if (split.length == 2)
                result = split[0] + "分钟";
        } catch (NumberFormatException e) {

        }
        return result;
    }

    public static String nonNull(String value) {
        // Turns null into an empty string and leaves other values unchanged.
        if (value == null) return "";
        return value;
    }

    /**
     * 格式化数字
     *
     * @param pattern "#0分"
     */
    public static String formatNumber(int value, String pattern) {
        DecimalFormat formater = new DecimalFormat(pattern);

        // The value is scaled down by 100 before formatting. For example, 1250 with "#0.00" gives
        // "12.50".
        return formater.format(value / 100.0f);
    }

    /**
     * 格式化方法
     */
    public static String formatHourMinute(int totalLessonTime) {
        // Minutes are split into hours and minutes without zero padding: 135 gives "2时15分", and 45
        // gives "0时45分".
        return String.format("%s时%s分", totalLessonTime / 60, totalLessonTime % 60);
    }

    public static ExtraBean getExtraBean2(MaterialBean materialBean) {
        if (materialBean == null) {
            return null;
        }

        // The extra field is preferred, and the item's text is used only when extra is empty.
        String extraText = materialBean.getExtra();


        if (TextUtils.isEmpty(extraText)) {
            extraText = materialBean.getText();
        }

        return parseExtraBean(extraText);
    }

    public static ExtraBean parseExtraBean(String extraText) {
        // Only text shaped like a JSON object is parsed; anything else yields null.
        if (TextUtils.isEmpty(extraText) || !extraText.startsWith("{") || !extraText.endsWith("}"))
            return null;

        ExtraBean extraBean = new ExtraBean();

        try {
            JSONObject jsonObject = new JSONObject(extraText);

            // The blocks below run in order, and later blocks overwrite the same two fields. If a
            // training_count or people_number key is present, it wins over the earlier count keys.
            if (jsonObject.has("vod_num") || (jsonObject.has("total_num"))) {
                // optString gives "" for a missing key, which is stored as "0".
                extraBean.setMobile_course_num(TextUtils.isEmpty(jsonObject.optString("total_num")) ? "0" : jsonObject.optString("total_num"));
                extraBean.setFollow_num(TextUtils.isEmpty(jsonObject.optString("vod_num")) ? "0" : jsonObject.optString("vod_num"));
            }

            if (jsonObject.has("total_num")) {
                extraBean.setTotal_num(jsonObject.optInt("total_num", 0));
            }

            if (jsonObject.has("train_count")) {
                extraBean.setTrain_count(jsonObject.optInt("train_count", 0));
            }

            if (jsonObject.has("mobile_course_num") || jsonObject.has("follow_num")) {
                extraBean.setMobile_course_num(TextUtils.isEmpty(jsonObject.optString("mobile_course_num")) ? "0" : jsonObject.optString("mobile_course_num"));
                extraBean.setFollow_num(TextUtils.isEmpty(jsonObject.optString("follow_num")) ? "0" : jsonObject.optString("follow_num"));
            }

            if (jsonObject.has("training_count") || jsonObject.has("people_number")) {
                extraBean.setMobile_course_num(TextUtils.isEmpty(jsonObject.optString("training_count")) ? "0" : jsonObject.optString("training_count"));
                extraBean.setFollow_num(TextUtils.isEmpty(jsonObject.optString("people_number")) ? "0" : jsonObject.optString("people_number"));
            }

            if (jsonObject.has("health_fit_crowd") || jsonObject.has("health_study_target")) {
                extraBean.setHealth_fit_crowd(jsonObject.optString("health_fit_crowd"));
                extraBean.setHealth_study_target(jsonObject.optString("health_study_target"));
            }

            if (jsonObject.has("health_calorie") || jsonObject.has("health_duration")) {
                // A missing health_calorie is stored as 0.
                extraBean.setHealth_calorie(jsonObject.optInt("health_calorie", 0));
                String health_duration = jsonObject.optString("health_duration");
                if (TextUtils.isEmpty(health_duration)) {
                    extraBean.setHealth_duration("0");
                } else {
                    // 小时为 0 时只保留 分:秒
                    String[] split = health_duration.split(":");
                    // "0:12:30" becomes "12:30", but "00:12:30" is kept. A bare "0" or a
                    // two-part value such as "0:12" is kept as-is.
                    if (split.length == 3 && split[0].equals("0")) {
                        health_duration = split[1] + ":" + split[2];
                    }
                    extraBean.setHealth_duration(health_duration);
                }
            }

            // 以下数组形式的字段取下标为 1 的值
            if (jsonObject.has("planId")) {
                JSONArray planIdArray = jsonObject.optJSONArray("planId");
                // Arrays shorter than 2 are ignored. A bad element at index 1 throws, and the
                // catch below then drops every field parsed so far.
                if (planIdArray != null && planIdArray.length() >= 2) {
                    extraBean.setPlanId(planIdArray.getString(1));
                }
            }

            if (jsonObject.has("ds")) {
                JSONArray planIdArray = jsonObject.optJSONArray("ds");
                if (planIdArray != null && planIdArray.length() >= 2) {
                    extraBean.setDs(planIdArray.getString(1));
                }
            }

            if (jsonObject.has("isRecommend")) {
                JSONArray planIdArray = jsonObject.optJSONArray("isRecommend");
                if (planIdArray != null && planIdArray.length() >= 2) {
                    // Only the exact text "true" at index 1 sets the flag.
                    extraBean.setRecommend(planIdArray.getString(1).equals("true"));
                }
            }

            if (jsonObject.has("isScydJsfOneTimeCard")) {
                JSONArray planIdArray = jsonObject.optJSONArray("isScydJsfOneTimeCard");
                if (planIdArray != null && planIdArray.length() >= 2) {
                    extraBean.setScydJsfOneTimeCard(planIdArray.getString(1).equals("true"));
                }
            }

            if (jsonObject.has("isYearCard")) {
                JSONArray planIdArray = jsonObject.optJSONArray("isYearCard");
                if (planIdArray != null && planIdArray.length() >= 2) {
                    extraBean.setYearCard(planIdArray.getString(1).equals("true"));
                }
            }


            if (jsonObject.has("hasActivity")) {
                JSONArray planIdArray = jsonObject.optJSONArray("hasActivity");
                if (planIdArray != null && planIdArray.length() >= 2) {
                    extraBean.setHasActivity(planIdArray.getString(1).equals("true"));
                }
            }

            if (jsonObject.has("presentValue")) {
                JSONArray planIdArray = jsonObject.optJSONArray("presentValue");
                if (planIdArray != null && planIdArray.length() >= 2) {
                    extraBean.setPresentValue(planIdArray.getInt(1));
                }
            }

            if (jsonObject.has("rechargeValue")) {
                JSONArray planIdArray = jsonObject.optJSONArray("rechargeValue");
                if (planIdArray != null && planIdArray.length() >= 2) {
                    extraBean.setRechargeValue(planIdArray.getInt(1));
                }
            }

            if (jsonObject.has("isScydWalletRecharge")) {
                JSONArray planIdArray = jsonObject.optJSONArray("isScydWalletRecharge");
                if (planIdArray != null && planIdArray.length() >= 2) {
                    extraBean.setScydWalletRecharge(planIdArray.getString(1).equals("true"));
                }
            }

            if (jsonObject.has("singer_vcr")) {
                extraBean.setSinger_vcr(jsonObject.optString("singer_vcr"));
            }

            if (jsonObject.has("name")) {
                extraBean.setName(jsonObject.optString("name"));
            }

            if (jsonObject.has("mb_record")) {
                JSONArray planIdArray = jsonObject.optJSONArray("mb_record");
                if (planIdArray != null && planIdArray.length() >= 2) {
                    extraBean.setMb_record(planIdArray.getString(1));
                }
            }

            if (jsonObject.has("walletPayment")) {
                JSONArray planIdArray = jsonObject.optJSONArray("walletPayment");
                if (planIdArray != null && planIdArray.length() >= 2) {
                    extraBean.setWalletPayment(planIdArray.getString(1).equals("true"));
                }
            }

            if (jsonObject.has("discountAmount")) {
                JSONArray planIdArray = jsonObject.optJSONArray("discountAmount");
                if (planIdArray != null && planIdArray.length() >= 2) {
                    // A non-numeric value makes parseInt throw, so the whole result becomes null.
                    extraBean.setDiscountAmount(Integer.parseInt(planIdArray.getString(1)));
                }
            }

            return extraBean;

        } catch (Exception e) {
            Log.d("StringUtil", "getExtraBean() called with: extraText = [" + extraText + "]");
        }

        // Reached only after a parse error; the partly filled bean is discarded.
        return null;
    }

    public static String getCardType(ExtraBean extraBean) {
        // A year card takes priority over a plan id. A non-empty plan id gives "month_auto", and
        // otherwise the result is "".
        if (extraBean == null) return "";
        if (extraBean.isYearCard()) {
            return "year";
        }

        if (!TextUtils.isEmpty(extraBean.getPlanId())) {
            return "month_auto";
        }

        return "";

    }

    /**
     * 格式化时长(时,分)
     */
    public static SpannableString buildDurationSpan(Context context, int totalLessonTime, int smallSizeDp) {
        // 转换总时长为小时和分钟
        String durationString = StringUtil.formatHourMinute(totalLessonTime);

        // 创建 SpannableString
        SpannableString spannableString = new SpannableString(durationString);

        // 找到"时"的位置
        int hourIndex = durationString.indexOf("时");

        // 为"时"和"分"设置字体大小
        AbsoluteSizeSpan hourSizeSpan = new AbsoluteSizeSpan(SizeUtil.dp2px(context, smallSizeDp));
        // Only the "时" character and the trailing "分" character get the smaller size, default
        // typeface and color. For "2时15分" these are indexes 1 and 4.
        spannableString.setSpan(hourSizeSpan, hourIndex, hourIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan minuteSizeSpan = new AbsoluteSizeSpan(SizeUtil.dp2px(context, smallSizeDp));
        // The minute unit is always the last character, so its span covers length - 1 to length.
        spannableString.setSpan(minuteSizeSpan, durationString.length() - 1, durationString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置字体样式为默认
        spannableString.setSpan(new TypefaceSpan("default"), hourIndex, hourIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TypefaceSpan("default"), durationString.length() - 1, durationString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置字体颜色
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, (R.color.color_ff330f))), hourIndex, hourIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, (R.color.color_ff330f))), durationString.length() - 1, durationString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * @param num 超过一万时展示格式如 3.7w
     */
    public static String formatCountW(int num) {
        try {
            if (num < 10000) {
                return String.valueOf(num);
            } else {
                // The value is cut to one decimal, not rounded: 37450 formats as "3.74500w" and
                // becomes "3.7w". Negative numbers fall in the first branch and are returned as
                // they are.
                String reuslt = String.format("%.5fw", num / 10000.0f);
                String temp = reuslt.substring(0, reuslt.indexOf(".") + 2) + "w";
                return temp;
            }
        } catch (Exception e) {
            return "0";
        }

    }

    /**
     * @param num 超过一万时展示格式如 3.7万
     */
    public static String formatCountWan(int num) {
        try {
            if (num < 10000) {
                return String.valueOf(num);
            } else {
                // Same truncation with the 万 unit: 125000 gives "12.5万".
                String reuslt = String.format("%.5f万", num / 10000.0f);
                String temp = reuslt.substring(0, reuslt.indexOf(".") + 2) + "万";
                return temp;
            }
        } catch (Exception e) {
            return "0";
        }

    }

    /**
     * 不足一万时原样返回，超过一万时以"万"为单位展示，截取一位小数，eg. 10005 为：1.0万
     *
     * @param num 数值字符串
     */
    public static String formatCountString(String num) {
        try {
            // Null, empty or non-numeric input ends in the catch, which returns "0" for empty
            // input and the input unchanged otherwise, so "abc" stays "abc".
            if (Long.valueOf(num) < 10000) {
                return num;
            } else {
                String result = String.format("%.5f万", (Long.valueOf(num)) / 10000.0f);
                String temp = result.substring(0, result.indexOf(".") + 2) + "万";
                return temp;
            }
        } catch (Exception e) {
            return TextUtils.isEmpty(num) ? "0" : num;
        }

    }

    public static boolean isNullString(String s) {
        // True for null, empty, or the literal texts "null", "NULL" and "nullError".
        return s == null || s.length() == 0 || s.equals("null") || s.equals("NULL") || s.equals("nullError");
    }

    /**
     * 提取 json 中的 img0
     */
    public static String extractImg0(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Text that is not shaped like an object is returned unchanged. An object without img0, or
        // one that fails to parse, gives "".
        if (!text.startsWith("{") || !text.endsWith("}")) {
            return text;
        }

        try {
            JSONObject jsonObject = new JSONObject(text);
            if (jsonObject.has("img0")) {
                return jsonObject.optString("img0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";


    }

    /**
     * 提取 json中的指定字段
     *
     * @param text {"key1":"value1","key2": "value2"}
     * @param key  key1
     */
    public static String extractJsonField(String text, String key) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Same rules as extractImg0, but for any key: non-object text is returned unchanged, and a
        // missing key gives "".
        if (!text.startsWith("{") || !text.endsWith("}")) {
            return text;
        }

        try {
            JSONObject jsonObject = new JSONObject(text);
            if (jsonObject.has(key)) {
                return jsonObject.optString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 提取 json 中的 url2
     */
    public static String extractUrl2(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        // There is no brace check here, so non-JSON text fails to parse and gives "".
        try {
            JSONObject jsonObject = new JSONObject(text);
            if (jsonObject.has("url2")) {
                return jsonObject.optString("url2");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";


    }


    public static String formatCount(double count) {

        // Rounds to a whole number and adds grouping separators: 1234567.8 gives "1,234,568" with
        // the default symbols.
        DecimalFormat decimalFormat = new DecimalFormat("#,##0");

        return decimalFormat.format(count);
    }
}
