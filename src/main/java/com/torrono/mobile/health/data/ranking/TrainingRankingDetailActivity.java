/*
 * Shows one user's entry from a training ranking, passed in as Intent extras, and lets the viewer
 * follow or unfollow that user, like them once and share a ranking page. launch packs the extras,
 * and onCreate reads them back into fields before binding the views. After that, each network
 * callback from HealthApi2 redraws the follow or like button and attaches a click listener that
 * holds the state just shown, so the next click sends the opposite request. Every later step reads
 * topBean, which is set only in onCreate.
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

import account.AccountHelper;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.CommunityFollowRequestBean;
import com.torrono.mobile.health.bean.request.LikeOperateRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.CheckResultResponseBean;
import com.torrono.mobile.health.bean.response.RankingListBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.ShareDialog;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.DrawableUtils;
import com.torrono.mobile.health.tool.UserInfoHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainingRankingDetailActivity extends BaseActivity {

    private ImageView avatarImage;
    private ImageView genderImage;
    private TextView nicknameText;

    private TextView rankingText;
    private TextView totalCountText;

    private TextView followButton;
    private TextView signCountText;
    private TextView likeCountText;

    private TextView shareButton;
    private TextView likeButton;

    /**
     * Ranked user's data from the "top_bean" extra; it feeds every label, request and share
     * parameter.
     */
    private RankingListBean.TopBean topBean;
    /**
     * National participant count from the extra; it defaults to 0 when absent, and 0 makes the
     * share ratio 0.
     */
    private long totalJoinCount;
    /**
     * Ranking type from the extra, sent as the like type in both like requests.
     */
    private String typeCode;

    /**
     * Callers must use these exact extra keys, because onCreate reads them back by the same
     * strings; topBean goes in as a Serializable.
     */
    public static void launch(Context context, String typeCode, long totalJoinCount, RankingListBean.TopBean topBean) {
        Intent intent = new Intent(context, TrainingRankingDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type_code", typeCode);
        bundle.putLong("total_join_count", totalJoinCount);
        bundle.putSerializable("top_bean", topBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_ranking_detail);
        // The fields are filled only here, so bindRankingInfo and the later requests depend on
        // topBean having been sent through launch.
        if (getIntent() != null) {
            topBean = (RankingListBean.TopBean) getIntent().getSerializableExtra("top_bean");
            totalJoinCount = getIntent().getLongExtra("total_join_count", 0);
            typeCode = getIntent().getStringExtra("type_code");
        }
        // Views must be looked up before bindRankingInfo writes to them and before the async
        // callbacks touch the follow and like buttons.
        initView();
        bindRankingInfo();
        bindShareClick();
        // The like button gets no click listener until this request answers with code 0 or fails,
        // so a like cannot be sent before the state is known.
        fetchLikeState();
    }

    private void initView() {
        setTitleRes(R.string.title_training_ranking_details);
        avatarImage = findViewById(R.id.iv_avatar);
        genderImage = findViewById(R.id.gender_ImageView);
        nicknameText = findViewById(R.id.nickname_TextView);
        rankingText = findViewById(R.id.ranking_TextView);
        totalCountText = findViewById(R.id.tv_total_count);
        followButton = findViewById(R.id.btn_follow);
        signCountText = findViewById(R.id.tv_sign_count);
        likeCountText = findViewById(R.id.tv_like_count);
        shareButton = findViewById(R.id.btn_share);
        likeButton = findViewById(R.id.btn_like);
    }


    /**
     * Fills the header from topBean and decides whether the follow button is needed, which depends
     * on whether the entry is the signed-in user.
     */
    private void bindRankingInfo() {
        if (!TextUtils.isEmpty(topBean.getAvatar())) {
            UserInfoHelper.loadImageWithPlaceholder(this, avatarImage, topBean.getAvatar(), true);
        }
        // Any gender value other than "M", including null, shows the female icon.
        if ("M".equals(topBean.getGender())) {
            genderImage.setImageResource(R.mipmap.male_icon);
        } else {
            genderImage.setImageResource(R.mipmap.female_icon);
        }
        // The role name is preferred, and the user id is the fallback; if both are empty, the
        // layout's default text stays.
        if (!TextUtils.isEmpty(topBean.getRoleName())) {
            nicknameText.setText(topBean.getRoleName());
        } else if (!TextUtils.isEmpty(topBean.getUserId())) {
            nicknameText.setText(topBean.getUserId());
        }
        // isSelf picks the "me" or "TA" prefix; with ranking 12 and another user, the text reads
        // TA的排名:12.
        rankingText.setText(String.format("%s的排名:%d", isSelf() ? "我" : "TA", topBean.getRanking()));
        totalCountText.setText(String.format("(全国总数:%d)", totalJoinCount));
        signCountText.setText(topBean.getSignCount() + "");
        likeCountText.setText(topBean.getLikeCount() + "");
        // A user cannot follow themselves, so the button is hidden and no follow request is sent.
        if (isSelf()) {
            followButton.setVisibility(View.GONE);
        } else {
            fetchFollowState();// 获取关注情况
        }
    }


    /**
     * Asks whether the signed-in account, sent as fansId, follows topBean's user. The button stays
     * in its layout state until a reply arrives.
     */
    private void fetchFollowState() {
        CommunityFollowRequestBean requestBean = new CommunityFollowRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(topBean.getUserId());
        requestBean.setFansId(AccountHelper.getInstance(this).getUUID());
        HealthApi2.getInstance().checkFollow(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<Object>>() {
            @Override
            public void success(BaseResponseBean<Object> responseBean) {
                if (responseBean.getCode() == 0) {
                    try {
                        // The data object is turned back into a string and parsed as JSON, so it
                        // must carry a boolean "followed" key; a missing key throws JSONException
                        // and lands in the catch.
                        JSONObject json = new JSONObject(responseBean.getData().toString());
                        updateFollowButton(json.getBoolean("followed"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToastMessage("获取关注信息失败！");
                        // On every error path the button is still shown as not followed, so the
                        // user can try following.
                        updateFollowButton(false);
                    }
                } else {
                    showToastMessage("获取关注信息失败！");
                    updateFollowButton(false);
                }
            }

            @Override
            public void failure(String errorMessage) {
                showToastMessage("获取关注信息失败！");
                updateFollowButton(false);
            }
        });

    }

    /**
     * Redraws the follow button and replaces its listener. The captured isFollow makes a click
     * request the opposite state: when it is false, a click calls followCommunityUser.
     */
    private void updateFollowButton(boolean isFollow) {
        followButton.setVisibility(View.VISIBLE);
        followButton.setActivated(!isFollow);// 未关注时按钮处于激活样式
        followButton.setText(isFollow ? "已关注" : "+关注");
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateFollow(!isFollow);
            }
        });
    }

    private void bindShareClick() {
        shareButton.setOnClickListener(this::shareRanking);
    }


    /**
     * Sends the same user and fan pair as fetchFollowState. newFollowState chooses follow or
     * unfollow, and only a code-0 reply redraws the button.
     */
    private void updateFollow(boolean newFollowState) {
        CommunityFollowRequestBean requestBean = new CommunityFollowRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(topBean.getUserId());
        requestBean.setFansId(AccountHelper.getInstance(this).getUUID());
        if (newFollowState) {
            HealthApi2.getInstance().followCommunityUser(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> responseBean) {
                    if (responseBean.getCode() == 0) {
                        updateFollowButton(true);
                        showToastMessage("关注成功！");
                    } else if (responseBean.getCode() == 27001) {
                        showToastMessage("你已关注过了！");
                    } else if (!TextUtils.isEmpty(responseBean.getText())) {
                        showToastMessage(responseBean.getText());
                    } else {
                        showToastMessage("关注失败！");
                    }
                }

                @Override
                public void failure(String errorMessage) {
                    showToastMessage("关注失败！");
                }
            });
        } else {
            HealthApi2.getInstance().unfollowCommunityUser(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> responseBean) {
                    if (responseBean.getCode() == 0) {
                        updateFollowButton(false);
                        showToastMessage("取消关注成功！");
                    } else if (responseBean.getCode() == 27002) {
                        showToastMessage("你已取消关注过了！");
                    } else if (!TextUtils.isEmpty(responseBean.getText())) {
                        showToastMessage(responseBean.getText());
                    } else {
                        showToastMessage("取消关注失败！");
                    }
                }

                @Override
                public void failure(String errorMessage) {
                    showToastMessage("取消关注失败！");
                }
            });
        }
    }


    /**
     * Compares the account UUID with the entry's user id; the same UUID is the fansId in follow
     * requests and the userId in submitLike.
     */
    private boolean isSelf() {
        return AccountHelper.getInstance(this).getUUID().equals(topBean.getUserId());
    }


    /**
     * Queries whether the viewer has liked this user. The target id goes in setCodes as a key, and
     * the reply maps it to a Boolean.
     */
    private void fetchLikeState() {
        LikeOperateRequest likeOperateRequest = new LikeOperateRequest();
        likeOperateRequest.setAppCode(AppConfig.appCode);
        likeOperateRequest.setUserId(AppConfig.userId);
        likeOperateRequest.setCodes(topBean.getUserId());
        likeOperateRequest.setActionType("like");
        likeOperateRequest.setType(typeCode);
        HealthApi2.getInstance().operateLike(likeOperateRequest, new HealthApi2.ResultCallback<BaseResponseBean<CheckResultResponseBean>>() {
            @Override
            public void success(BaseResponseBean<CheckResultResponseBean> responseBean) {
                if (responseBean.getCode() == 0) {
                    CheckResultResponseBean result = responseBean.getData();
                    // The button shows liked only when the map value for this user is
                    // Boolean.TRUE; null data, a missing key or false all show not liked.
                    updateLikeButton(result != null && Boolean.TRUE.equals(result.getResult().get(topBean.getUserId())));
                }
            }

            @Override
            public void failure(String errorMessage) {
                showToastMessage("获取点赞信息失败！");
                updateLikeButton(false);
            }
        });
    }

    /**
     * Swaps the heart icon and text colour for the state and rebinds the click, so onLikeClick
     * sees the state most recently drawn.
     */
    private void updateLikeButton(boolean isLiked) {
        Drawable drawable = DrawableUtils.getDrawable(this, isLiked ? R.mipmap.like_heart_filled : R.mipmap.like_heart_empty);
        likeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        likeButton.setTextColor(getResources().getColor(isLiked ? R.color.color_3BB9FF : R.color.color_A9A9A9));
        likeButton.setOnClickListener(v -> onLikeClick(isLiked, v));
    }

    /**
     * Unlike fetchLikeState, this builds a single-target request with setCode and the account
     * UUID. On success it redraws the button as liked, which makes any further click only show a
     * toast.
     */
    private void submitLike() {
        LikeOperateRequest likeOperateRequest = new LikeOperateRequest();
        likeOperateRequest.setAppCode(AppConfig.appCode);
        likeOperateRequest.setUserId(AccountHelper.getInstance(this).getUUID());
        likeOperateRequest.setType(typeCode);
        likeOperateRequest.setCode(topBean.getUserId());
        likeOperateRequest.setActionType("like");
        HealthApi2.getInstance().likeOperate(likeOperateRequest, new HealthApi2.ResultCallback<BaseResponseBean<Object>>() {
            @Override
            public void success(BaseResponseBean<Object> responseBean) {
                if (responseBean.getCode() == 0) {
                    updateLikeButton(true);
                    // The count comes from the value topBean carried in plus one, not from a
                    // server reply: a bean count of 7 shows 8.
                    likeCountText.setText((topBean.getLikeCount() + 1) + "");
                } else {
                    showToastMessage("点赞失败！");
                }
            }

            @Override
            public void failure(String errorMessage) {
                showToastMessage("点赞失败！");
            }
        });
    }

    /**
     * Builds a share title and a query string of ranking details, then opens ShareDialog with
     * them.
     */
    private void shareRanking(View view) {
        String title = String.format("快来围观%s在身材有道已经打卡%d天啦~", nicknameText.getText().toString(), topBean.getSignCount());
        // Percentage of participants ranked below this user. Ranking 1 gives 100, and ranking 0 or
        // a total of 0 leaves 0.
        int ratio = 0;
        if (topBean.getRanking() == 1) {
            ratio = 100;
        } else if (topBean.getRanking() != 0 && totalJoinCount != 0) {
            // The long arithmetic divides as integers before floor: total 200 and ranking 50 give
            // 150*100/200 = 75, and total 7 and ranking 3 give 400/7 = 57.
            ratio = (int) Math.floor(((totalJoinCount - topBean.getRanking()) * 100) / totalJoinCount);
        }
        // Values are appended with no URL encoding, in the order the share page receives them;
        // orderType is "month" for VIP accounts and "free" otherwise.
        StringBuilder builder = new StringBuilder(AppConfig.dailyAttendanceShareUrl)
                .append("?nickname=" + nicknameText.getText().toString())
                .append("&avatar=" + UserInfoHelper.toFullUrl(topBean.getAvatar()))
                .append("&ranking=" + topBean.getRanking())
                .append("&signCount=" + topBean.getSignCount())
                .append("&gender=" + topBean.getGender())
                .append("&ratio=" + ratio)
                .append("&userId=" + topBean.getUserId())
                .append("&orderType=" + (AppConfig.isVip() ? "month" : "free"))
                .append("&selfUserId=" + AppConfig.userId)
                .append("&platform=" + AppConfig.osName)
                .append("&appCode=" + AppConfig.appCode)
                .append("&apiUrl=" + AppConfig.apiBaseUrl);
        new ShareDialog.Builder(this)
                .setTitle(title)
                .setUrl(builder.toString())
                .setDescription("身材有道")
                .setPageTag(pageName)
                .builder()
                .show();
    }

    /**
     * A liked state never sends a second request; only the not-liked state calls submitLike.
     */
    private void onLikeClick(boolean isLiked, View v) {
        if (isLiked) {
            showToastMessage("您已经表扬过 TA 了");
        } else {
            submitLike();
        }
    }
}
