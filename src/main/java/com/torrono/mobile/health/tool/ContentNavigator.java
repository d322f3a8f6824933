/*
 * Turns server-sent navigation codes into screen launches. A column code from a GroupBean, a
 * material type from a MaterialBean, or a column code paired with a material item each pick an
 * Activity and the Intent extras it receives. jumpToMaterial dispatches on the material's type. It
 * hands "column" materials to jumpToColumn and "activity" materials to jumpToActivityInfo, which
 * first asks HealthApi2 for the activity's page URL and opens it in WebActivity only when the
 * reply succeeds. All methods are static and share no state, and codes or types without a matching
 * branch start nothing.
 */
package com.torrono.mobile.health.tool;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torrono.mobile.health.bean.ExtraBean;
import com.torrono.mobile.health.bean.event.JumpEvent;
import com.torrono.mobile.health.bean.request.GetActivityInfoRequest;
import com.torrono.mobile.health.bean.response.GetActivityInfoResponse;
import com.torrono.mobile.health.bean.response.GroupBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.discover.handpick.activity.ArticleDetailActivity;
import com.torrono.mobile.health.discover.handpick.activity.ArticleListActivity;
import com.torrono.mobile.health.discover.handpick.activity.TopicDetailActivity;
import com.torrono.mobile.health.discover.handpick.activity.TopicListActivity;
import com.torrono.mobile.health.discover.mall.activity.CommodityDetailActivity;
import com.torrono.mobile.health.discover.mall.activity.HotCommodityListActivity;
import com.torrono.mobile.health.module.mine.activity.MyActivitiesActivity;
import com.torrono.mobile.health.module.mine.gym.OfflineGymDetailActivity;
import com.torrono.mobile.health.module.mine.integral_mall.activity.IntegralCommodityDetailActivity;
import com.torrono.mobile.health.module.mine.integral_mall.activity.IntegralHotCommodityListActivity;
import com.torrono.mobile.health.module.mine.integral_mall.activity.IntegralMallActivity;
import com.torrono.mobile.health.module.mine.vip.VideoVipActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.training.activity.ActTrainingListActivity;
import com.torrono.mobile.health.training.activity.CourseDetailActivityNew;
import com.torrono.mobile.health.training.activity.EverybodyTrainingActivity;
import com.torrono.mobile.health.training.activity.FreeTrainingDetailActivity;
import com.torrono.mobile.health.training.activity.FreeTrainingListActivity;
import com.torrono.mobile.health.training.activity.HealthImprovementActivity;
import com.torrono.mobile.health.training.activity.MineTrainingActivity;
import com.torrono.mobile.health.training.activity.StarCoachActivity;
import com.torrono.mobile.health.training.activity.SystemCourseActivity;
import com.torrono.mobile.health.web.WebActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 内容跳转工具类
 */

public class ContentNavigator {

    /**
     * Resolves an activity code to a web page asynchronously. The request carries the app code
     * from AppConfig and the activity code, and the screen opens later from the callback, not
     * before this method returns.
     */
    private static void jumpToActivityInfo(Context context, String activityCode) {
        GetActivityInfoRequest request = new GetActivityInfoRequest();
        request.setAppCode(AppConfig.appCode);
        request.setActivityCode(activityCode);
        HealthApi2.getInstance().getActivityInfo(request, new HealthApi2.ResultCallback<GetActivityInfoResponse>() {
            @Override
            public void success(GetActivityInfoResponse response) {
                // Only a response code of 0 with a data payload opens the page; any other code
                // leaves the user where they are with no message.
                if (response.getCode() == 0 && response.getData() != null) {
                    Intent intent = new Intent(context, WebActivity.class);
                    // The activity path from the response is passed unchanged under the "url"
                    // extra.
                    intent.putExtra("url", response.getData().getActivityPath());
                    context.startActivity(intent);
                }
            }

            // Failures are ignored, so a lost or rejected request has no visible effect.
            @Override
            public void failure(String error) {

            }
        });
    }

