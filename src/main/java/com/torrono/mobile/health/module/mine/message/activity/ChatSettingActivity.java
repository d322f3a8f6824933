/*
 * Shows and edits the chat settings for one other user: the avatar and nickname from the launching
 * intent, a follow button, and three switches for do-not-disturb, pin-to-top and block.
 * loadChatSetting fetches the server state, stores it in the three boolean fields and pushes it
 * into the switches and the follow button. It runs from initData, after a successful follow or
 * unfollow, and on each FollowStatusChangeEvent. Each switch listener compares the new switch
 * position with its stored field and calls the server only when they differ, then overwrites the
 * field with the returned value. Every request except the follow changes reuses one lazily built
 * SsgChatRequestBean, so userId must already hold the intent value when getChatRequestBean first
 * runs, since the bean keeps the value it saw then.
 */
package com.torrono.mobile.health.module.mine.message.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.AbsBaseNormalActivity;
import com.torrono.mobile.health.bean.event.ChatClearRecordEvent;
import com.torrono.mobile.health.bean.event.FollowStatusChangeEvent;
import com.torrono.mobile.health.bean.request.CommunityFollowRequestBean;
import com.torrono.mobile.health.bean.request.SsgChatRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.ChatSettingBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.dynamic.activity.ContentReportActivity;
import com.torrono.mobile.health.dynamic.activity.PersonalHomepageActivity;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.view.SwitchItemView;

