/*
 * Runs a one-to-one chat screen with a single receiver, whose id, nickname and avatar arrive as
 * intent extras read in initView. The first history page loads in initData, and load-more fetches
 * older pages, which are placed at the top of the list. While the screen is resumed, a Timer polls
 * every two seconds for new messages and reloads page one when the server reports any; onStop
 * cancels it. Sent text goes through a lazily created input dialog and is appended locally once
 * the server answers. A global layout listener watches the window height to pad the list for the
 * keyboard or emoji panel.
 */
package com.torrono.mobile.health.module.mine.message.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import app.community.ApiErrorHandler;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.AbsBaseNormalActivity;
import com.torrono.mobile.health.bean.event.ChatClearRecordEvent;
import com.torrono.mobile.health.bean.request.ScydChatRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.ChatBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.dynamic2.dialog.DynamicCommentInputDialog;
import com.torrono.mobile.health.module.mine.message.adapter.ChatMessageAdapter;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.view.widget.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import state.LoadMoreRefreshListener;
import refresh.RefreshEvent;

public class ChatActivity extends AbsBaseNormalActivity {

    private static final String TAG = "ChatActivity";

    @BindView(R.id.titlebarview)
    TitleBarView mTitleBarView;
    @BindView(R.id.rv_message)
    RecyclerView mRvMessage;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Set from the "userID" extra in initView and sent as the receiver in every request; also
     * matched against clear-record events.
     */
    private String                             receiverId     = "";
    private ChatMessageAdapter                 adapter;
    /**
     * Backing list shared with the adapter, ordered oldest first: older pages are inserted at
     * index 0 and new local messages are appended at the end.
     */
    private final List<ChatBean.MessageBean>   messages    = new ArrayList<>();
    private LinearLayoutManager                layoutManager;
    private DynamicCommentInputDialog          commentDialog;
    private Timer                              timer;
    private TimerTask                          timerTask;
    private String                             headUrl;
    private String                             nickName;
    /**
     * Id of the last item of the most recent page one, sent as firstId on every page request; "0"
     * until page one first loads.
     */
    private String                             firstMessageId = "0";
    private int                                pageNumber     = 1;
    private int                                pageCount      = 0;
    /**
     * Despite its name, holds the last seen height of the visible window frame, not the keyboard
     * height; zero means no baseline has been recorded yet.
     */
    private int                                keyboardHeight;
    private String                             tips           = "";
    private boolean                            isStranger     = false;
    /**
     * Last visible adapter position captured just before a load-more, used to keep the same
     * message on screen once older items are prepended.
     */
    private int lastVisiblePosition = 0;
    /**
     * Set when a clear-record event for this receiver arrives, so onResume reloads the history.
     */
    private boolean                            needRefresh;
    private final boolean                      scrollEnabled  = true;


