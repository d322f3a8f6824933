/*
 * Shows a user's training statistics as a report and lets them share it through WeChat or copy it
 * as a link. onCreate binds the views, then loadData starts two independent requests. One stores
 * the user profile; the other stores the statistics and fills the text views. All three share/copy
 * actions rebuild the same query string from both stored results and do nothing until both
 * requests have succeeded. The daily averages are computed identically in the display and in every
 * link.
 */
package com.torrono.mobile.health.training.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.GetActionCourseStatisticRequestBean;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.response.GetActionCourseStatisticResponseBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ViewUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import account.AccountHelper;

import app.wechat.WXApiManager;

public class WeekTrainingReportActivity extends BaseActivity implements View.OnClickListener {

    private TextView totalCaloriesText, avgCaloriesText;

    private ImageView timelineButton, sessionButton, copyButton;

    /**
     * Both fields are filled only by successful callbacks and start as null. The share and copy
     * methods check both before building anything.
     */
    private UserInfoResponseBean.DataBean userInfo = null;
    private GetActionCourseStatisticResponseBean.DataBean statistic = null;

    private TextView capacityText, trainDaysText, absenceDaysText, trainTimeText, avgTimeText;

    /**
     * Builds the report link and shares it to a WeChat chat. This query starts with "?&avatar="
     * and puts appCode before totalCalorie. The title text includes the role name.
     */
    private void shareToSession() {
        // Duration values are seconds multiplied by 1000 to get milliseconds. Formatting them in
        // GMT makes the output the elapsed time rather than a local clock time. Because HH wraps
        // at 24, 90000 s (25 h) prints as "01:00:00".
        SimpleDateFormat fm = new SimpleDateFormat("HH:mm:ss");
        fm.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        StringBuffer stringBuffer = new StringBuffer();
        if (statistic != null && userInfo != null) {
            String avatarUrl = userInfo.getAvatar();
            // A relative avatar path is prefixed with the CDN base; a value already starting with
            // "http" is used as is.
            if (!avatarUrl.startsWith("http")) {
                avatarUrl = AppConfig.cdnResourceUrl + avatarUrl;
            }
            String sex = userInfo.getGender();
            String userName = userInfo.getRoleName();
            // Days actually trained, used as the divisor for the averages. For example, 7 total
            // days minus 2 off days gives 5.
            int pureOnDuty = statistic.getTotalDays() - statistic.getOffDays();
            String title = statistic.getImplementationCapacity();
            int total = statistic.getTotalDays();
            int absence = statistic.getOffDays();
            String totalDuration = fm.format(statistic.getTotalDurations() * 1000);
            String avgDuration;
            int avgCalorie;
            // When no day was trained, the averages divide by a fixed 5 instead of zero. For
            // example, 1234 calories over 5 days gives 246 by integer division. 3600 s over 5 days
            // gives 720 s, which formats as "00:12:00".
            if (pureOnDuty != 0) {
                avgDuration = fm.format((statistic.getTotalDurations() / (pureOnDuty)) * 1000);
                avgCalorie = (statistic.getTotalCalories() / (pureOnDuty));
            } else {
                avgDuration = fm.format((statistic.getTotalDurations() / (5)) * 1000);
                avgCalorie = (statistic.getTotalCalories() / (5));
            }
            int totalCalorie = statistic.getTotalCalories();

            stringBuffer.append(AppConfig.customizationShareUrl + "?" + "&avatar=")
                    .append(avatarUrl)
                    .append("&gender=")
                    .append(sex)
                    .append("&roleName=")
                    .append(userName)
                    .append("&getTitle=")
                    .append(title)
                    .append("&trainDays=")
                    .append(total)
                    .append("&absenceDays=")
                    .append(absence)
                    .append("&trainTimes=")
                    .append(totalDuration)
                    .append("&avgTimes=")
                    .append(avgDuration)
                    .append("&appCode=" + AppConfig.appCode)
                    .append("&totalCalorie=")
                    .append(totalCalorie)
                    .append("&avgCalorie=")
                    .append(avgCalorie);
            // The whole URL is percent-encoded as UTF-8, then ':', '/', '?', '=' and '&' are
            // turned back so the structure survives. Values still get encoded, for example
            // non-ASCII role names become %XX bytes and spaces become '+'. UTF-8 is always
            // supported, so the catch branch does not run in practice.
            String encode = null;
            try {
                encode = URLEncoder.encode(stringBuffer.toString(), "utf-8");
                encode = encode.replaceAll("%3A", ":")
                        .replaceAll("%2F", "/")
                        .replace("%3F", "?")
                        .replaceAll("%3D", "=")
                        .replaceAll("%26", "&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            WXApiManager.getInstance().shareUrlToSession(encode, "", "快来瞧瞧" + userName + "在身材有道定制化训练报告吧", "身材有道");
        }
    }

    /**
     * Builds the same link as shareToSession, with the query starting "?avatar=", and passes it to
     * shareUrlToTimeline.
     */
    private void shareToTimeline() {
        SimpleDateFormat fm = new SimpleDateFormat("HH:mm:ss");
        fm.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        StringBuffer stringBuffer = new StringBuffer();
        if (statistic != null && userInfo != null) {
            String avatarUrl = userInfo.getAvatar();
            if (!avatarUrl.startsWith("http")) {
                avatarUrl = AppConfig.cdnResourceUrl + avatarUrl;
            }
            String sex = userInfo.getGender();
            String userName = userInfo.getRoleName();
            int pureOnDuty = statistic.getTotalDays() - statistic.getOffDays();
            String title = statistic.getImplementationCapacity();
            int total = statistic.getTotalDays();
            int absence = statistic.getOffDays();
            String totalDuration = fm.format(statistic.getTotalDurations() * 1000);
            String avgDuration;
            int avgCalorie;
            if (pureOnDuty != 0) {
                avgDuration = fm.format((statistic.getTotalDurations() / pureOnDuty) * 1000);
                avgCalorie = statistic.getTotalCalories() / pureOnDuty;
            } else {
                avgDuration = fm.format((statistic.getTotalDurations() / 5) * 1000);
                avgCalorie = statistic.getTotalCalories() / 5;
            }
            int totalCalorie = statistic.getTotalCalories();

            // Unlike the session and copy links, this query starts "?avatar=" and places
            // totalCalorie before appCode. The parameter set is the same.
            stringBuffer.append(AppConfig.customizationShareUrl + "?")
                    .append("avatar=")
                    .append(avatarUrl)
                    .append("&gender=")
                    .append(sex)
                    .append("&roleName=")
                    .append(userName)
                    .append("&getTitle=")
                    .append(title)
                    .append("&trainDays=")
                    .append(total)
                    .append("&absenceDays=")
                    .append(absence)
                    .append("&trainTimes=")
                    .append(totalDuration)
                    .append("&avgTimes=")
                    .append(avgDuration)
                    .append("&totalCalorie=")
                    .append(totalCalorie)
                    .append("&appCode=" + AppConfig.appCode)
                    .append("&avgCalorie=")
                    .append(avgCalorie);
            String encode = null;
            try {
                encode = URLEncoder.encode(stringBuffer.toString(), "utf-8");
                encode = encode.replaceAll("%3A", ":")
                        .replaceAll("%2F", "/")
                        .replace("%3F", "?")
                        .replaceAll("%3D", "=")
                        .replaceAll("%26", "&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            WXApiManager.getInstance().shareUrlToTimeline(encode, "", "快来瞧瞧" + userName + "在身材有道定制化训练报告吧", "身材有道");
        }
    }

    /**
     * 复制链接
     */
    private void copyReportUrl() {
        // Builds the same query as shareToSession but copies it without URL encoding. It puts the
        // text on the clipboard as a raw URI labelled "url" and confirms with a toast.
        SimpleDateFormat fm = new SimpleDateFormat("HH:mm:ss");
        fm.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        StringBuffer stringBuffer = new StringBuffer();
        if (statistic != null && userInfo != null) {
            String avatarUrl = userInfo.getAvatar();
            if (!avatarUrl.startsWith("http")) {
                avatarUrl = AppConfig.cdnResourceUrl + avatarUrl;
            }
            String sex = userInfo.getGender();
            String userName = userInfo.getRoleName();
            int pureOnDuty = statistic.getTotalDays() - statistic.getOffDays();
            String title = statistic.getImplementationCapacity();
            int total = statistic.getTotalDays();
            int absence = statistic.getOffDays();
            String totalDuration = fm.format(statistic.getTotalDurations() * 1000);
            String avgDuration;
            int avgCalorie;
            if (pureOnDuty != 0) {
                avgDuration = fm.format((statistic.getTotalDurations() / (pureOnDuty)) * 1000);
                avgCalorie = statistic.getTotalCalories() / pureOnDuty;
            } else {
                avgDuration = fm.format((statistic.getTotalDurations() / (5)) * 1000);
                avgCalorie = statistic.getTotalCalories() / 5;
            }
            int totalCalorie = statistic.getTotalCalories();

            stringBuffer.append(AppConfig.customizationShareUrl + "?" + "&avatar=")
                    .append(avatarUrl)
                    .append("&gender=")
                    .append(sex)
                    .append("&roleName=")
                    .append(userName)
                    .append("&getTitle=")
                    .append(title)
                    .append("&trainDays=")
                    .append(total)
                    .append("&absenceDays=")
                    .append(absence)
                    .append("&trainTimes=")
                    .append(totalDuration)
                    .append("&avgTimes=")
                    .append(avgDuration)
                    .append("&appCode=" + AppConfig.appCode)
                    .append("&totalCalorie=")
                    .append(totalCalorie)
                    .append("&avgCalorie=")
                    .append(avgCalorie);
            ClipboardManager mClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newRawUri("url", Uri.parse(stringBuffer.toString()));
            mClipboard.setPrimaryClip(clip);
            ViewUtils.showToast(this, "复制完成");
        }
    }

    /**
     * 请求周期课程统计信息
     */
    private void loadActionCourseStatistic() {
        // Requests the statistics for the logged-in user's UUID. A response with code 0 is stored
        // in statistic and written to the text views. Any other code, or a failure, leaves the
        // views and the field unchanged.
        GetActionCourseStatisticRequestBean getActionCourseStatisticRequestBean = new GetActionCourseStatisticRequestBean();
        getActionCourseStatisticRequestBean.setAppCode(AppConfig.appCode);
        getActionCourseStatisticRequestBean.setUserId(AccountHelper.getInstance(WeekTrainingReportActivity.this).getUUID());
        HealthApi2.getInstance().getActionCourseStatistic(getActionCourseStatisticRequestBean, new HealthApi2.ResultCallback<GetActionCourseStatisticResponseBean>() {
            @Override
            public void success(GetActionCourseStatisticResponseBean bean) {
                Log.d("lcm", "bean:" + bean.getCode() + "   " + bean.getText());
                if (bean.getCode() == 0) {
                    statistic = bean.getData();
                    // Uses the same divisor rule as the share methods, so the averages shown match
                    // the values put in the link.
                    int pureOnDuty = statistic.getTotalDays() - statistic.getOffDays();
                    capacityText.setText("\"" + statistic.getImplementationCapacity() + "\"");
                    trainDaysText.setText("" + statistic.getTotalDays());
                    absenceDaysText.setText("" + statistic.getOffDays());
                    SimpleDateFormat fm = new SimpleDateFormat("HH:mm:ss");
                    fm.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    // Total duration is shown as HH:mm:ss of seconds times 1000 in GMT. For
                    // example, 5400 s shows as "01:30:00".
                    trainTimeText.setText("" + fm.format(statistic.getTotalDurations() * 1000));
                    if (pureOnDuty != 0) {
                        avgTimeText.setText("" + fm.format((statistic.getTotalDurations() / (pureOnDuty)) * 1000));
                        avgCaloriesText.setText("" + (statistic.getTotalCalories() / pureOnDuty));
                    } else {
                        avgTimeText.setText("" + fm.format((statistic.getTotalDurations() / 5) * 1000));
                        avgCaloriesText.setText("" + (statistic.getTotalCalories() / 5));
                    }
                    totalCaloriesText.setText("" + statistic.getTotalCalories());
                }
            }

            @Override
            public void failure(String msg) {

            }
        });
    }

    /**
     * 用户信息获取
     */
    private void loadUserInfo() {
        // Requests the profile for the current UUID, app code and user type. Only a code-0
        // response is stored; nothing is shown from it directly, and it is used only when building
        // links.
        UserInfoRequestBean userInfoRequestBean = new UserInfoRequestBean();
        userInfoRequestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        userInfoRequestBean.setAppCode(AppConfig.appCode);
        userInfoRequestBean.setRole(AppConfig.userType);
        HealthApi2.getInstance().getUserInfo(userInfoRequestBean, new HealthApi2.ResultCallback<UserInfoResponseBean>() {
            @Override
            public void success(UserInfoResponseBean bean) {
                if (bean.getCode() == 0) {
                    userInfo = bean.getData();
                }
            }

            @Override
            public void failure(String msg) {
            }
        });
    }


    /**
     * The two requests run independently and can finish in either order. Sharing works only after
     * both have succeeded.
     */
    private void loadData() {
        loadUserInfo();
        loadActionCourseStatistic();
    }

    /**
     * Binds every text view the statistics callback writes to before loadData starts. All three
     * action buttons are routed to onClick.
     */
    private void initView() {
        setTitleRes(R.string.training_report_title);
        capacityText = findViewById(R.id.capacity_text);
        trainDaysText = findViewById(R.id.train_days_text);
        absenceDaysText = findViewById(R.id.absence_days_text);
        trainTimeText = findViewById(R.id.train_time_text);
        avgTimeText = findViewById(R.id.avg_time_text);
        totalCaloriesText = findViewById(R.id.total_calories_text);
        avgCaloriesText = findViewById(R.id.avg_calories_text);
        timelineButton = findViewById(R.id.timeline_button);
        sessionButton = findViewById(R.id.session_button);
        copyButton = findViewById(R.id.copy_button);
        timelineButton.setOnClickListener(this);
        sessionButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
    }

    /**
     * Both WeChat buttons show a toast when WeChat is not installed and then call their share
     * method. The copy button does not check for WeChat.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.timeline_button:
                if (!WXApiManager.getInstance().isWeChatInstalled()) {
                    ViewUtils.showToast(WeekTrainingReportActivity.this, "没有安装微信，请先安装");
                }
                shareToTimeline();
                break;
            case R.id.session_button:
                if (!WXApiManager.getInstance().isWeChatInstalled()) {
                    ViewUtils.showToast(WeekTrainingReportActivity.this, "没有安装微信，请先安装");
                }
                shareToSession();
                break;
            case R.id.copy_button:
                copyReportUrl();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_training_report);
        // Set before initView and loadData; it names this screen's page for the base activity.
        pageName="mb_customized_report_column";
        initView();
        loadData();
    }

}
