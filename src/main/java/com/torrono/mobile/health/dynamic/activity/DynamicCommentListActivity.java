/*
 * Shows the comment list of one dynamic post and lets the user add comments or replies. onCreate
 * reads the post id, binds views and calls loadDynamicDetail. Its success callback replaces
 * commentList and either renders it through showCommentList or hides the list when the post is
 * missing or offline. Tapping the add-comment text, or a ReplyCommentEventBean, opens a
 * CommentDialogFragment. Its OnPostButtonClickEvent reaches onPostButtonClickEvent, which calls
 * sendComment. A successful send reloads the detail, dismisses the dialog held in
 * commentDialogFragment and posts a DynamicUserOperateEvent flagged as an added comment.
 */
package com.torrono.mobile.health.dynamic.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.DynamicDetailBean;
import com.torrono.mobile.health.bean.event.DynamicUserOperateEvent;
import com.torrono.mobile.health.bean.event.OnPostButtonClickEvent;
import com.torrono.mobile.health.bean.event.ReplyCommentEventBean;
import com.torrono.mobile.health.bean.request.AddCommunityOperRequestBean;
import com.torrono.mobile.health.bean.request.GetDynamicDetailRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import account.AccountHelper;
import app.adapter.CommentAdapter;
import dynamic.CommentDialogFragment;

public class DynamicCommentListActivity extends BaseActivity {

    private View il_no_comment;
    private TextView tv_no_comment_title;
    private RecyclerView commentRecycler;
    private LinearLayout ll_add_comment;
    private TextView tv_add_comment;

    /**
     * The dialog last opened for a comment or reply; each open replaces it. sendComment dismisses
     * and clears it only after a successful send, so a rejected or failed send leaves the dialog
     * and its text in place.
     */
    private CommentDialogFragment commentDialogFragment;
    /**
     * Replaced as a whole by the list in each detail response rather than appended to, so the
     * reload after commenting shows the server's full list.
     */
    private List<DynamicDetailBean.CommentListBean> commentList = new ArrayList<>();

    private String dynamicId;
    /**
     * Chooses the empty-state text in initView: the own-post message when true, the generic
     * no-comment message otherwise.
     */
    private boolean isMine;
    private DynamicDetailBean dynamicDetailBean;