    /**
     * 栏目跳转
     */
    public static void jumpToGroup(Context context, GroupBean groupBean) {
        // The group's object code alone picks the destination; the group's name and description
        // only fill extras for some targets.
        String groupObjectCode = groupBean.getGroupObjectCode();
        // Null or empty codes return before any Intent is built, so the switch below never sees
        // null.
        if (TextUtils.isEmpty(groupObjectCode)) {
            return;
        }
        // One Intent is created up front and each case sets its target class; a code without a
        // case matches nothing and no screen starts.
        Intent intent = new Intent();
        switch (groupObjectCode) {
            case "mb_action_library_column":
                // This is the only case that records a button tracking event before opening,
                // tagged with the page TrackingLogger reports as current.
                TrackingLogger.getInstance().uploadButtonLog(context,TrackingLogger.getInstance().getCurrentPage(), "mb_action_library_button");
                intent.setClass(context, ActTrainingListActivity.class);
                context.startActivity(intent);
                break;
            case "mb_subhealth_improvement_column":
                intent.setClass(context, HealthImprovementActivity.class);
                // The subhealth and fragmentation columns both open HealthImprovementActivity with
                // the group name as title; mCode, carrying the column code itself, is the only
                // extra that differs between the two.
                intent.putExtra("title", groupBean.getName());
                intent.putExtra("mCode", groupObjectCode);
                context.startActivity(intent);
                break;
            case "mb_score_mall_column":
                intent.setClass(context, IntegralMallActivity.class);
                context.startActivity(intent);
                break;
            case "mb_everyone_training_column":
                intent.setClass(context, EverybodyTrainingActivity.class);
                context.startActivity(intent);
                break;
            case "mb_fragmentation_training_column":
                intent.setClass(context, HealthImprovementActivity.class);
                intent.putExtra("title", groupBean.getName());
                intent.putExtra("mCode",groupObjectCode);
                context.startActivity(intent);
                break;
            case "mb_free_training_column":
                intent.setClass(context, FreeTrainingListActivity.class);
                context.startActivity(intent);
                break;
            case "mb_my_training_column":
                intent.setClass(context, MineTrainingActivity.class);
                context.startActivity(intent);
                break;
            case "mb_more_coach_column":
                intent.setClass(context, SystemCourseActivity.class);
                // Coach and course columns share SystemCourseActivity and differ by isCoach; the
                // coach case sends no code or pageCode.
                intent.putExtra("isCoach", true);
                context.startActivity(intent);
                break;
            case "mb_more_course_column":
                intent.setClass(context, SystemCourseActivity.class);
                intent.putExtra("pageCode", groupObjectCode);
                // Here the group's description, not its code, goes under "code", while the column
                // code itself goes under "pageCode".
                intent.putExtra("code",groupBean.getGroupDescription());
                intent.putExtra("isCoach", false);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * 运营位跳转
     */
    public static void jumpToMaterial(Context context, MaterialBean materialBean) {
        // Each type is compared with the literal on the left, so a null type matches no branch and
        // the method does nothing.
        String type = materialBean.getType();
        if ("activity".equals(type)) {
            // Activity materials need a network lookup for their URL before anything opens.
            jumpToActivityInfo(context, materialBean.getObjectCode());
        } else if ("contentpkg".equals(type)) {
            Intent intent = new Intent(context, CourseDetailActivityNew.class);
            intent.putExtra("code",materialBean.getObjectCode());
            context.startActivity(intent);
        } else if ("gift".equals(type)) {
            IntegralCommodityDetailActivity.start(context, materialBean.getObjectCode());
        }else if ("product".equals(type)) {
            CommodityDetailActivity.start(context, materialBean.getObjectCode());
        } else if ("creator".equals(type)) {
            Intent intent = new Intent();
            // Creator materials open the coach page with the material name as title and the object
            // code as "code".
            intent.setClass(context, StarCoachActivity.class);
            intent.putExtra("title", materialBean.getName());
            intent.putExtra("code", materialBean.getObjectCode());
            // Without an extra bean, no "number" extra is sent. The course count is parsed to an
            // int here, and is left out when it is not a decimal integer (such as "null").
            ExtraBean extraBean = StringUtil.getExtraBean2(materialBean);
            if (extraBean != null && TextUtils.isDigitsOnly(extraBean.getMobile_course_num())) {
                intent.putExtra("number", Integer.parseInt(extraBean.getMobile_course_num()));
            }

            context.startActivity(intent);
        } else if ("training".equals(type)) {
            Intent intent = new Intent(context,FreeTrainingDetailActivity.class);
            intent.putExtra("code",materialBean.getObjectCode());
            context.startActivity(intent);
        } else if ("article".equals(type)) {
            ArticleDetailActivity.start(context, materialBean.getName(), materialBean.getObjectCode());
        } else if ("topic".equals(type)) {
            // Topics are opened by name only; the object code is not passed.
            TopicDetailActivity.start(context, materialBean.getName());
        } else if ("gym".equals(type)) {
            OfflineGymDetailActivity.start(context,materialBean.getObjectCode());
        } else if ("viewpage".equals(type)) {
            // For viewpage materials the object code itself is the URL loaded in WebActivity.
            WebActivity.startWithUrl(context, materialBean.getObjectCode());
        } else if ("column".equals(type)) {
            // Column materials carry a column code as their object code, so routing continues on
            // that code.
            jumpToColumn(context,materialBean);
        }
    }

    /**
     * 栏目名称跳转
     */
    public static void jumpToColumn(Context context, MaterialBean materialBean) {
        Intent intent = new Intent();
        // Dispatches on the material's object code, which here is a column code; codes with no
        // case start nothing.
        switch (materialBean.getObjectCode()) {
            case "mb_score_mall_column":
                IntegralMallActivity.start(context);
                break;
            case "mb_everyone_training_column":
                intent.setClass(context, EverybodyTrainingActivity.class);
                context.startActivity(intent);
                break;
            case "mb_more_coach_column":
                intent.setClass(context, SystemCourseActivity.class);
                // The description is sent as "code" only when non-empty, whereas jumpToGroup puts
                // the group description for the course column without checking.
                if (!TextUtils.isEmpty(materialBean.getDescription())) {
                    intent.putExtra("code", materialBean.getDescription());
                }
                intent.putExtra("isCoach", true);
                context.startActivity(intent);
                break;
            case "mb_more_course_column":
                intent.setClass(context, SystemCourseActivity.class);
                intent.putExtra("pageCode", materialBean.getObjectCode());
                if (!TextUtils.isEmpty(materialBean.getDescription())) {
                    intent.putExtra("code", materialBean.getDescription());
                }
                intent.putExtra("isCoach", false);
                context.startActivity(intent);
                break;
            case "mb_action_library_column":
                intent.setClass(context, ActTrainingListActivity.class);
                context.startActivity(intent);
                break;
            case "mb_subhealth_improvement_column":
                intent.setClass(context, HealthImprovementActivity.class);
                // Titles here are fixed strings, whereas jumpToGroup takes them from the group
                // name.
                intent.putExtra("title", "亚健康改善");
                intent.putExtra("mCode",materialBean.getObjectCode());
                context.startActivity(intent);
                break;
            case "mb_fragmentation_training_column":
                intent.setClass(context, HealthImprovementActivity.class);
                intent.putExtra("title", "碎片化锻炼");
                intent.putExtra("mCode",materialBean.getObjectCode());
                context.startActivity(intent);
                break;
            case "mb_order_copy_column":
                // This column opens the VIP screen with its own column code, while mb_order_column
                // below uses the plain start.
                VideoVipActivity.startWithCode("mb_order_copy_column",context);
                break;
            case "mb_free_training_column":
                intent.setClass(context, FreeTrainingListActivity.class);
                context.startActivity(intent);
                break;
            case "mb_my_training_column":
                intent.setClass(context, MineTrainingActivity.class);
                context.startActivity(intent);
                break;
            case "mb_hot_topic_column":
                intent.setClass(context, TopicListActivity.class);
                context.startActivity(intent);
                break;
            case "mb_carefully_article_column":
                intent.setClass(context, ArticleListActivity.class);
                context.startActivity(intent);
                break;
            case "mb_discover_mall_column":
                // No Activity is started for the discover mall; a JumpEvent carrying the column
                // code is posted on the default EventBus for whichever subscriber is registered.
                EventBus.getDefault().post(new JumpEvent("mb_discover_mall_column"));
                break;
            case "mb_hot_exchange_column":
                // Both hot-list cases pass a fixed title plus the column code.
                IntegralHotCommodityListActivity.start(context, "热门兑换", materialBean.getObjectCode());
                break;
            case "mb_hot_gifts_column":
                HotCommodityListActivity.start(context, "爆款商品", materialBean.getObjectCode());
                break;
            case "mb_order_column":
                VideoVipActivity.start(context);
                break;
            case "mb_my_activities_column":
                intent.setClass(context, MyActivitiesActivity.class);
                context.startActivity(intent);
        }
    }

    /**
     * 栏目内容项跳转
     */
    public static void jumpToColumnItem(Context context, String columnCode, MaterialBean materialBean) {
        // The column the item sits in decides the target screen, while the material supplies the
        // ids; an empty column code returns early.
        if (TextUtils.isEmpty(columnCode)) {
            return;
        }
        Intent intent = new Intent();
        // Read once before the switch and used by the course and coach cases; it can be null, and
        // each use checks for that.
        ExtraBean extraBean = StringUtil.getExtraBean2(materialBean);
        switch (columnCode) {
            case "mb_score_mall_column":
                IntegralCommodityDetailActivity.start(context, materialBean.getObjectCode());
                break;
            case "mb_everyone_training_column":
                intent.setClass(context, CourseDetailActivityNew.class);
                String objectCode = materialBean.getObjectCode();
                // Falls back to the material's own code when the object code is empty, e.g.
                // objectCode "" and code "c1" sends "c1".
                intent.putExtra("code", TextUtils.isEmpty(objectCode) ? materialBean.getCode() : objectCode);
                if (extraBean != null) {
                    intent.putExtra("watchNum", extraBean.getFollow_num());
                    // Here the course count goes in as the unparsed string, while the coach case
                    // below puts an int under the same "number" key.
                    intent.putExtra("number", extraBean.getMobile_course_num());
                }
                context.startActivity(intent);
                break;
            case "mb_more_coach_column":
                intent.setClass(context, StarCoachActivity.class);
                intent.putExtra("title", materialBean.getName());
                intent.putExtra("code", materialBean.getObjectCode());
                // The count is sent only when it is digits only, e.g. "12" is sent as int 12 and
                // "12a" is skipped.
                if (extraBean != null && TextUtils.isDigitsOnly(extraBean.getMobile_course_num())) {
                    intent.putExtra("number", Integer.parseInt(extraBean.getMobile_course_num()));
                }
                context.startActivity(intent);
                break;
            case "mb_subhealth_improvement_column":
                // Subhealth and fragmentation items both open the free-training detail page with
                // the object code, without the getCode fallback used for courses.
                intent.setClass(context, FreeTrainingDetailActivity.class);
                intent.putExtra("code", materialBean.getObjectCode());
                context.startActivity(intent);
                break;
            case "mb_fragmentation_training_column":
                intent.setClass(context, FreeTrainingDetailActivity.class);
                intent.putExtra("code", materialBean.getObjectCode());
                context.startActivity(intent);
                break;

            case "mb_more_course_column":
                intent.setClass(context, CourseDetailActivityNew.class);
                String objectCode2 = materialBean.getObjectCode();
                intent.putExtra("code", TextUtils.isEmpty(objectCode2) ? materialBean.getCode() : objectCode2);
                if (extraBean != null) {
                    intent.putExtra("watchNum", extraBean.getFollow_num());
                    intent.putExtra("number", extraBean.getMobile_course_num());
                }
                context.startActivity(intent);
                break;
        }
    }

}
