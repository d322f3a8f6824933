package app.dispatch;

import android.content.Context;
import android.content.Intent;

import com.torrono.mobile.health.MainActivity;
import com.torrono.mobile.health.discover.handpick.activity.ArticleDetailActivity;
import com.torrono.mobile.health.discover.handpick.activity.TopicDetailActivity;
import com.torrono.mobile.health.discover.mall.activity.CommodityDetailActivity;
import com.torrono.mobile.health.module.mine.gym.OfflineGymDetailActivity;
import com.torrono.mobile.health.module.mine.vip.VideoVipActivity;
import com.torrono.mobile.health.training.activity.CourseDetailActivityNew;
import com.torrono.mobile.health.training.activity.FreeTrainingDetailActivity;
import com.torrono.mobile.health.web.WebActivity;

/**
 * Maps a target type and code to an Activity and starts it.
 */
public class IntentRouter {

    /**
     * Shared static state. open resets both fields to empty after every started activity, and the
     * "application" and "none" cases also clear them.
     */
    public static String pendingTarget = "";
    public static String pendingExtra = "";

    /**
     * Open the destination corresponding to (type, code).
     *
     * @param context              used to start the activity and to read {@code context.getPackageName()}
     * @param type                 target type (activity|action|course|article|gym|url|none|goods|order|topic|application)
     * @param code                 target code, activity class name or url
     * @param addNewTaskFlag       whether to add {@code FLAG_ACTIVITY_NEW_TASK}
     */
    public static void open(Context context, String type, String code, boolean addNewTaskFlag) {
        // A null type starts nothing and leaves the pending fields untouched. An unrecognised type
        // falls back to MainActivity.
        if (type == null) return;
        Intent intent = new Intent();
        // Callers starting from a non-Activity context should pass true.
        if (addNewTaskFlag) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        switch (type) {
            // No target is set here, so nothing is started.
            case "none":
                pendingTarget = "";
                pendingExtra = "";
                return;
            case "application":
                intent.setClass(context, MainActivity.class);
                pendingTarget = "";
                pendingExtra = "";
                break;
            case "action": {
                intent.setClass(context, FreeTrainingDetailActivity.class);
                final String extra = code;
                intent.putExtra("code", extra);
                break;
            }
            case "course": {
                intent.setClass(context, CourseDetailActivityNew.class);
                final String extra = code;
                intent.putExtra("code", extra);
                break;
            }
            case "topic": {
                intent.setClass(context, TopicDetailActivity.class);
                final String extra = code;
                intent.putExtra("code", extra);
                intent.putExtra("isTopicCode", true);
                break;
            }
            case "article":
                intent.setClass(context, ArticleDetailActivity.class);
                intent.putExtra("code", code);
                break;
            case "goods":
                intent.setClass(context, CommodityDetailActivity.class);
                intent.putExtra("code", code);
                break;
            case "gym":
                intent.setClass(context, OfflineGymDetailActivity.class);
                intent.putExtra("code", code);
                break;
            case "order":
                intent.setClass(context, VideoVipActivity.class);
                break;
            case "url":
                intent.setClass(context, WebActivity.class);
                intent.putExtra("url", code);
                break;
            // code must be the fully qualified name of an activity declared in this app's package.
            case "activity":
                intent.setClassName(context.getPackageName(), code);
                break;
            default:
                intent.setClass(context, MainActivity.class);
                break;
        }
        // The pending fields are cleared only after startActivity returns, so they stay set if it
        // throws.
        context.startActivity(intent);
        pendingTarget = "";
        pendingExtra = "";
    }
}
