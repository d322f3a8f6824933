/*
 * Shows a list of users as RecyclerView rows, each with an avatar, a name and a follow toggle, and
 * sends follow or unfollow requests through HealthApi2. setUsers replaces the list and redraws
 * every row. onCreateViewHolder records the parent's Context, which each later bind, request and
 * toast reads. onBindViewHolder fills a row and hands the follow button to bindFollowButton, whose
 * click runs updateFollow with the opposite state. Only a response with code 0 rebinds the button
 * to the new state; any other result leaves it unchanged and shows a toast instead.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.DynamicUserBean;
import com.torrono.mobile.health.bean.request.CommunityFollowRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.dynamic.activity.PersonalHomepageActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.health.tool.UserInfoHelper;

import account.AccountHelper;

import java.util.List;

public class FollowUserAdapter extends RecyclerView.Adapter<FollowUserAdapter.UserViewHolder> {
    /**
     * Null until the first onCreateViewHolder call sets it from the parent view; image loading,
     * navigation, the account lookup and toasts all use it.
     */
    private Context context;

    @Override
    public int getItemCount() {
        // A null list, before setUsers has been called, counts as zero rows instead of failing.
        return users == null ? 0 : users.size();
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {

        DynamicUserBean userBean = users.get(position);
        // Holders are reused, so an empty avatar URL clears the image and removes the click
        // listener; otherwise the row would keep the previous user's picture and homepage link.
        if (!TextUtils.isEmpty(userBean.getAvatar())) {
            UserInfoHelper.loadImageWithPlaceholder(context, holder.avatar, userBean.getAvatar(), true);
            holder.avatar.setOnClickListener(view -> {
                openHomepage(userBean, view);
            });
        } else {
            Glide.with(context).clear(holder.avatar);
            holder.avatar.setOnClickListener(null);
        }
        // The name falls back from role name to user ID. If both are empty, setText is skipped and
        // the TextView keeps whatever text it already held.
        String displayName;
        if (!TextUtils.isEmpty(userBean.getRoleName())) {
            displayName = userBean.getRoleName();
        } else {
            displayName = userBean.getUserId();
        }
        if (!TextUtils.isEmpty(displayName)) {
            holder.nickname.setText(displayName);
        }
        // Rows with no user ID, and the row whose ID equals the signed-in account's UUID, get no
        // follow button, so the current user is never offered a follow of their own account.
        if (TextUtils.isEmpty(userBean.getUserId()) || AccountHelper.getInstance(context).getUUID().equals(userBean.getUserId())) {
            holder.followButton.setVisibility(View.GONE);
        } else {
            bindFollowButton(userBean.getUserId(), holder.followButton, userBean.isFollowed());
        }
    }

    /**
     * The clicked view is not used; only the user ID is passed to the homepage screen.
     */
    private void openHomepage(DynamicUserBean userBean, View view) {
        PersonalHomepageActivity.start(context, userBean.getUserId());
    }

    /**
     * Requests the opposite of the state the button was bound with: a button bound with
     * followed=false sends a follow request.
     */
    private void onFollowClick(String userId, TextView button, boolean followed, View v) {
        updateFollow(userId, button, !followed);
    }

    /**
     * Puts the button into one follow state: activated with "+关注" when not followed, not activated
     * with "已关注" when followed. The click listener captures this state, so rebinding after a
     * successful request also makes the next click go the other way.
     */
    private void bindFollowButton(String userId, TextView button, boolean followed) {
        button.setVisibility(View.VISIBLE);
        button.setActivated(!followed);
        button.setText(followed ? "已关注" : "+关注");
        button.setOnClickListener(v -> onFollowClick(userId, button, followed, v));
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Capturing the context here, rather than in a constructor, means no other member can work
        // before the first holder exists.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_follow, parent, false);
        return new UserViewHolder(view);
    }

    /**
     * Builds one request with the app code, the target user's ID and the current account's UUID as
     * the fan ID, then calls the follow or unfollow endpoint according to isFollow. The button
     * changes only when the response code is 0.
     */
    private void updateFollow(String userId, TextView button, boolean isFollow) {
        CommunityFollowRequestBean requestBody = new CommunityFollowRequestBean();
        requestBody.setAppCode(AppConfig.appCode);
        requestBody.setUserId(userId);
        requestBody.setFansId(AccountHelper.getInstance(context).getUUID());
        if (isFollow) {
            HealthApi2.getInstance().followCommunityUser(requestBody, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> response) {
                    if (response.getCode() == 0) {
                        bindFollowButton(userId, button, isFollow);
                    } else {
                        // A non-empty server message is shown in preference to the fixed fallback
                        // text.
                        if (!TextUtils.isEmpty(response.getText())) {
                            ToastHelper.makeToast(context, response.getText(), 0).show();
                        } else {
                            ToastHelper.makeToast(context, "关注失败！", 0).show();
                        }
                    }
                }

                @Override
                public void failure(String message) {
                    ToastHelper.makeToast(context, "关注失败！", 0).show();
                }
            });
        } else {
            HealthApi2.getInstance().unfollowCommunityUser(requestBody, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> response) {
                    if (response.getCode() == 0) {
                        bindFollowButton(userId, button, isFollow);
                    } else {
                        if (!TextUtils.isEmpty(response.getText())) {
                            ToastHelper.makeToast(context, response.getText(), 0).show();
                        } else {
                            ToastHelper.makeToast(context, "取消关注失败！", 0).show();
                        }
                    }
                }

                @Override
                public void failure(String message) {
                    ToastHelper.makeToast(context, "取消关注失败！", 0).show();
                }
            });
        }
    }

    /**
     * Holds the avatar, name and follow-button views, looked up once per inflated item_user_follow
     * layout.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatar;
        private final TextView followButton;
        private final TextView nickname;

        public UserViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.avatar);
            nickname = view.findViewById(R.id.nickname);
            followButton = view.findViewById(R.id.follow_button);
        }
    }

    private List<DynamicUserBean> users;

    /**
     * Keeps the caller's list object as it is and redraws every row.
     */
    public void setUsers(List<DynamicUserBean> users) {
        this.users = users;
        notifyDataSetChanged();
    }
}
