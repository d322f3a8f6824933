/*
 * Shows one ranked user's clock-in details and lets the viewer like that user, follow or unfollow
 * them, and share a link. The user data comes from the extras that start() packs. onCreate reads
 * those extras into topBean, totalJoinCount and typeCode, then finds the views, fills them from
 * topBean, wires the share button and asks the server for the like state. bindData asks for the
 * follow state only when the shown user is not the current account. Server replies come back
 * through ApiClient callbacks that redraw the like and follow buttons. Each redraw installs a new
 * click listener bound to the state it just drew.
 */
package com.torrono.mobile.health.mine.clock_in;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.CommunityFollowRequestBean;
import com.torrono.mobile.health.bean.request.LikeOperateRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.CheckResultResponseBean;
import com.torrono.mobile.health.bean.response.SignRankingBean;
import com.torrono.mobile.health.component.dialog.ShareDialog;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.DrawableUtils;
import com.torrono.mobile.health.tool.ImageLoader;
import com.torrono.mobile.health.tool.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到详情
 */

public class ClockInDetailActivity extends BaseActivity {

    /**
     * View references are filled once by initViews, and bindData, the share listener and every
     * server callback write to them.
     */
    private ImageView avatarView;
    private ImageView genderView;
    private TextView userNameView;
    private TextView rankingView;
    private TextView totalCountView;
    private TextView concernButton;
    private TextView signCountView;
    private TextView likeCountView;
    private TextView shareButton;
    private TextView likeButton;

    /**
     * The ranked user on display, read from the "top_bean" extra; no method here changes it, so
     * values shown after a like are derived from its original counts.
     */
    private SignRankingBean.TopBean topBean;
    /**
     * Country-wide participant count, 0 when the extra is missing; it is shown in the header and
     * is also the divisor of the share ratio.
     */
    private long totalJoinCount;
    /**
     * Sent as the type of both the like-state query and the like request.
     */
    private String typeCode;