    /**
     * Requests one page of 20 messages for the current pageNumber. Passing refresh picks which
     * refresh-layout animation is finished, finishRefresh or finishLoadMore.
     */
    private void loadMessages(boolean refresh) {
        ScydChatRequestBean requestBean = new ScydChatRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        requestBean.setFirstId(firstMessageId);
        requestBean.setPageSize(20);
        requestBean.setPageNumber(pageNumber);
        requestBean.setReceiver(receiverId);
        HealthApi2.getInstance().sendChatMessage2(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<ChatBean>>() {
            @Override
            public void success(BaseResponseBean<ChatBean> responseData) {
                if (responseData == null) return;
                ChatBean result = responseData.getData();
                // Returns if the views have been unbound, so no widget is touched after the screen
                // is gone.
                if (mRefreshLayout == null) return;
                if (refresh) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
                if (result == null) return;
                List<ChatBean.MessageBean> msgList = result.getDataList();
                // An empty first page leaves the list and paging state untouched.
                if (result.getCurrent() == 1 && (msgList == null || msgList.size() == 0)) {
                    return;
                }
                pageNumber = result.getCurrent();
                pageCount = result.getPageCount();
                // Load-more stays on only while more pages remain: current 2 of 3 enables it, 3 of
                // 3 disables it.
                mRefreshLayout.setEnableLoadMore(pageNumber < pageCount);
                if (pageNumber == 1) {
                    // Page one replaces the whole list and records the id of its last item.
                    firstMessageId = msgList.get(msgList.size() - 1).getId();
                    messages.clear();
                }
                // Each page is inserted at the top, so an older page lands above the messages
                // already shown.
                messages.addAll(0, msgList);
                adapter.notifyDataSetChanged();
                //判断当前界面有没有显示最后一条item
                if (pageNumber == 1) {
                    if (layoutManager != null) {
                        int position = layoutManager.findLastVisibleItemPosition();
                        if (position < (adapter.getItemCount() - 1)) {
                            mRvMessage.scrollToPosition(adapter.getItemCount() - 1);
                        }
                    }
                } else {
                    if (layoutManager != null) {
                        // Keeps the earlier view in place after a prepend: with 20 new items and
                        // lastVisiblePosition 5, it scrolls to 25, the same message as before.
                        mRvMessage.scrollToPosition(msgList.size() + lastVisiblePosition);
                    }
                }
            }

            @Override
            public void failure(String e) {
                // Undoes the increment made in onLoadMore, so the next attempt asks for the same
                // page again.
                if (!refresh && pageNumber > 1) {
                    pageNumber--;
                }
                if (mRefreshLayout == null) return;
                if (refresh) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Runs on the Timer thread every two seconds. A positive count reloads page one through the
     * load-more path, so finishLoadMore is called, and re-enables the send button.
     */
    private void checkNewMessages() {
        ScydChatRequestBean requestBean = new ScydChatRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        requestBean.setReceiver(receiverId);
        HealthApi2.getInstance().sendScydChat(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<Integer>>() {
            @Override
            public void success(BaseResponseBean<Integer> responseData) {
                if (responseData == null) return;
                if (responseData.getData() != null && responseData.getData() > 0) {
                    pageNumber = 1;
                    loadMessages(false);
                    if (commentDialog != null) {
                        commentDialog.setSendEnabled(true);
                    }
                }
            }

            @Override
            public void failure(String e) {

            }
        });
    }

    /**
     * Compares the visible frame height with the last recorded one. The first call only records a
     * baseline, and changes of 200 px or less are ignored without updating it.
     */
    private void onKeyboardVisibilityChange(View view) {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int screenHeight = rect.height();
        if (keyboardHeight == 0) {
            keyboardHeight = screenHeight;
            return;
        }
        if (keyboardHeight == screenHeight) return;

        // Frame shrank, so the keyboard opened. If the last message was visible, the list is
        // padded by the lost height and scrolled to the end. Example: 2000 to 1200 gives 800 px of
        // padding.
        if (keyboardHeight - screenHeight > 200) {
            if (layoutManager != null && layoutManager.findLastVisibleItemPosition() != -1 && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                mRvMessage.setPadding(0, 0, 0, keyboardHeight - screenHeight);
                mRvMessage.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
            keyboardHeight = screenHeight;
        } else if (screenHeight - keyboardHeight > 200) {
            if (commentDialog != null && commentDialog.getDialog() != null && commentDialog.getDialog().isShowing()
                    && commentDialog.isEmojiPanelShown()) {
                mRvMessage.setPadding(0, 0, 0, SizeUtils.dp2px(260));
            } else {
                mRvMessage.setPadding(0, 0, 0, 0);
            }
            keyboardHeight = screenHeight;
        }

    }

    /**
     * 打开聊天设置
     */
    private void openChatSettings(View view) {
        ChatSettingActivity.start(activity, receiverId, nickName, headUrl);
    }

    private void onCommentSent(DialogFragment dialog, String text) {
        // 发送评论
        sendTextMessage(text);
    }

    /**
     * Sends the text and only adds it to the list after the server answers. A failed request
     * changes nothing on screen and does not clear the input.
     */
    private void sendTextMessage(String content) {
        ScydChatRequestBean requestBean = new ScydChatRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        requestBean.setMessageType("text");
        requestBean.setReceiver(receiverId);
        requestBean.setContent(content);
        HealthApi2.getInstance().sendChatMessage(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> responseData) {
                if (responseData == null) return;
                int code = responseData.getCode();
                String text = responseData.getText();
                // These codes go to the shared error handler, and the input is cleared and sending
                // disabled without adding anything to the list.
                if (code == 50001 || code == 50101 || code == 10401) {
                    if (commentDialog != null) {
                        commentDialog.clearInput();
                    }
                    ApiErrorHandler.handleError(ChatActivity.this, code, text);
                    if (commentDialog != null) {
                        commentDialog.setSendEnabled(false);
                    }
                    return;
                }
                // These codes show the server text as a local "send_error" row and disable
                // sending.
                if (code == 31001 || code == 31002||code==50101) {
                    ChatBean.MessageBean messageBean = new ChatBean.MessageBean();
                    messageBean.setMessageType("send_error");
                    messageBean.setContent(responseData.getText());
                    messages.add(messageBean);
                    // Only the first entry of an otherwise empty list gets a point-time label.
                    if(messages.size() == 1){
                        messageBean.setPointTime("刚刚");
                    }
                    adapter.notifyDataSetChanged();
                    scrollToBottom();
                    if (commentDialog != null) {
                        commentDialog.setSendEnabled(false);
                    }
                    return;
                }
                // On success the server text is kept as the message's tip, and the sent content is
                // appended as the user's own text message.
                tips = responseData.getText();
                if (commentDialog != null) {
                    commentDialog.clearInput();
                }
                ChatBean.MessageBean messageBean = new ChatBean.MessageBean();
                messageBean.setSender(AppConfig.userId);
                messageBean.setMessageType("text");
                messageBean.setContent(content);
                messageBean.setTips(tips);
                messages.add(messageBean);
                if(messages.size() == 1){
                    messageBean.setPointTime("刚刚");
                }

                adapter.notifyDataSetChanged();
                scrollToBottom();
                if (commentDialog != null) {
                    commentDialog.setSendEnabled(true);
                }
            }

            @Override
            public void failure(String e) {

            }
        });
    }

    /**
     * The extra keys written here must match the ones read in initView.
     */
    public static void startChat(Context context, String userId, String nickName, String headUrl) {
        Log.d(TAG, "start() called with: userID = [" + userId + "], nickName = [" + nickName + "], headUrl = [" + headUrl + "]");
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userID", userId);
        intent.putExtra("nickName", nickName);
        intent.putExtra("headUrl", headUrl);
        context.startActivity(intent);
    }


    /**
     * Same as startChat, but also passes is_stranger, which hides the settings action in the title
     * bar.
     */
    public static void startChatWithStranger(Context context, String userId, String nickName, String headUrl,boolean isStranger) {
        Log.d(TAG, "start() called with: userID = [" + userId + "], nickName = [" + nickName + "], headUrl = [" + headUrl + "]");
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userID", userId);
        intent.putExtra("nickName", nickName);
        intent.putExtra("headUrl", headUrl);
        intent.putExtra("is_stranger", isStranger);
        context.startActivity(intent);
    }

    /**
     * Scrolls smoothly to the newest message only when it is not already the last visible item.
     */
    private void scrollToBottom() {
        if (layoutManager != null) {
            int position = layoutManager.findLastVisibleItemPosition();
            if (position < (adapter.getItemCount() - 1)) {
                mRvMessage.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initData() {
        loadMessages(true);
    }

    @Override
    protected void initEvent() {
        // The decor view's layout changes drive keyboard detection, since its visible frame
        // shrinks when the keyboard opens.
        final View activityRootView = getWindow().getDecorView();
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onKeyboardVisibilityChange(activityRootView));
        mTitleBarView.setOnActionClickListener(this::openChatSettings);
        // Pull-to-refresh is disabled in initView, so only load-more is used; it fetches older
        // history.
        mRefreshLayout.setOnRefreshLoadMoreListener(new LoadMoreRefreshListener() {
            @Override
            public void onRefresh(RefreshEvent refreshLayout) {
            }

            @Override
            public void onLoadMore(RefreshEvent refreshLayout) {
                // 记录最后一个可见的 item 的位置
                if (layoutManager != null) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                }
                pageNumber++;
                loadMessages(false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handMessage(ChatClearRecordEvent event) {
        Log.d(TAG, "handMessage() called with: event = [" + event + "]");
        if (event == null) return;
        if (TextUtils.equals(receiverId,event.getUserId())) {
            if(adapter!=null) {
                messages.clear();
                adapter.notifyDataSetChanged();
            }
            needRefresh = true;
        }
    }

    @Override
    protected void initView() {
        setToolbarVisible(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        Intent intent = getIntent();
        if (intent != null) {
            receiverId = intent.getStringExtra("userID");
            nickName = intent.getStringExtra("nickName");
            mTitleBarView.setTitleText(nickName);
            headUrl = intent.getStringExtra("headUrl");
            isStranger = intent.getBooleanExtra("is_stranger", false);
        }
        // Strangers get no settings action, so openChatSettings cannot be reached for them.
        mTitleBarView.setActionIconVisibility(isStranger ? View.GONE : View.VISIBLE);
        mRefreshLayout.setEnableRefresh(false);
        // Created after headUrl is read from the intent, so the adapter gets the avatar URL.
        adapter = new ChatMessageAdapter(activity, messages);
        adapter.setAvatarUrl(headUrl);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvMessage.setLayoutManager(layoutManager);
        mRvMessage.setAdapter(adapter);
    }

    @OnClick({R.id.tv_chat_input, R.id.iv_chat_input_emoji, R.id.iv_chat_input_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_chat_input:
            case R.id.iv_chat_input_emoji:
            case R.id.iv_chat_input_photo:
                // The dialog is built on first use; its dismiss listener clears the padding and
                // drops the reference, so the next tap builds a fresh dialog.
                if (commentDialog == null) {
                    commentDialog = DynamicCommentInputDialog.newInstance();
                    commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mRvMessage.setPadding(0, 0, 0, 0);
                            commentDialog = null;
                        }
                    });
                    commentDialog.setFullScreenStyle(false);
                    commentDialog.setOnSendListener(this::onCommentSent);
                }
                // Only the emoji icon opens the dialog in emoji mode; the text field and photo
                // icon open it in text mode.
                commentDialog.setEmojiModeOnStart(view.getId() == R.id.iv_chat_input_emoji);
                commentDialog.show(getSupportFragmentManager(), "");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads with the current pageNumber and firstMessageId after a clear event; the flag is
        // reset either way.
        if (needRefresh) {
            loadMessages(true);
        }
        needRefresh = false;
        // Any earlier timer is cancelled first, so only one polling loop runs at a time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                checkNewMessages();
            }
        };
        timer = new Timer();
        // The first poll runs at once, then every 2000 ms.
        timer.schedule(timerTask, 0, 2 * 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
}
