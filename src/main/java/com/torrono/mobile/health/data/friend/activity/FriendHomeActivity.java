/*
 * Shows another user's profile card in one of three modes chosen from the launch intent: a search
 * result, an incoming friend request, or an existing friend. The main button's action changes with
 * the mode. onCreate turns the extras into pageType, and initView copies the active bean's avatar,
 * display name and id into shared fields. The remark, add, accept, delete and data-view flows then
 * read those fields. A new remark is sent to the sensitive-word check first and is submitted only
 * if the check returns code 0. It stays in remarkName, so a later add or accept request carries it
 * too. The delete menu is hidden in search mode.
 */
package com.torrono.mobile.health.data.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewNoToolbarActivity;

import com.google.gson.Gson;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.bean.ThirdUserInfoBean;
import com.torrono.mobile.health.bean.request.CheckSensitiveStringRequestBean;
import com.torrono.mobile.health.bean.request.DeleteFriendRequestBean;
import com.torrono.mobile.health.bean.request.FriendInfoRequestBean;
import com.torrono.mobile.health.bean.request.HandleFriendRequestBean;
import com.torrono.mobile.health.bean.request.RemarkFriendRequestBean;
import com.torrono.mobile.health.bean.request.SendFriendRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.FriendInfoBean;
import com.torrono.mobile.health.bean.response.FriendRequestBean;
import com.torrono.mobile.health.bean.response.SearchUserResultBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.ActionDialog;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.data.friend.FriendRemarkDialog;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.mobile.health.tool.UserInfoHelper;

public class FriendHomeActivity extends BaseButterKnifeActivity {

    /**
     * Created on the thread that builds the activity, so posted runnables run on that thread's
     * looper; hideMenuDelayed uses it to run a step after onCreate returns.
     */
    private final Handler handler = new Handler();