    /**
     * 发表评论
     */
    private void sendComment(final String dynamicId, String commentText, String parentCommentId) {
        AddCommunityOperRequestBean requestBean = new AddCommunityOperRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        requestBean.setOperType("comment");
        requestBean.setDynamicId(dynamicId);
        requestBean.setComment(commentText);
        // A reply carries the parent comment id; a null or empty id leaves the field unset and
        // sends a top-level comment.
        if (!TextUtils.isEmpty(parentCommentId)) {
            requestBean.setParentCommentId(parentCommentId);
        }
        requestBean.setStatus("online");
        HealthApi2.getInstance().addCommunityOper(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> responseBean) {
                // Only code 0 counts as success; every other code goes to the toast branch below.
                if (responseBean.getCode() == 0) {
                    //评论成功
                    //重新拉取动态详情
                    loadDynamicDetail();
                    // isAdded skips dismissing a dialog that is not attached. Clearing the field
                    // afterwards keeps a later success from dismissing the same dialog again.
                    if (commentDialogFragment != null && commentDialogFragment.isAdded()) {
                        commentDialogFragment.dismiss();
                        commentDialogFragment = null;
                    }
                    //向动态列表页广播，评论成功
                    DynamicUserOperateEvent event = new DynamicUserOperateEvent(dynamicId);
                    event.setAddComment(Boolean.TRUE);
                    EventBus.getDefault().post(event);
                } else {
                    // Two known codes get fixed messages; otherwise the server's text is shown if
                    // present, with a generic failure toast as the last fallback.
                    if (responseBean.getCode() == 10401) {//敏感词校验
                        showToastMessage("输入内容存在敏感信息哦");
                    } else if (responseBean.getCode() == 20804) {
                        showToastMessage("该内容已经被用户删除了");
                    } else if (!TextUtils.isEmpty(responseBean.getText())) {
                        showToastMessage(responseBean.getText());
                    } else {
                        showToastMessage("评论失败！");
                    }
                }
            }

            @Override
            public void failure(String errorMessage) {
                showToastMessage("评论失败！");
            }
        });
    }

    /**
     * 展示评论列表
     */
    private void showCommentList() {
        // An empty list shows the no-comment layout and leaves the title unchanged, so the count
        // title appears only when there is at least one comment.
        if (commentList.size() == 0) {
            commentRecycler.setVisibility(View.GONE);
            il_no_comment.setVisibility(View.VISIBLE);
        } else {
            commentRecycler.setVisibility(View.VISIBLE);
            il_no_comment.setVisibility(View.GONE);
            setTitle2(getString(R.string.dynamic_comment_count, StringUtil.formatCountWan(commentList.size())));
            // A new adapter and layout manager are set on every call, so each reload rebuilds the
            // list rather than updating the old adapter.
            CommentAdapter adapter = new CommentAdapter();
            commentRecycler.setLayoutManager(new LinearLayoutManager(this));
            commentRecycler.setAdapter(adapter);
            adapter.setData(commentList);
        }
    }

    /**
     * 获取动态详情
     */
    private void loadDynamicDetail() {
        // The loading indicator is hidden in both callbacks; a failure leaves the current list and
        // view visibility as they were.
        showDefaultLoading();
        GetDynamicDetailRequestBean requestBean = new GetDynamicDetailRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        requestBean.setDynamicId(dynamicId);
        HealthApi2.getInstance().getDynamicDetail(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<DynamicDetailBean>>() {
            @Override
            public void success(BaseResponseBean<DynamicDetailBean> responseBean) {
                hideLoading();
                // A missing payload, a missing dynamic or a status of "offline" are all treated as
                // deleted content. The list and the add-comment bar are hidden, and the empty view
                // shows the deleted message.
                if (responseBean.getData() != null && responseBean.getData().getDynamic() != null && !"offline".equals(responseBean.getData().getDynamic().getStatus())) {
                    dynamicDetailBean = responseBean.getData();
                    commentList = dynamicDetailBean.getCommentList();
                    showCommentList();
                } else {
                    commentRecycler.setVisibility(View.GONE);
                    il_no_comment.setVisibility(View.VISIBLE);
                    tv_no_comment_title.setText("该内容已经被用户删除了");
                    ll_add_comment.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(String errorMessage) {
                hideLoading();
            }
        });
    }

    private void initListeners() {
        tv_add_comment.setOnClickListener(view -> showCommentDialog(view));
    }

    /**
     * The no-argument factory opens a dialog for a top-level comment; replies use the two-argument
     * factory in replyCommentEvent.
     */
    private void showCommentDialog(View v) {
        commentDialogFragment = CommentDialogFragment.newInstance();
        commentDialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    private void initView() {
        setTitleRes(R.string.dynamic_comment_title);
        il_no_comment = findViewById(R.id.il_no_comment);
        tv_no_comment_title = findViewById(R.id.tv_no_comment_title);
        // The empty-state text is set once here; loadDynamicDetail may later overwrite it with the
        // deleted message.
        tv_no_comment_title.setText(getResources().getString(isMine ? R.string.send_no_one_comment : R.string.dynamic_no_comment));
        commentRecycler = findViewById(R.id.comment_recycler);
        ll_add_comment = findViewById(R.id.ll_add_comment);
        tv_add_comment = findViewById(R.id.tv_add_comment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_comment_list);
        dynamicId = getIntent().getStringExtra("dynamic_id");
        isMine = getIntent().getBooleanExtra("is_mine", false);
        // Without a post id the activity shows an error toast and returns before binding views,
        // attaching listeners or loading, so only the bare layout is shown.
        if (TextUtils.isEmpty(dynamicId)) {
            showToastMessage("参数错误！");
            return;
        }
        pageName = "mb_mood_comment_column";
        initView();
        initListeners();
        loadDynamicDetail();
    }

    /**
     * Runs on the main thread with the text submitted from the comment dialog. Blank or
     * whitespace-only text is rejected with a toast and nothing is sent; otherwise the untrimmed
     * text is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostButtonClickEvent(OnPostButtonClickEvent event) {
        String commentText = event.getCommentText();
        if (TextUtils.isEmpty(commentText.trim())) {
            showToastMessage("请说点什么吧！");
            return;
        }
        //发表评论
        sendComment(dynamicId, event.getCommentText(), event.getParentCommentId());
    }

    /**
     * Opens a reply dialog bound to the tapped comment's id and role name; an event without a
     * comment bean is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replyCommentEvent(ReplyCommentEventBean bean) {
        if (bean.getCommentListBean() != null) {
            commentDialogFragment = CommentDialogFragment.newInstance(bean.getCommentListBean().getCommentId(), bean.getCommentListBean().getRoleName());
            commentDialogFragment.show(getSupportFragmentManager(), "dialog");
        }
    }

}
