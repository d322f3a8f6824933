/*
 * Helpers around the logged-in user's profile. loadUserInfo fetches the profile and hands it to
 * checkUserInfoComplete. That method tests the fields required for a page type and, if any is
 * missing, shows a dialog whose confirm button goes through navigateToSettings to the first
 * missing field's setup screen. The getExtra methods read keys from a JSON string on the session's
 * cached profile. toFullUrl and the two image loaders turn relative avatar paths into CDN URLs or
 * bundled drawables for Glide, and fetchGymManagerStatus sets the shared isGymManager flag from a
 * network reply.
 */
package com.torrono.mobile.health.tool;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.request.GetGymManagerByUserIdRequest;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GymManagerBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.initial.BirthSettingActivity;
import com.torrono.mobile.health.initial.BodyFatRateSettingActivity;
import com.torrono.mobile.health.initial.GenderSettingActivity;
import com.torrono.mobile.health.initial.HeightSettingActivity;
import com.torrono.mobile.health.initial.TargetMuscleSettingActivity;
import com.torrono.mobile.health.initial.TargetWeightSettingActivity;
import com.torrono.mobile.health.initial.WeightSettingActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.common.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import app.session.UserSession;
import image.CircleBorderTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class UserInfoHelper {

    /**
     * Written only by fetchGymManagerStatus's asynchronous callbacks: false until a reply arrives,
     * and false again after a failed request.
     */
    public static boolean isGymManager = false;

    /**
     * 加载用户信息
     */
    public static void loadUserInfo(Context context, String pageType, UserInfoCallback callback) {
        // User id, app code and role are read from AppConfig at call time, so they must already
        // hold the current user's values.
        UserInfoRequestBean userInfoRequestBean = new UserInfoRequestBean();
        userInfoRequestBean.setUserId(AppConfig.userId);
        userInfoRequestBean.setAppCode(AppConfig.appCode);
        userInfoRequestBean.setRole(AppConfig.userType);

        HealthApi2.getInstance().getUserInfo(userInfoRequestBean, new HealthApi2.ResultCallback<UserInfoResponseBean>() {
            @Override
            public void success(UserInfoResponseBean responseBean) {
                // The callback fires only for code 0 with data present. A non-zero code or the
                // failure path never calls it, so callers cannot tell an error from a reply that
                // has not yet arrived.
                if (responseBean.getCode() == 0 && responseBean.getData() != null) {
                    UserInfoResponseBean.DataBean userInfo = responseBean.getData();
                    // 检查信息是否完整
                    if (userInfo != null) {
                        // This may show a dialog, using the context given to loadUserInfo when the
                        // reply arrives.
                        boolean isComplete = checkUserInfoComplete(context, pageType, userInfo);
                        if (callback != null) {
                            callback.onResult(isComplete);
                        }
                    }
                }
            }

            @Override
            public void failure(String message) {
            }
        });
    }

    /**
     * 检查用户信息是否完整
     */
    public static boolean checkUserInfoComplete(Context context, String pageType, UserInfoResponseBean.DataBean userInfo) {
        // Height, age, hasChangeSex and a birth string of at least 5 characters are always
        // required. Weight is required only for "watch" and "rope", and target weight for every
        // page type except "watch", including null. For example, "rope" with weight 0 fails, while
        // "watch" with target weight 0 passes.
        if (null == userInfo || userInfo.getHeight() == 0 ||
                userInfo.getAge() == 0 ||
                TextUtils.isEmpty(userInfo.getBirth()) || userInfo.getBirth().length() < 5 ||
                userInfo.getHasChangeSex() == 0 ||
                (userInfo.getWeight() == 0 && ("watch".equals(pageType) || "rope".equals(pageType))) ||
                (userInfo.getTargetWeight() == 0 && !"watch".equals(pageType))
        ) {
            new MyAlertDialog.Builder(context)
                    .setMessage("哦喔，个人信息未完善哦~")
                    .setNegativeButton("取消", (dialog, which) -> dismissDialog(dialog, which))
                    .setPositiveButton("去完善", (dialog, which) -> navigateToSettings(userInfo, context, pageType, dialog, which))
                    .build()
                    .show();
            // Returns false right after showing the dialog; the user's choice arrives later
            // through the button lambdas.
            return false;
        }
        return true;
    }

    /**
     * 获取额外信息
     */
    public static int getExtraInt(String key) {
        UserInfoResponseBean.DataBean userInfo = getCurrentUserData();
        if (userInfo == null) {
            return 0;
        }
        String extraJson = userInfo.getExtra();
        int value = 0;
        // optInt gives 0 for a missing or non-numeric key, and malformed JSON is printed and also
        // yields 0, so a stored 0 cannot be told apart from absence.
        if (!TextUtils.isEmpty(extraJson)) {
            try {
                value = new JSONObject(extraJson).optInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 获取额外信息
     */
    public static String getExtraString(String key, String defaultValue) {
        UserInfoResponseBean.DataBean userInfo = getCurrentUserData();
        if (userInfo == null) {
            return defaultValue;
        }
        String extraJson = userInfo.getExtra();
        if (!TextUtils.isEmpty(extraJson)) {
            try {
                // Falls back to defaultValue when there is no profile, no extra JSON, malformed
                // JSON or no such key.
                return new JSONObject(extraJson).optString(key, defaultValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * 获取额外信息
     */
    public static boolean getExtraBoolean(String key) {
        UserInfoResponseBean.DataBean userInfo = getCurrentUserData();
        if (userInfo == null) {
            return false;
        }
        String extraJson = userInfo.getExtra();
        boolean value = false;
        if (!TextUtils.isEmpty(extraJson)) {
            try {
                // A missing key, missing profile or malformed JSON all give false.
                value = new JSONObject(extraJson).optBoolean(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 根据文件名获取本地的对应的文件的资源id
     */
    public static int getDrawableResByFileName(String fileName) {
        // -1 means no bundled avatar; both image loaders test for it and otherwise load the name
        // as a CDN path. Names must match exactly, so "17.png" maps to head17 but "17.PNG" or
        // "a/17.png" gives -1. A null fileName throws NullPointerException at the switch.
        int result = -1;
        switch (fileName) {
            case "0.png":
                result = R.drawable.head0;
                break;
            case "17.png":
                result = R.drawable.head17;
                break;
            case "18.png":
                result = R.drawable.head18;
                break;
            case "19.png":
                result = R.drawable.head19;
                break;
            case "20.png":
                result = R.drawable.head20;
                break;
            case "21.png":
                result = R.drawable.head21;
                break;
            case "22.png":
                result = R.drawable.head22;
                break;
            case "23.png":
                result = R.drawable.head23;
                break;
            case "24.png":
                result = R.drawable.head24;
                break;
            case "25.png":
                result = R.drawable.head25;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 获取额外信息
     */
    public static boolean getExtraBooleanOrFalse(String key) {
        // Gives the same result as getExtraBoolean(key), through the defaulting path.
        return getExtraBooleanOrDefault(key, false);
    }

    /**
     * 获取额外信息
     */
    public static boolean getExtraBooleanOrDefault(String key, boolean defaultValue) {
        // Unlike getExtraBoolean, a missing profile, a missing key or malformed JSON all give the
        // caller's defaultValue.
        UserInfoResponseBean.DataBean userInfo = getCurrentUserData();
        if (userInfo == null) {
            return defaultValue;
        }
        String extraJson = userInfo.getExtra();
        if (!TextUtils.isEmpty(extraJson)) {
            try {
                return new JSONObject(extraJson).optBoolean(key, defaultValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * 获取当前登录的用户信息
     */
    public static UserInfoResponseBean.DataBean getCurrentUserData() {
        // Reads the response cached in UserSession; returns null if nothing is cached or the
        // response has no data.
        UserInfoResponseBean userInfoBean = UserSession.userInfo;
        if (userInfoBean == null) {
            return null;
        }
        return userInfoBean.getData();
    }

    /**
     * 完整的资源地址
     */
    public static String toFullUrl(String url) {
        // Empty or null input is returned unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        // Anything not starting with "http", which also covers "https", gets the CDN base prefixed
        // whether or not it starts with "upload": "upload/a.png" becomes cdnResourceUrl +
        // "upload/a.png".
        if (!url.startsWith("http")) {
            if (url.startsWith("upload")) {
                url = AppConfig.cdnResourceUrl + url;
            } else {
                url = AppConfig.cdnResourceUrl + url;
            }
        }
        return url;
    }

    /**
     * Cancel action of the incomplete-profile dialog; the clicked view is ignored.
     */
    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();

    }

    private static void navigateToSettings(UserInfoResponseBean.DataBean userInfo, Context context, String pageType, Dialog dialog, View v) {
        dialog.dismiss();
        // Checks fields in a fixed order and opens only the first missing field's screen: gender,
        // birth, height, weight, then target weight, each under the same page-type conditions as
        // checkUserInfoComplete. Only the gender, birth and height screens receive the userInfo
        // extra.
        if (userInfo.getHasChangeSex() == 0) {
            Intent intent = new Intent(context, GenderSettingActivity.class);
            intent.putExtra("pageType", pageType);
            intent.putExtra("userInfo", userInfo);
            context.startActivity(intent);
            return;
        }

        if (userInfo.getAge() == 0 ||
                TextUtils.isEmpty(userInfo.getBirth()) || userInfo.getBirth().length() < 5) {
            Intent intent = new Intent(context, BirthSettingActivity.class);
            intent.putExtra("pageType", pageType);
            intent.putExtra("userInfo", userInfo);
            context.startActivity(intent);
            return;
        }

        // 填写身高
        if (userInfo.getHeight() == 0) {
            Intent intent = new Intent(context, HeightSettingActivity.class);
            intent.putExtra("pageType", pageType);
            intent.putExtra("userInfo", userInfo);
            context.startActivity(intent);
            return;
        }

        // 填写体重
        if (userInfo.getWeight() == 0 && ("watch".equals(pageType) || "rope".equals(pageType))) {
            Intent intent = new Intent(context, WeightSettingActivity.class);
            intent.putExtra("pageType", pageType);
            context.startActivity(intent);
            return;
        }

        // 填写目标体重
        if (userInfo.getTargetWeight() == 0 && !"watch".equals(pageType)) {
            Intent intent = new Intent(context, TargetWeightSettingActivity.class);
            intent.putExtra("pageType", pageType);
            context.startActivity(intent);
            return;
        }

//        如果是定制计划，相关页面跳转判断；
        if ("customized".equals(pageType)) {
            // Muscle rate is checked before fat rate, and these two screens get no extras.
            if (userInfo.getMuscleRate() == 0) {
                Intent intent = new Intent(context, TargetMuscleSettingActivity.class);
                context.startActivity(intent);
            } else if (userInfo.getFatRate() == 0) {
                Intent intent = new Intent(context, BodyFatRateSettingActivity.class);
                context.startActivity(intent);
                return;
            }
        }

    }

    /**
     * Loads a circular bordered avatar. An empty url shows the default head; a bundled name such
     * as "17.png" loads its drawable; any other relative path loads from the CDN; an http(s) URL
     * loads directly. The default head is the error image in every case except the empty one,
     * where it is the source itself.
     */
    public static void loadTransformedImage(Context context, ImageView icon, String url, float width, int borderColor) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(context)
                    .load(R.drawable.icon_mine_default_head)
                    .transform(new CircleBorderTransformation(context, width, borderColor))
                    .into(icon);
        } else {
            if (!url.startsWith("http")) {
                int drawableRes = getDrawableResByFileName(url);
                if (drawableRes != -1) {
                    Glide.with(context)
                            .load(drawableRes)
                            .error(R.drawable.icon_mine_default_head)
                            .transform(new CircleBorderTransformation(context, width, borderColor))
                            .into(icon);
                } else {
                    if (url.startsWith("upload")) {
                        url = AppConfig.cdnResourceUrl + url;
                    } else {
                        url = AppConfig.cdnResourceUrl + url;
                    }
                    Glide.with(context)
                            .load(url)
                            .error(R.drawable.icon_mine_default_head)
                            .transform(new CircleBorderTransformation(context, width, borderColor))
                            .into(icon);
                }
            } else {
                Glide.with(context)
                        .load(url)
                        .transform(new CircleBorderTransformation(context, width, borderColor))
                        .error(R.drawable.icon_mine_default_head)
                        .into(icon);
            }
        }
    }

    /**
     * Resolves the source the same way as loadTransformedImage. With isCircle, the image is
     * cropped to a circle and falls back to the default head. Without it, the turntable holder is
     * the source for an empty url, the placeholder for CDN paths and the error image for http
     * URLs; a bundled drawable loaded this way has no fallback.
     */
    public static void loadImageWithPlaceholder(Context context, ImageView icon, String url, boolean isCircle) {
        if (TextUtils.isEmpty(url)) {
            if (isCircle) {
                Glide.with(context)
                        .load(R.drawable.icon_mine_default_head)
                        .transform(new CircleCrop())
                        .into(icon);
            } else {
                Glide.with(context)
                        .load(R.drawable.bg_turntable_holder)
                        .into(icon);
            }
        } else {
            if (!url.startsWith("http")) {
                int drawableRes = getDrawableResByFileName(url);
                if (drawableRes != -1) {
                    if (isCircle) {
                        Glide.with(context)
                                .load(drawableRes)
                                .error(R.drawable.icon_mine_default_head)
                                .transform(new CircleCrop())
                                .into(icon);
                    } else {
                        Glide.with(context)
                                .load(drawableRes)
                                .into(icon);
                    }
                } else {
                    if (url.startsWith("upload")) {
                        url = AppConfig.cdnResourceUrl + url;
                    } else {
                        url = AppConfig.cdnResourceUrl + url;
                    }
                    if (isCircle) {
                        Glide.with(context)
                                .load(url)
                                .error(R.drawable.icon_mine_default_head)
                                .transform(new CircleCrop())
                                .into(icon);
                    } else {
                        Glide.with(context)
                                .load(url)
                                .placeholder(R.drawable.bg_turntable_holder)
                                .into(icon);
                    }
                }
            } else {
                if (isCircle) {
                    Glide.with(context)
                            .load(url)
                            .transform(new CircleCrop())
                            .error(R.drawable.icon_mine_default_head)
                            .into(icon);
                } else {
                    Glide.with(context)
                            .load(url)
                            .error(R.drawable.bg_turntable_holder)
                            .into(icon);
                }
            }
        }
    }

    /**
     * Gets whether the profile passed the completeness check; see loadUserInfo for when it is not
     * called.
     */
    public interface UserInfoCallback {
        void onResult(boolean isComplete);
    }

    /**
     * 获取健身房管理员状态
     */
    public static void fetchGymManagerStatus() {
        GetGymManagerByUserIdRequest request = new GetGymManagerByUserIdRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AppConfig.userId);
        HealthApi2.getInstance().getGymManagerByUserId(request, new HealthApi2.ResultCallback<BaseResponseBean<GymManagerBean>>() {
            @Override
            public void success(BaseResponseBean<GymManagerBean> data) {
                // Any reply with code 0 counts as a manager; the GymManagerBean payload is not
                // inspected.
                isGymManager = data.getCode() == 0;
            }

            @Override
            public void failure(String msg) {
                isGymManager = false;
            }
        });
    }
}
