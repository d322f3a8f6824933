/*
 * Shows one entry from the step ranking: the user's name, avatar, rank, the share of participants
 * they beat, their step count and like count, with buttons to like and share. The start method
 * packs the entry, the daily-or-total flag and the participant count into the intent. initView
 * reads them back and initData renders them, so initView has to run before initData. A successful
 * like updates the entry in memory and calls initData again to refresh the screen. Sharing builds
 * a query-string URL from the same data and hands it to a share dialog.
 */
package com.torrono.mobile.health.data.ranking;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.AbsBaseNormalActivity;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.RankingListBean;
import com.torrono.mobile.health.bean.response.StepLikeActionRequestBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.ShareDialog;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.UserInfoHelper;
import com.torrono.mobile.health.view.widget.DrawableCenterTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 步数排行榜详情
 */
public class StepRankingDetailActivity extends AbsBaseNormalActivity {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.txt_user_name)
    TextView txtUserName;
    @BindView(R.id.txt_ranking)
    TextView txtRanking;
    @BindView(R.id.txt_ranking_ratio)
    TextView txtRankingRatio;
    @BindView(R.id.txt_step_type_tips)
    TextView txtStepTypeTips;
    @BindView(R.id.txt_step_count)
    TextView txtStepCount;
    @BindView(R.id.txt_like_count)
    TextView txtLikeCount;
    @BindView(R.id.btn_share)
    DrawableCenterTextView btnShare;
    @BindView(R.id.btn_like)
    DrawableCenterTextView btnLike;
    /**
     * True for the cumulative ranking, false for the daily one; it changes the title, the step
     * label and the "type" share parameter.
     */
    private boolean isTotal;
    private RankingListBean.TopBean topBean;
    /**
     * Percentage of participants this entry beats, recomputed on every initData call.
     */
    private int rankingRatio;
    private long totalJoinCount;
    /**
     * Loaded in initData before updateLikeIcon reads them.
     */
    private Drawable likeIcon;
    private Drawable likedIcon;

    /**
     * Asks the server to record a like from the current user for this entry's user. On a response
     * code of 0 it increments the local like count, marks the entry liked and redraws everything
     * through initData; any other code or a transport failure only shows a toast.
     */
    private void sendLike() {
        StepLikeActionRequestBean bean = new StepLikeActionRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setUserId(AppConfig.userId);
        bean.setCode(topBean.getUserId());
        ApiClient.getInstance().addStepRankingLike(bean, new ApiClient.ResponseCallback<BaseResponseBean<Object>>() {
            @Override
            public void success(BaseResponseBean<Object> response) {
                if (response.getCode() == 0) {
                    topBean.setLiked(true);
                    topBean.setLikeCount(topBean.getLikeCount() + 1);
                    initData();
                } else {
                    showToastMessage("点赞失败");
                }
            }

            @Override
            public void failure(String errorMessage) {
                showToastMessage("点赞失败");
            }
        });
    }

    /**
     * Blocks a second like on the client using the entry's liked flag, so sendLike is only called
     * for entries not yet liked.
     */
    private void onLikeClick(View view) {
        if (topBean.getLiked()) {
            showToastMessage("您已经表扬过 TA 了");
        } else {
            sendLike();
        }
    }

    private void onShareClick(View view) {
        // The title uses the name shown on screen, which is the role name or, when that is empty,
        // the user id.
        String shareTitle = String.format("快来围观%s运动步数%s排行榜吧", txtUserName.getText().toString(), isTotal ? "总" : "日");

        String url = null;
        StringBuilder urlBuilder = new StringBuilder(AppConfig.stepShareUrl);
        // Values are appended raw and all encoded together below, so each value's own characters
        // are percent-encoded along with the rest.
        urlBuilder.append("?nickname=" + txtUserName.getText().toString())
                .append("&avatar=" + UserInfoHelper.toFullUrl(topBean.getAvatar()))
                .append("&rank=" + topBean.getRanking())
                .append("&step=" + topBean.getSignCount())
                .append("&likes=" + topBean.getLikeCount())
                .append("&total=" + totalJoinCount)
                .append("&type=" + (isTotal ? "total" : "day"))
                .append("&userId=" + topBean.getUserId())
                .append("&selfUserId=" + AppConfig.userId)
                .append("&platform=" + AppConfig.osName)
                .append("&appCode=" + AppConfig.appCode)
                .append("&apiUrl=" + AppConfig.apiBaseUrl);
        try {
            // Encode the whole URL, then restore the URL structure characters
            url = URLEncoder.encode(urlBuilder.toString(), "utf-8");
            // The patterns contain no regex metacharacters, so replaceAll acts like replace. For
            // example "?rank=3" encodes to "%3Frank%3D3" and comes back as "?rank=3".
            url = url.replaceAll("%3A", ":");
            url = url.replaceAll("%2F", "/");
            url = url.replace("%3F", "?");
            url = url.replaceAll("%3D", "=");
            url = url.replaceAll("%26", "&");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If encoding threw, url is still null when it reaches the dialog.
        new ShareDialog.Builder(this)
                .setTitle(shareTitle)
                .setUrl(url)
                .setDescription("身材有道")
                .setPageTag(pageName)
                .builder()
                .show();
    }

    /**
     * The flag and the entry go in as Serializable values and the count as a long; initView reads
     * them with matching keys, and the entry type must be Serializable.
     */
    public static void start(Context context, boolean isTotal, long totalJoinCount, RankingListBean.TopBean bean) {
        Intent intent = new Intent(context, StepRankingDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("is_total", isTotal);
        bundle.putLong("total_join_count", totalJoinCount);
        bundle.putSerializable("top_bean", bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void updateLikeIcon() {
        // Picks the liked or unliked icon for the start edge of the like button from the entry's
        // current liked flag.
        btnLike.setCompoundDrawablesRelativeWithIntrinsicBounds(topBean.getLiked() ? likedIcon : likeIcon, null, null, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_step_ranking_detail;
    }

    @Override
    protected void initData() {
        // Falls back to the user id when the role name is empty, so the title and name field are
        // never left blank by a missing role name.
        String userName;
        if (TextUtils.isEmpty(topBean.getRoleName())) {
            userName = topBean.getUserId();
        } else {
            userName = topBean.getRoleName();
        }
        setTitle2(String.format("%s的运动步数%s排行榜", userName, isTotal ? "总" : "日"));
        txtUserName.setText(userName);
        if (!TextUtils.isEmpty(topBean.getAvatar())) {
            UserInfoHelper.loadImageWithPlaceholder(this, ivAvatar, topBean.getAvatar(), true);
        }
        txtRanking.setText(topBean.getRanking() + "");
        // Rank 1 is fixed at 100 and rank 0 at 0. Otherwise the value is (total - rank) * 100 /
        // total, for example total 200 and rank 50 gives 15000 / 200 = 75. Because totalJoinCount
        // is a long, the division is integer division and drops any remainder.
        if (topBean.getRanking() == 1) {
            rankingRatio = 100;
        } else if (topBean.getRanking() == 0) {
            rankingRatio = 0;
        } else {
            // A count of 0 would divide by zero, so the ratio falls back to 0.
            if (totalJoinCount != 0) {
                rankingRatio = (int) Math.floor((totalJoinCount - topBean.getRanking()) * 100 / totalJoinCount);
            } else {
                rankingRatio = 0;
            }
        }
        txtRankingRatio.setText("打败全国" + rankingRatio + "%的健身达人");
        txtStepTypeTips.setText(isTotal ? "累计步数" : "今日步数");
        txtStepCount.setText(topBean.getSignCount() + "");
        txtLikeCount.setText(topBean.getLikeCount() + "");
        // Reloaded on each call, including the redraw after a like, before updateLikeIcon uses
        // them.
        likeIcon = ContextCompat.getDrawable(this, R.mipmap.step_ranking_detail_btn_like);
        likedIcon = ContextCompat.getDrawable(this, R.mipmap.step_ranking_detail_btn_liked);
        updateLikeIcon();
    }

    @Override
    protected void initEvent() {
        btnLike.setOnClickListener(this::onLikeClick);
        btnShare.setOnClickListener(this::onShareClick);
    }

    @Override
    protected void initView() {
        // The flag defaults to false (daily) and the count to 0, which makes the ratio 0 for any
        // rank other than 1.
        isTotal = getIntent().getBooleanExtra("is_total", false);
        topBean = (RankingListBean.TopBean) getIntent().getSerializableExtra("top_bean");
        totalJoinCount = getIntent().getLongExtra("total_join_count", 0);
    }
}
