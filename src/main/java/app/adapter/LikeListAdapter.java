/*
 * Lists the users who liked a post, each row with an avatar, a name and a follow toggle.
 * onBindViewHolder fills a row and, for users other than the signed-in one, hands the toggle to
 * bindFollowButton. Its listener inverts the displayed state and calls updateFollow, which sends
 * follow or unfollow with the signed-in user as the fan. The button is rebound only when the
 * server returns code 0. The context comes from onCreateViewHolder.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.DynamicDetailBean;
import com.torrono.mobile.health.bean.request.CommunityFollowRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.dynamic.activity.PersonalHomepageActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.health.tool.UserInfoHelper;

import account.AccountHelper;

import java.util.List;

public class LikeListAdapter extends RecyclerView.Adapter<LikeListAdapter.LikeViewHolder> {
    /**
     * Assigned in onCreateViewHolder and used by binding, toasts and the account lookup.
     */
    private Context context;
    private List<DynamicDetailBean.LikeListBean> likes;

    // true follows the user, false unfollows
    private void updateFollow(String userId, TextView textView, boolean currentFollowed) {
        // The user to follow goes in userId, and the current account's UUID goes in fansId.
        CommunityFollowRequestBean follow = new CommunityFollowRequestBean();
        follow.setAppCode(AppConfig.appCode);
        follow.setUserId(userId);
        follow.setFansId(AccountHelper.getInstance(context).getUUID());
        if (currentFollowed) {
            HealthApi2.getInstance().followCommunityUser(follow, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> item) {
                    if (item.getCode() == 0) {
                        bindFollowButton(userId, textView, true);
                    } else if (item.getCode() == 27001) {
                        ToastHelper.makeToast(context, "你已关注过了！", Toast.LENGTH_SHORT).show();
                    } else if (!TextUtils.isEmpty(item.getText())) {
                        ToastHelper.makeToast(context, item.getText(), Toast.LENGTH_SHORT).show();
                    } else {
                        ToastHelper.makeToast(context, "关注失败！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(@Nullable String exception) {
                    ToastHelper.makeToast(context, "关注失败！", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            HealthApi2.getInstance().unfollowCommunityUser(follow, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> item) {
                    if (item.getCode() == 0) {
                        bindFollowButton(userId, textView, false);
                    } else if (item.getCode() == 27002) {
                        ToastHelper.makeToast(context, "你已取消关注过了！", Toast.LENGTH_SHORT).show();
                    } else if (!TextUtils.isEmpty(item.getText())) {
                        ToastHelper.makeToast(context, item.getText(), Toast.LENGTH_SHORT).show();
                    } else {
                        ToastHelper.makeToast(context, "取消关注失败！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(@Nullable String exception) {
                    ToastHelper.makeToast(context, "取消关注失败！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void openHomepage(DynamicDetailBean.LikeListBean like, View view) {
        PersonalHomepageActivity.start(context, like.getUserId());
    }

    private void onFollowClick(String userId, TextView textView, boolean currentFollowed, View view) {
        updateFollow(userId, textView, !currentFollowed);
    }

    /**
     * currentFollowed is the state to show. Activated is set to its opposite, so the
     * not-yet-followed look is the activated one. The captured value makes the next tap request
     * the opposite change.
     */
    private void bindFollowButton(String userId, TextView textView, boolean currentFollowed) {
        textView.setVisibility(View.VISIBLE);
        textView.setActivated(!currentFollowed);
        textView.setText(currentFollowed ? "已关注" : "+关注");
        textView.setOnClickListener(view -> onFollowClick(userId, textView, currentFollowed, view));
    }

    @Override
    public int getItemCount() {
        return likes == null ? 0 : likes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LikeViewHolder holder, int position) {
        final DynamicDetailBean.LikeListBean like = likes.get(position);
        // Clearing Glide and the listener when there is no avatar keeps a recycled row from
        // showing or opening a previous user.
        if (!TextUtils.isEmpty(like.getAvatar())) {
            UserInfoHelper.loadImageWithPlaceholder(context, holder.avatar, like.getAvatar(), true);
            holder.avatar.setOnClickListener(view -> openHomepage(like, view));
        } else {
            Glide.with(context).clear(holder.avatar);
            holder.avatar.setOnClickListener(null);
        }
        String roleName;
        if (TextUtils.isEmpty(like.getRoleName())) {
            roleName = like.getUserId();
        } else {
            roleName = like.getRoleName();
        }
        // If both the role name and the user id are empty, the name view is left as it was.
        if (!TextUtils.isEmpty(roleName)) {
            holder.name.setText(roleName);
        }
        // Rows without a user id, and the signed-in user's own row, get no follow button. It is
        // hidden so a recycled row does not keep one.
        if (!TextUtils.isEmpty(like.getUserId()) && !AccountHelper.getInstance(context).getUUID().equals(like.getUserId())) {
            bindFollowButton(like.getUserId(), holder.followButton, like.getFollowed());
        } else {
            holder.followButton.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public LikeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_like_list, parent, false);
        return new LikeViewHolder(view);
    }

    public void setData(List<DynamicDetailBean.LikeListBean> likes) {
        this.likes = likes;
        notifyDataSetChanged();
    }

    static class LikeViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TextView followButton;

        public LikeViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            name = itemView.findViewById(R.id.tv_name);
            followButton = itemView.findViewById(R.id.tv_follow_button);
        }
    }
}