import image.ImageUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatSettingActivity extends AbsBaseNormalActivity {
    @BindView(R.id.imgHeader)
    ImageView imgHeader;
    @BindView(R.id.txtNickName)
    TextView txtNickName;
    @BindView(R.id.btnFollow)
    TextView btnFollow;
    @BindView(R.id.switchMessageDisturb)
    SwitchItemView switchMessageDisturb;
    @BindView(R.id.switchMessageTop)
    SwitchItemView switchMessageTop;
    @BindView(R.id.switchMessageBlock)
    SwitchItemView switchMessageBlock;

    /**
     * Last values the server reported for the three switches. Each update method uses its field to
     * drop a switch callback that carries the value already stored, so that callback sends no
     * request.
     */
    private boolean disturbChat, topChat, maskChat;
    private String userId, nickName, headUrl;
    /**
     * Built once by getChatRequestBean and shared by the load, clear and switch requests.
     */
    private SsgChatRequestBean chatRequestBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_setting;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setTitle2("聊天设置");

        // The extras are put there by start(). A missing extra leaves its field null, and the
        // nickname and avatar are then set from that null value.
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("userId");
            nickName = intent.getStringExtra("nickName");
            headUrl = intent.getStringExtra("headUrl");
        }
        txtNickName.setText(nickName);
        ImageUtils2.loadCircleImage(activity, headUrl, imgHeader);
    }

    @Override
    protected void initEvent() {
        // Each switch is routed to its own update method, which receives the switch and its new
        // checked state.
        switchMessageDisturb.setOnSwitchListener((view, check) -> updateDisturb(view, check));
        switchMessageTop.setOnSwitchListener((view, check) -> updateTop(view, check));
        switchMessageBlock.setOnSwitchListener((view, check) -> updateBlock(view, check));
    }

    @Override
    protected void initData() {
        loadChatSetting();
    }

    @OnClick({R.id.imgHeader, R.id.txtNickName, R.id.btnFollow, R.id.btnReport, R.id.btnClearRecord})
    public void onClick(View v) {
        // When isClickAllowed returns false, the click is dropped before any navigation or
        // request.
        if (!isClickAllowed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.imgHeader:
            case R.id.txtNickName:
                PersonalHomepageActivity.start(activity, userId);
                break;
            case R.id.btnFollow:
                // The selected state mirrors the relation set by loadChatSetting, which selects
                // the button for relation 2 or 3. A selected button therefore asks to unfollow,
                // and an unselected one asks to follow.
                boolean isFollow = btnFollow.isSelected();
                changeFollow(userId, !isFollow);
                break;
            case R.id.btnReport:
                ContentReportActivity.start(activity, userId, "report_user", userId);
                break;
            case R.id.btnClearRecord:
                // Clearing the record goes through ssgChat with the shared request bean. A
                // non-null response posts ChatClearRecordEvent carrying this userId, so
                // subscribers learn which conversation was cleared, and then shows the success
                // toast.
                ApiClient.getInstance().ssgChat(getChatRequestBean(), new ApiClient.ResponseCallback<BaseResponseBean<String>>() {
                    @Override
                    public void success(BaseResponseBean<String> bean) {
                        // A null response ends here silently, with neither the event nor a toast.
                        if (bean == null) {
                            return;
                        }
                        EventBus.getDefault().post(new ChatClearRecordEvent(userId));
                        showToastMessage("清除成功");
                    }

                    @Override
                    public void failure(String msg) {
                        showToastMessage("清除失败");
                    }
                });
                break;
        }
    }

    /**
     * 关注/取消关注
     */
    private void changeFollow(String userId, boolean isFollow) {
        // Unlike the chat calls, follow requests build a fresh CommunityFollowRequestBean. The
        // viewed user is set as userId and the current user from AppConfig as the fan.
        CommunityFollowRequestBean requestBean = new CommunityFollowRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(userId);
        requestBean.setFansId(AppConfig.userId);
        if (isFollow) {
            ApiClient.getInstance().followCommunityUser(requestBean, new ApiClient.ResponseCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> bean) {
                    // Code 0 reloads the settings so the button text and selection follow the
                    // server. Code 27001 gets the "already followed" toast. Any other code shows
                    // the server text when it is present, and otherwise the generic failure toast.
                    if (bean.getCode() == 0) {
                        loadChatSetting();
                    } else if (bean.getCode() == 27001) {
                        showToastMessage("你已关注过了！");
                    } else if (!TextUtils.isEmpty(bean.getText())) {
                        showToastMessage(bean.getText());
                    } else {
                        showToastMessage("关注失败！");
                    }
                }

                @Override
                public void failure(String msg) {
                    showToastMessage("关注失败！");
                }
            });
        } else {
            ApiClient.getInstance().unfollowCommunityUser(requestBean, new ApiClient.ResponseCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> bean) {
                    // Same branching for unfollow, with code 27002 mapped to the "already
                    // unfollowed" toast.
                    if (bean.getCode() == 0) {
                        loadChatSetting();
                    } else if (bean.getCode() == 27002) {
                        showToastMessage("你已取消关注过了！");
                    } else if (!TextUtils.isEmpty(bean.getText())) {
                        showToastMessage(bean.getText());
                    } else {
                        showToastMessage("取消关注失败！");
                    }
                }

                @Override
                public void failure(String msg) {
                    showToastMessage("取消关注失败！");
                }
            });
        }
    }

    /**
     * 加载聊天设置
     */
    private void loadChatSetting() {
        // Fetches the settings for the shared request bean and copies them into both the boolean
        // fields and the switches, which keeps the two in step for the equality checks in the
        // update methods. A failure leaves the fields and views as they were.
        ApiClient.getInstance().getChatSetting(getChatRequestBean(), new ApiClient.ResponseCallback<BaseResponseBean<ChatSettingBean>>() {
            @Override
            public void success(BaseResponseBean<ChatSettingBean> bean) {
                if (bean == null) {
                    return;
                }
                ChatSettingBean chatSettingBean = bean.getData();
                // Each field is written before its switch. If setSwitchChecked fires the listener,
                // that listener then finds the matching stored value and returns without a
                // request.
                disturbChat = chatSettingBean.getDisturbChat();
                switchMessageDisturb.setSwitchChecked(disturbChat);
                topChat = chatSettingBean.getTopChat();
                switchMessageTop.setSwitchChecked(topChat);
                maskChat = chatSettingBean.getMaskChat();
                switchMessageBlock.setSwitchChecked(maskChat);

                String relation = chatSettingBean.getRelation();
                // 2：已关注 3：互相关注
                if ("2".equals(relation)) {
                    btnFollow.setSelected(true);
                    btnFollow.setText("已关注");
                } else if ("3".equals(relation)) {
                    btnFollow.setSelected(true);
                    btnFollow.setText("互相关注");
                } else {
                    // Any other relation, null included, leaves the button unselected with the
                    // plain follow label, so the next click sends a follow request.
                    btnFollow.setSelected(false);
                    btnFollow.setText("关注");
                }
            }

            @Override
            public void failure(String msg) {

            }
        });
    }

    /**
     * 设置消息免打扰
     */
    private void updateDisturb(SwitchItemView view, boolean isChecked) {
        // Example: with disturbChat false, turning the switch on gives true != false, so the
        // request is sent. A callback with false while the field is still false returns here
        // without a request.
        if (disturbChat == isChecked) {
            return;
        }
        // On success the stored field is replaced by the boolean the server returns, not by
        // isChecked. A failure leaves the field unchanged.
        ApiClient.getInstance().chat(getChatRequestBean(), new ApiClient.ResponseCallback<BaseResponseBean<Boolean>>() {

            @Override
            public void success(BaseResponseBean<Boolean> bean) {
                if (bean == null) {
                    return;
                }
                disturbChat = bean.getData();
            }

            @Override
            public void failure(String msg) {

            }
        });
    }

    /**
     * 聊天置顶设置
     */
    private void updateTop(SwitchItemView view, boolean isChecked) {
        // Same guard and update pattern as updateDisturb, applied to topChat.
        if (topChat == isChecked) {
            return;
        }
        ApiClient.getInstance().checkSsgChat(getChatRequestBean(), new ApiClient.ResponseCallback<BaseResponseBean<Boolean>>() {

            @Override
            public void success(BaseResponseBean<Boolean> bean) {
                if (bean == null) {
                    return;
                }
                topChat = bean.getData();
            }

            @Override
            public void failure(String msg) {

            }
        });
    }

    /**
     * 屏蔽TA
     */
    private void updateBlock(SwitchItemView view, boolean isChecked) {
        // Same guard and update pattern, applied to maskChat for the block switch.
        if (maskChat == isChecked) {
            return;
        }
        ApiClient.getInstance().queryChatAvailability(getChatRequestBean(), new ApiClient.ResponseCallback<BaseResponseBean<Boolean>>() {

            @Override
            public void success(BaseResponseBean<Boolean> bean) {
                if (bean == null) {
                    return;
                }
                maskChat = bean.getData();
            }

            @Override
            public void failure(String msg) {

            }
        });
    }

    /**
     * Builds the request on first use from the app code, the current user from AppConfig and the
     * viewed userId, then returns that same instance on every later call. Later changes to userId
     * or AppConfig.userId are therefore not reflected in it.
     */
    public SsgChatRequestBean getChatRequestBean() {
        if (chatRequestBean == null) {
            chatRequestBean = new SsgChatRequestBean();
            chatRequestBean.setAppCode(AppConfig.appCode);
            chatRequestBean.setCurrentUserId(AppConfig.userId);
            chatRequestBean.setUserId(userId);
        }
        return chatRequestBean;
    }

    /**
     * Launches the screen with the three extras that initView reads. userId keys every request and
     * the report and homepage navigation.
     */
    public static void start(Context context, String userId, String nickName, String headUrl) {
        Intent intent = new Intent(context, ChatSettingActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("nickName", nickName);
        intent.putExtra("headUrl", headUrl);
        context.startActivity(intent);
    }

    /**
     * EventBus delivers this on the main thread, so the view updates in loadChatSetting can run
     * from here. Any non-null event triggers a full reload, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handMessage(FollowStatusChangeEvent event) {
        if (event == null) {
            return;
        }
        loadChatSetting();
    }
}