    @BindView(R.id.cl_info)
    ConstraintLayout clInfo;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.btn_remark)
    TextView btnRemark;
    @BindView(R.id.btn_add)
    TextView btnAdd;

    /**
     * Only the bean that matches pageType is set for a launch; the other two stay null, so code
     * may read only the bean for the current mode.
     */
    private FriendRequestBean friendRequest;
    private FriendInfoBean friendInfo;
    private SearchUserResultBean searchResult;
    /**
     * Holds a remark that passed the sensitive check; empty means none. The add and accept
     * requests include it only when it is non-empty, and each clears it after its request
     * succeeds.
     */
    private String remarkName = "";
    /**
     * Filled by initView from whichever bean is active and read later by the remark, preview and
     * request methods.
     */
    private String userId = "";
    /**
     * Display name: the remark name when the bean has a non-empty one, otherwise the bean's own
     * name; after a successful remark it holds the new remark.
     */
    private String nickname = "";
    private String avatarUrl = "";
    private int pageType = 0; // 0-搜索添加页 1-好友请求 2-好友主页
    /**
     * First item of the inflated menu; null until onCreateOptionsMenu has run, which is why
     * hideOptionMenu checks for null.
     */
    private MenuItem optionMenuItem;
    /**
     * Kept in a field so the sensitive-check callback can dismiss the dialog after the remark is
     * accepted.
     */
    private FriendRemarkDialog remarkDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.activity_friend_home);
        // The extras are checked in the order search, request, info, and each match overwrites
        // pageType, so the last one present wins. For example, an intent with both search_result
        // and friend_info gives pageType 2. If none is present, pageType stays 0 with a null
        // searchResult, and initView would dereference it, so each launch must supply one extra.
        if (getIntent().getSerializableExtra("search_result") != null) {
            searchResult = (SearchUserResultBean) getIntent().getSerializableExtra("search_result");
            pageType = 0;
        }
        if (getIntent().getSerializableExtra("friend_request") != null) {
            friendRequest = (FriendRequestBean) getIntent().getSerializableExtra("friend_request");
            pageType = 1;
        }
        if (getIntent().getSerializableExtra("friend_info") != null) {
            friendInfo = (FriendInfoBean) getIntent().getSerializableExtra("friend_info");
            pageType = 2;
        }
        // initView must run after pageType is chosen because it branches on it; hideMenuDelayed
        // also reads pageType.
        initView();
        hideMenuDelayed();
        initExtras();
    }

    private void initExtras() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_friend_delete, menu);
        // Takes the first item of the menu, so the delete menu resource must define at least one
        // item.
        optionMenuItem = menu.getItem(0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This first dialog only offers the delete action; the confirmation dialog and the
        // mode-specific request come from showDeleteConfirm.
        if (item.getItemId() == R.id.menu_friend_delete) {
            new ActionDialog.Builder(this)
                    .setAction("删除", (dialog, widget) -> {
                        dialog.dismiss();
                        showDeleteConfirm();
                    })
                    .setCancelButton("取消",  (dialog, widget) ->{
                            dialog.dismiss();
                    })
                    .build()
                    .show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called from onCreate, when optionMenuItem may not exist yet. Posting defers the hide to a
     * later turn of the main looper, and hideOptionMenu does nothing if the item is still null.
     */
    private void hideMenuDelayed() {
        if (pageType == 0) {
            handler.post(this::hideOptionMenu);
        }
    }

    private void hideOptionMenu() {
        if (optionMenuItem != null) {
            optionMenuItem.setVisible(false);
        }
    }

    /**
     * Each branch reads avatar, gender, display name and id from its own bean into the shared
     * fields, then fills the card and sets the title. Only the gender "M" gets the male icon; any
     * other value, including null, gets the female icon. An empty avatar, name or id leaves that
     * view as the layout set it.
     */
    private void initView() {
        String title;
        if (pageType == 0) {
            avatarUrl = searchResult.getAvatar();
            String sex = searchResult.getGender();
            nickname = !TextUtils.isEmpty(searchResult.getRemarkName()) ? searchResult.getRemarkName() : searchResult.getNickname();
            userId = searchResult.getUserId();
            btnAdd.setText("添加到亲友成员");
            title = "搜索添加";
            if (!TextUtils.isEmpty(avatarUrl)) {
                UserInfoHelper.loadImageWithPlaceholder(this, ivAvatar, avatarUrl, true);
            }
            if ("M".equals(sex)) {
                ivGender.setImageResource(R.mipmap.ic_user_gender_m);
            } else {
                ivGender.setImageResource(R.mipmap.ic_user_gender_f);
            }
            if (!TextUtils.isEmpty(nickname)) {
                tvNickname.setText(nickname);
            }
            if (!TextUtils.isEmpty(userId)) {
                tvUserId.setText("账号ID:" + userId);
            }
        } else if (pageType == 1) {
            avatarUrl = friendRequest.getFriendAvatar();
            String sex = friendRequest.getFriendGender();
            nickname = !TextUtils.isEmpty(friendRequest.getRemarkName()) ? friendRequest.getRemarkName() : friendRequest.getFriendName();
            userId = friendRequest.getFriendId();
            title = "亲友请求";
            // A request whose status is "accepted" leaves the button nothing to do, so it is
            // removed; acceptFriendRequest hides it the same way after a successful accept.
            if ("accepted".equals(friendRequest.getStatus())) {
                btnAdd.setVisibility(View.GONE);
            } else {
                btnAdd.setText("通过验证并添加");
            }
            if (!TextUtils.isEmpty(avatarUrl)) {
                UserInfoHelper.loadImageWithPlaceholder(this, ivAvatar, avatarUrl, true);
            }
            if ("M".equals(sex)) {
                ivGender.setImageResource(R.mipmap.ic_user_gender_m);
            } else {
                ivGender.setImageResource(R.mipmap.ic_user_gender_f);
            }
            if (!TextUtils.isEmpty(nickname)) {
                tvNickname.setText(nickname);
            }
            if (!TextUtils.isEmpty(userId)) {
                tvUserId.setText("账号ID:" + userId);
            }
        } else {
            String sex;
            nickname = !TextUtils.isEmpty(friendInfo.getRemarkName()) ? friendInfo.getRemarkName() : friendInfo.getFriendName();
            // Builds the title from the display name, so a new remark must rebuild it;
            // submitRemark does this only for pageType 2.
            title = nickname + "的主页";
            avatarUrl = friendInfo.getFriendAvatar();
            sex = friendInfo.getFriendGender();
            userId = friendInfo.getFriendId();
            btnAdd.setText("查看数据");
            if (!TextUtils.isEmpty(avatarUrl)) {
                UserInfoHelper.loadImageWithPlaceholder(this, ivAvatar, avatarUrl, true);
            }
            if ("M".equals(sex)) {
                ivGender.setImageResource(R.mipmap.ic_user_gender_m);
            } else {
                ivGender.setImageResource(R.mipmap.ic_user_gender_f);
            }
            if (!TextUtils.isEmpty(nickname)) {
                tvNickname.setText(nickname);
            }
            if (!TextUtils.isEmpty(userId)) {
                tvUserId.setText("账号ID:" + userId);
            }
        }
        setTitle2(title);
    }

    @OnClick(R.id.iv_avatar)
    public void avatarPreview() {
        // avatarUrl is passed through toFullUrl before preview; an empty avatarUrl still opens the
        // preview.
        startActivity(
                new BGAPhotoPreviewNoToolbarActivity.IntentBuilder(this)
                        .saveImgDir(null)
                        .previewPhoto(UserInfoHelper.toFullUrl(avatarUrl))
                        .build());
    }

    @OnClick(R.id.btn_remark)
    public void setRemark() {
        // A new dialog is made on each click and pre-filled with the current display name, which
        // may be the remark or the user's own name.
        remarkDialog = new FriendRemarkDialog(this);
        remarkDialog.setInitialRemark(nickname);
        remarkDialog.setOnRemarkListener(this::onRemarkConfirmed);
        remarkDialog.show();
    }

    @OnClick(R.id.btn_add)
    public void doActionByType() {
        if (pageType == 0) {
            if (AppConfig.userId.equals(searchResult.getUserId())) {
                showToastMessage("不可添加自己");
            } else {
                sendFriendRequest();
            }
        } else if (pageType == 1) {
            new MyAlertDialog.Builder(this)
                    .setMessage("验证通过之后，您的各项硬件数据将可互相查阅")
                    .setNegativeButton("取消",  (dialog, widget) ->{
                        dialog.dismiss();
                    })
                    .setPositiveButton("确认", (dialog, widget) ->{
                        dialog.dismiss();
                        acceptFriendRequest();
                    })
                    .build()
                    .show();
        } else {
            FriendDataActivity.start(this, nickname, friendInfo.getFriendId());
        }
    }

    private void onRemarkConfirmed(String remarkName) {
        checkRemarkText(remarkName);
    }

    /**
     * Only the response code is read: code 0 stores the remark, closes the dialog and calls
     * submitRemark. Any other code shows a toast and leaves the dialog open so the user can edit.
     * A failure does nothing, so the dialog stays open.
     */
    private void checkRemarkText(String remarkName) {
        CheckSensitiveStringRequestBean request = new CheckSensitiveStringRequestBean();
        request.setAppCode(AppConfig.appCode);
        request.setText(remarkName);
        ApiClient.getInstance().checkSensitiveString(request, new ApiClient.ResponseCallback<BaseResponseBean<Boolean>>() {
            @Override
            public void success(BaseResponseBean<Boolean> body) {
                if (body.getCode() == 0) {
                    FriendHomeActivity.this.remarkName = remarkName;
                    if (remarkDialog != null && remarkDialog.isShowing()) {
                        remarkDialog.dismiss();
                    }
                    submitRemark();
                } else {
                    showToastMessage("备注含有敏感字符，请重新输入");
                }
            }

            @Override
            public void failure(String msg) {
            }
        });
    }

    /**
     * Posts the remark for the friend in userId on behalf of AppConfig.userId. On code 0 it
     * updates the display name, the card label and, for a friend page, the title. A non-zero code
     * only hides the loading view.
     */
    private void submitRemark() {
        showDefaultLoading();
        RemarkFriendRequestBean request = new RemarkFriendRequestBean();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AppConfig.userId);
        request.setFriendId(userId);
        request.setRemarkName(remarkName);
        ApiClient.getInstance().remarkFriend(request, new ApiClient.ResponseCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> body) {
                hideLoading();
                if (body.getCode() == 0) {
                    nickname = remarkName;
                    if (pageType == 2) {
                        setTitle2(nickname + "的主页");
                    }
                    showToastMessage("备注成功");
                    tvNickname.setText(nickname);
                }
            }

            @Override
            public void failure(String msg) {
                hideLoading();
                showToastMessage("备注失败");
            }
        });
    }

    /**
     * Sender details come from the current user's profile JSON stored under "user_info" and parsed
     * with Gson; if nothing is stored, no request is sent and no message appears.
     */
    private void sendFriendRequest() {
        String json = SharedPrefsUtils.getString2(this, "user_info", "");
        if (!TextUtils.isEmpty(json)) {
            ThirdUserInfoBean userInfo = new Gson().fromJson(json, ThirdUserInfoBean.class);
            SendFriendRequestBean request = new SendFriendRequestBean();
            request.setAppCode(AppConfig.appCode);
            request.setUserId(AppConfig.userId);
            request.setUserAvatar(userInfo.getHeadimgurl());
            request.setUserName(userInfo.getNickname());
            request.setUserGender(userInfo.getSex());
            request.setFriendAvatar(searchResult.getAvatar());
            request.setFriendGender(searchResult.getGender());
            request.setFriendId(searchResult.getUserId());
            // The friend name sent here is the search hit's own nickname, not the display name,
            // which may be a remark.
            request.setFriendName(searchResult.getNickname());
            if (!TextUtils.isEmpty(remarkName)) {
                request.setRemarkName(remarkName);
            }
            ApiClient.getInstance().sendFriendRequest(request, new ApiClient.ResponseCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> body) {
                    // Code 0 clears remarkName so it is not reused. Codes 10801 and 10803 get
                    // their own toasts; any other code or a failure shows nothing.
                    if (body.getCode() == 0) {
                        showToastMessage("请求发送成功");
                        remarkName = "";
                    } else if (body.getCode() == 10801) {
                        showToastMessage("添加请求已发送请等待答复");
                    } else if (body.getCode() == 10803) {
                        showToastMessage("亲友已添加");
                    }
                }

                @Override
                public void failure(String msg) {
                }
            });
        }
    }

    private void acceptFriendRequest() {
        HandleFriendRequestBean request = new HandleFriendRequestBean();
        request.setAppCode(AppConfig.appCode);
        request.setMessageId(friendRequest.getMessageId());
        // Sends the same status string that initView checks to hide the button when the page is
        // reopened.
        request.setMessageStatus("accepted");
        if (!TextUtils.isEmpty(remarkName)) {
            request.setRemarkName(remarkName);
        }
        ApiClient.getInstance().handleFriendRequest(request, new ApiClient.ResponseCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> body) {
                if (body.getCode() == 0) {
                    showToastMessage("添加成功");
                    btnAdd.setVisibility(View.GONE);
                    remarkName = "";
                } else {
                    showToastMessage(body.getText());
                }
            }

            @Override
            public void failure(String msg) {
                showToastMessage("添加失败");
            }
        });
    }

    /**
     * Used in request mode; it identifies the record by both the friend id and the request's
     * message id. On code 0 it closes the page.
     */
    private void deleteFriendRequest() {
        DeleteFriendRequestBean request = new DeleteFriendRequestBean();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AppConfig.userId);
        request.setFriendId(friendRequest.getFriendId());
        request.setMessageId(friendRequest.getMessageId());
        ApiClient.getInstance().deleteFriend(request, new ApiClient.ResponseCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> body) {
                if (body.getCode() == 0) {
                    showToastMessage("删除成功");
                    finish();
                } else {
                    showToastMessage(body.getText());
                }
            }

            @Override
            public void failure(String msg) {
                showToastMessage("删除失败");
            }
        });
    }

    /**
     * Used in friend mode; it identifies the friend by id only. On code 0 it closes the page, and
     * otherwise it shows the server's text.
     */
    private void deleteFriend() {
        FriendInfoRequestBean request = new FriendInfoRequestBean();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AppConfig.userId);
        request.setFriendId(friendInfo.getFriendId());
        ApiClient.getInstance().deleteFriend(request, new ApiClient.ResponseCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> body) {
                if (body.getCode() == 0) {
                    showToastMessage("删除成功");
                    finish();
                } else {
                    showToastMessage(body.getText());
                }
            }

            @Override
            public void failure(String msg) {
                showToastMessage("删除失败");
            }
        });
    }

    private void showDeleteConfirm() {
        new MyAlertDialog.Builder(this)
                .setMessage(pageType == 2 ? "确定要删除亲友吗？" : "确定要删除吗？")
                .setNegativeButton("取消", (dialog, widget) ->{
                    dialog.dismiss();
                })
                .setPositiveButton("确认", (dialog, widget) ->{
                    dialog.dismiss();
                    // In mode 0 confirming does nothing, since neither delete applies to a search
                    // result.
                    if (pageType == 1) {
                        deleteFriendRequest();
                    } else if (pageType == 2) {
                        deleteFriend();
                    }
                })
                .build()
                .show();
    }

    /**
     * Each starter puts its bean under the key that onCreate reads, so the key chosen here decides
     * the page mode.
     */
    public static void startWithSearchResult(Context context, SearchUserResultBean data) {
        Intent intent = new Intent(context, FriendHomeActivity.class);
        intent.putExtra("search_result", data);
        context.startActivity(intent);
    }

    public static void startWithFriendRequest(Context context, FriendRequestBean data) {
        Intent intent = new Intent(context, FriendHomeActivity.class);
        intent.putExtra("friend_request", data);
        context.startActivity(intent);
    }

    public static void startWithFriendInfo(Context context, FriendInfoBean data) {
        Intent intent = new Intent(context, FriendHomeActivity.class);
        intent.putExtra("friend_info", data);
        context.startActivity(intent);
    }
}