    /**
     * Keys written here must match the ones onCreate reads back; topBean travels as a Serializable
     * extra.
     */
    public static void start(Context context, String typeCode, long totalJoinCount, SignRankingBean.TopBean topBean) {
        Intent intent = new Intent(context, ClockInDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type_code", typeCode);
        bundle.putLong("total_join_count", totalJoinCount);
        bundle.putSerializable("top_bean", topBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_in_detail);
        // Extras are read before any view work because bindData, the share listener and
        // loadLikeState all read these fields.
        if (getIntent() != null) {
            topBean = (SignRankingBean.TopBean) getIntent().getSerializableExtra("top_bean");
            totalJoinCount = getIntent().getLongExtra("total_join_count", 0);
            typeCode = getIntent().getStringExtra("type_code");
        }
        // initViews must run first, since every later step writes to the view fields it assigns.
        initViews();
        bindData();
        setShareListener();
        // Until this request answers, the like button has no click listener set by this class.
        loadLikeState();
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        avatarView = findViewById(R.id.iv_avatar);
        genderView = findViewById(R.id.iv_gender);
        userNameView = findViewById(R.id.txt_user_name);
        rankingView = findViewById(R.id.txt_ranking);
        totalCountView = findViewById(R.id.txt_total_count);
        concernButton = findViewById(R.id.btn_concern);
        signCountView = findViewById(R.id.txt_sign_count);
        likeCountView = findViewById(R.id.txt_like_count);
        shareButton = findViewById(R.id.btn_share);
        likeButton = findViewById(R.id.btn_like);
    }

    private void bindData() {
        // Only a non-empty avatar URL is loaded; otherwise the image from the layout stays.
        if (!TextUtils.isEmpty(topBean.getAvatar())) {
            ImageLoader.loadImage(this, avatarView, topBean.getAvatar(), true);
        }
        // Any gender other than exactly "M", including null, shows the female icon.
        if ("M".equals(topBean.getGender())) {
            genderView.setImageResource(R.drawable.ic_sex_male);
        } else {
            genderView.setImageResource(R.drawable.ic_sex_female);
        }
        // The name falls back to the user id; if both are empty, the layout text stays, and the
        // share title reads whatever text ends up here.
        if (!TextUtils.isEmpty(topBean.getRoleName())) {
            userNameView.setText(topBean.getRoleName());
        } else if (!TextUtils.isEmpty(topBean.getUserId())) {
            userNameView.setText(topBean.getUserId());
        }

        // "我" is used when the shown user is the current account and "TA" otherwise, so another
        // user at rank 3 reads "TA的排名:3".
        rankingView.setText(String.format("%s的排名:%d", isSelf() ? "我" : "TA", topBean.getRanking()));
        totalCountView.setText(String.format("(全国总数:%d)", totalJoinCount));
        // Appending "" turns the number into text, because TextView.setText(int) would treat an
        // int as a string resource id.
        signCountView.setText(topBean.getSignCount() + "");
        likeCountView.setText(topBean.getLikeCount() + "");

        // The follow button is hidden for your own entry; for others it becomes visible once
        // updateFollowButton runs after the follow check.
        if (isSelf()) {
            concernButton.setVisibility(View.GONE);
        } else {
            loadFollowState();
        }

    }

    //设置分享
    private void setShareListener() {

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title uses the displayed name, so it follows the same role-name or user-id
                // fallback as the header.
                String title = String.format("快来围观%s在身材有道已经打卡%d天啦~", userNameView.getText().toString(), topBean.getSignCount());

                // Ratio is the share of participants ranked below this user, with (total -
                // ranking) * 100 / total; e.g. total 200 and rank 51 give 14900 / 200, floored to
                // 74. Rank 1 is forced to 100 because rank 1 out of 1 would otherwise give 0, and
                // a rank or total of 0 leaves 0.
                int ratio = 0;
                if (topBean.getRanking() == 1) {
                    ratio = 100;
                } else if (topBean.getRanking() != 0 && totalJoinCount != 0) {
                    ratio = (int) Math.floor((totalJoinCount - topBean.getRanking()) * 100 / totalJoinCount);
                }

                // orderType is "month" when the stored "vip" preference is true and "free"
                // otherwise; userId is the shown user while selfUserId is the viewer's id from
                // AppConstants.
                StringBuilder builder = new StringBuilder(AppConstants.clockInShareUrl)
                        .append("?nickname=" + userNameView.getText().toString())
                        .append("&avatar=" + ImageLoader.getImageUrl(topBean.getAvatar()))
                        .append("&ranking=" + topBean.getRanking())
                        .append("&signCount=" + topBean.getSignCount())
                        .append("&gender=" + topBean.getGender())
                        .append("&ratio=" + ratio)
                        .append("&userId=" + topBean.getUserId())
                        .append("&orderType=" + (PreferenceUtils.getBoolean(ClockInDetailActivity.this, "vip", false) ? "month" : "free"))
                        .append("&selfUserId=" + AppConstants.userId)
                        .append("&platform=" + AppConstants.platform)
                        .append("&appCode=" + AppConstants.appCode)
                        .append("&apiUrl=" + AppConstants.apiUrl);

                // pageTag is the field inherited from BaseActivity; this activity never assigns
                // it.
                new ShareDialog.Builder(ClockInDetailActivity.this)
                        .setTitle(title).setUrl(builder.toString())
                        .setDescription("身材有道").setPageTag(pageTag)
                        .builder().show();

            }
        });
    }

    //是否是自己
    private boolean isSelf() {
        // Compares the account UUID with the shown user's id; each call asks AccountManager again.
        String userId = AccountManager.getInstance(this).getUUID();
        return userId.equals(topBean.getUserId());
    }

    /**
     * 更新点赞状态
     *
     * @param liked 是否被点赞过
     */
    private void updateLikeButton(final boolean liked) {
        // Redraws the icon and text colour, then replaces the click listener; the listener
        // captures liked, so a button drawn as liked answers taps with a toast and sends nothing.
        Drawable drawable;
        if (liked) {
            drawable = DrawableUtils.getDrawable(this, R.drawable.ic_dynamic_like_highlight);
        } else {
            drawable = DrawableUtils.getDrawable(this, R.drawable.ic_dynamic_like);
        }
        // setCompoundDrawables draws using the drawable's bounds, so the bounds must be set here
        // or the icon has no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        likeButton.setCompoundDrawables(drawable, null, null, null);
        likeButton.setTextColor(getResources().getColor(liked ? R.color.color_prominent : R.color.text_child_color));

        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liked) {
                    showToast("您已经表扬过 TA 了");
                } else {
                    likeUser();
                }
            }
        });
    }

    /**
     * 获取点赞状态
     */
    private void loadLikeState() {
        // The query asks about the shown user through setCodes and reads back a result map keyed
        // by user id; only a TRUE entry counts as liked.
        LikeOperateRequest request = new LikeOperateRequest();
        request.setAppCode(AppConstants.appCode);
        request.setUserId(AppConstants.userId);
        request.setCodes(topBean.getUserId());
        request.setActionType("like");
        request.setType(typeCode);
        ApiClient.getInstance().operateLike(request, new ApiClient.ApiCallback<BaseResponseBean<CheckResultResponseBean>>() {
            @Override
            public void success(BaseResponseBean<CheckResultResponseBean> bean) {
                // A non-zero code runs neither branch, so the button keeps whatever state and
                // listener it had before.
                if (bean.getCode() == 0) {
                    CheckResultResponseBean data = bean.getData();
                    // A missing data object, a missing map, or a null or false entry all draw the
                    // not-liked state.
                    if (data != null && data.getResult() != null && Boolean.TRUE.equals(data.getResult().get(topBean.getUserId()))) {
                        ClockInDetailActivity.this.updateLikeButton(true);
                    } else {
                        ClockInDetailActivity.this.updateLikeButton(false);
                    }
                }
            }

            @Override
            public void failure(String msg) {
                // On network failure the button is still drawn as not liked, so a tap can still
                // send a like.
                showToast("获取点赞信息失败！");
                ClockInDetailActivity.this.updateLikeButton(false);
            }
        });
    }

    //点赞
    private void likeUser() {
        // Sends one like for the shown user, with the account UUID as the liker, using setCode
        // rather than the setCodes used by the query.
        LikeOperateRequest request = new LikeOperateRequest();
        request.setAppCode(AppConstants.appCode);
        request.setUserId(AccountManager.getInstance(this).getUUID());
        request.setType(typeCode);
        request.setCode(topBean.getUserId());
        request.setActionType("like");
        ApiClient.getInstance().likeOperate(request, new ApiClient.ApiCallback<BaseResponseBean<Object>>() {
            @Override
            public void success(BaseResponseBean<Object> bean) {
                if (bean.getCode() == 0) {
                    showToast("点赞成功！");
                    ClockInDetailActivity.this.updateLikeButton(true);
                    // The count shown is topBean's original like count plus one; the button is now
                    // drawn as liked, so this screen cannot add a second increment.
                    likeCountView.setText((topBean.getLikeCount() + 1) + "");
                } else {
                    showToast("点赞失败！");
                }
            }

            @Override
            public void failure(String msg) {
                showToast("点赞失败！");
            }
        });
    }

    /**
     * 获取关注状态
     */
    private void loadFollowState() {
        // Asks whether the current account (fansId) follows the shown user (userId).
        CommunityFollowRequestBean bean = new CommunityFollowRequestBean();
        bean.setAppCode(AppConstants.appCode);
        bean.setUserId(topBean.getUserId());
        bean.setFansId(AccountManager.getInstance(this).getUUID());

        ApiClient.getInstance().checkFollow(bean, new ApiClient.ApiCallback<BaseResponseBean<Object>>() {
            @Override
            public void success(BaseResponseBean<Object> bean) {
                if (bean.getCode() == 0) {
                    try {
                        // data is turned into a string and parsed as JSON with a boolean
                        // "followed"; a missing key or non-JSON text throws JSONException and
                        // falls back to not followed.
                        boolean followed = new JSONObject(bean.getData().toString()).getBoolean("followed");
                        ClockInDetailActivity.this.updateFollowButton(followed);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("获取关注信息失败！");
                        ClockInDetailActivity.this.updateFollowButton(false);
                    }
                } else {
                    showToast("获取关注信息失败！");
                    // Every error path draws the button as not followed, so the user can still try
                    // to follow.
                    ClockInDetailActivity.this.updateFollowButton(false);
                }
            }

            @Override
            public void failure(String msg) {
                showToast("获取关注信息失败！");
                ClockInDetailActivity.this.updateFollowButton(false);
            }
        });
    }

    /**
     * 更新关注按钮状态
     *
     * @param followed 是否已关注
     */
    private void updateFollowButton(final boolean followed) {
        // The button must be made visible here because it may still be hidden; activated is set
        // only while the user is not yet followed.
        concernButton.setVisibility(View.VISIBLE);
        concernButton.setActivated(!followed);
        concernButton.setText(followed ? "已关注" : "+关注");
        // The listener captures followed, so each tap asks for the opposite state, and a
        // successful reply redraws the button and binds a new listener.
        concernButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow(!followed);
            }
        });
    }

    /**
     * 关注或取消关注
     *
     * @param follow true 关注， false 取消关注
     */
    private void toggleFollow(boolean follow) {
        // Uses the same user and fan pairing as loadFollowState.
        CommunityFollowRequestBean bean = new CommunityFollowRequestBean();
        bean.setAppCode(AppConstants.appCode);
        bean.setUserId(topBean.getUserId());
        bean.setFansId(AccountManager.getInstance(this).getUUID());

        if (follow) {
            ApiClient.getInstance().followCommunityUser(bean, new ApiClient.ApiCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> bean) {
                    if (bean.getCode() == 0) {
                        ClockInDetailActivity.this.updateFollowButton(true);
                        showToast("关注成功！");
                    } else if (bean.getCode() == 27001) {
                        showToast("你已关注过了！");
                    } else {
                        // For other codes, the server's own text is preferred over the generic
                        // message.
                        if (!TextUtils.isEmpty(bean.getText())) {
                            showToast(bean.getText());
                        } else {
                            showToast("关注失败！");
                        }
                    }
                }

                @Override
                public void failure(String msg) {
                    showToast("关注失败！");
                }
            });
        } else {
            ApiClient.getInstance().unfollowCommunityUser(bean, new ApiClient.ApiCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> bean) {
                    if (bean.getCode() == 0) {
                        ClockInDetailActivity.this.updateFollowButton(false);
                        showToast("取消关注成功！");
                    } else if (bean.getCode() == 27002) {
                        showToast("你已取消关注过了！");
                    } else {
                        if (!TextUtils.isEmpty(bean.getText())) {
                            showToast(bean.getText());
                        } else {
                            showToast("取消关注失败！");
                        }
                    }
                }

                @Override
                public void failure(String msg) {
                    showToast("取消关注失败！");
                }
            });
        }
    }
}
