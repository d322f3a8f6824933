/*
 * Shows one community post (a "dynamic") with its author, text, pictures, likers and comments. It
 * lets the current account like the post, follow its author, comment or reply, share it, or delete
 * it when the post is its own. The post id arrives in the launch intent built by start, and
 * onResume calls loadDetail, whose response fills detailBean, likeList and commentList before
 * bindData redraws the views from them. Each action sends a request through ApiClient and, on code
 * 0, calls loadDetail again, so the screen shows the server's state instead of patching views
 * locally. Comment text and reply targets come in as EventBus events, and like and delete results
 * go out as DynamicUserOperateEvent.
 */
package com.torrono.mobile.health.dynamic.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.DynamicContentBean;
import com.torrono.mobile.health.bean.DynamicDetailBean;
import com.torrono.mobile.health.bean.event.DynamicUserOperateEvent;
import com.torrono.mobile.health.bean.event.OnPostButtonClickEvent;
import com.torrono.mobile.health.bean.event.ReplyCommentEventBean;
import com.torrono.mobile.health.bean.request.AddCommunityOperRequestBean;
import com.torrono.mobile.health.bean.request.CommunityFollowRequestBean;
import com.torrono.mobile.health.bean.request.GetDynamicDetailRequestBean;
import com.torrono.mobile.health.bean.request.UpdateCommunityStatusRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.component.decoration.LinearDividerItemDecoration;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.component.dialog.ShareDialog;
import com.torrono.mobile.health.dynamic.VariableImageListView;
import com.torrono.mobile.health.dynamic.adapter.DynamicCommentAdapter;
import com.torrono.mobile.health.dynamic.adapter.DynamicLikeAdapter;
import com.torrono.mobile.health.dynamic.dialog.CommentDialogFragment;
import com.torrono.mobile.health.dynamic.UserNavigator;
import com.torrono.mobile.health.tool.AmountFormatter;
import com.torrono.mobile.health.tool.ImageLoader;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.DrawableUtils;
import com.torrono.mobile.health.net.ApiClient;
import account.AccountHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 动态详情页
 */

public class DynamicDetailActivity extends BaseActivity {

    /**
     * Builds the launch intent. The extra keys must match the ones onCreate reads; a missing id
     * reads as 0, and then the screen stops at the parameter-error toast.
     */
    public static void start(Context context, String pageType, long dynamicId, int dynamicIndex) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("page_type", pageType);
        intent.putExtra("dynamic_id", dynamicId);
        intent.putExtra("dynamic_index", dynamicIndex);
        context.startActivity(intent);
    }

    /**
     * Read once in onCreate. A dynamicId of 0 marks a missing id and turns off both view setup and
     * loading, and dynamicIndex falls back to -1 when its extra is absent.
     */
    private String pageType;
    private long dynamicId;
    private int dynamicIndex = -1;

    private TextView onlyCommentText;
    private View noDataLayout;
    private View scrollView;

    //dynamic header
    private ImageView avatarImage;
    private TextView nameText;
    private TextView timeText;
    private TextView concernButton;
    private TextView contentText;
    private ViewGroup imageListLayout;

    //like list
    private TextView likeHeaderText;
    private TextView likeEmptyText;
    private RecyclerView likeRecyclerView;
    private ImageView arrowIcon;
    private DynamicLikeAdapter likeAdapter;

    //comment  list
    private TextView commentHeaderText;
    private TextView commentEmptyText;
    private RecyclerView commentRecyclerView;
    private DynamicCommentAdapter commentAdapter;

    //call to action bar
    private View operateLayout;
    private TextView commentButton;
    private TextView likeButton;
    private TextView shareButton;

    /**
     * Latest usable server response; it is replaced on each successful load and left unchanged
     * when the response has no usable post.
     */
    private DynamicDetailBean detailBean;
    /**
     * Both start empty and are swapped for the server's lists before every bindData call, which
     * reads their sizes for the headers and empty states.
     */
    private List<DynamicDetailBean.LikeListBean> likeList = new ArrayList<>();
    private List<DynamicDetailBean.CommentListBean> commentList = new ArrayList<>();
    /**
     * Holds the dialog most recently opened by any of the three entry points, so that
     * submitComment can dismiss it after a successful post.
     */
    private CommentDialogFragment commentDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        pageType = getIntent().getStringExtra("page_type");
        dynamicId = getIntent().getLongExtra("dynamic_id", 0);
        dynamicIndex = getIntent().getIntExtra("dynamic_index", -1);
        // An id of 0 only shows a toast and leaves the views unbound; onResume checks the same
        // condition, so no request is made and none of the view fields are used.
        if (dynamicId == 0L) {
            //dymamicId 0
            showToast("参数错误！");
        } else {
            // Assigned before the views are set up; the field belongs to BaseActivity.
            columnCode = "mb_mood_inside_pages_column";
            initViews();
            setListeners();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches again each time the screen returns to the
        // foreground, so data changed on another screen is shown on return.
        if (dynamicId != 0L) {
            loadDetail();
        }
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title is cleared before the toolbar is installed as the action bar, and the up
        // button is then turned on.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        onlyCommentText = findViewById(R.id.txt_only_comment);
        noDataLayout = findViewById(R.id.ll_no_data);
        scrollView = findViewById(R.id.scroll_view);
        avatarImage = findViewById(R.id.img_avatar);
        nameText = findViewById(R.id.txt_name);
        timeText = findViewById(R.id.txt_time);
        concernButton = findViewById(R.id.btn_concern);
        contentText = findViewById(R.id.txt_content);
        imageListLayout = findViewById(R.id.fl_img_list);
        likeHeaderText = findViewById(R.id.txt_like_list_header);
        likeEmptyText = findViewById(R.id.txt_empty_like);
        likeRecyclerView = findViewById(R.id.rv_like_list);

        // Likers are shown in a single horizontally scrolling row.
        likeAdapter = new DynamicLikeAdapter(this);
        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        likeRecyclerView.setLayoutManager(manager);

        // Adds the 4dp white divider only when no decoration is attached yet, so the spacing is
        // not applied twice.
        if (likeRecyclerView.getItemDecorationCount() == 0) {
            //设置分隔线
            likeRecyclerView.addItemDecoration(new LinearDividerItemDecoration(this, LinearLayoutManager.HORIZONTAL, SizeUtil.dp2px(this, 4), Color.parseColor("#ffffff")));
        }
        likeRecyclerView.setAdapter(likeAdapter);
        arrowIcon = findViewById(R.id.iv_arrow);
        commentHeaderText = findViewById(R.id.txt_comment_list_header);
        commentEmptyText = findViewById(R.id.txt_empty_comment);
        commentRecyclerView = findViewById(R.id.rv_comment_list);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new DynamicCommentAdapter();
        commentRecyclerView.setAdapter(commentAdapter);

        operateLayout = findViewById(R.id.ll_operate);
        commentButton = findViewById(R.id.txt_comment);
        likeButton = findViewById(R.id.txt_like);
        shareButton = findViewById(R.id.txt_share);
    }

    private void setListeners() {
        // The bottom comment button and onlyCommentText both open a fresh top-level comment
        // dialog. The typed text comes back through onPostButtonClickEvent, not from the dialog
        // object.
        commentButton.setOnClickListener(v -> {
            //show comment dialog
            commentDialog = CommentDialogFragment.newInstance();
            commentDialog.show(getSupportFragmentManager(), "dialog");
        });

        onlyCommentText.setOnClickListener(v -> {
            //show comment dialog
            commentDialog = CommentDialogFragment.newInstance();
            commentDialog.show(getSupportFragmentManager(), "dialog");
        });


        // Share uses the author name currently shown in nameText, which bindData fills from the
        // loaded post.
        shareButton.setOnClickListener(v -> share(dynamicId, nameText.getText().toString()));
    }


    /**
     * Receives the dialog's text on the main thread. Trimming is used only for the blank check: "
     * " gives a toast and sends nothing, while "  hi " is sent with its spaces. The event's parent
     * id decides whether submitComment sends a reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostButtonClickEvent(OnPostButtonClickEvent event) {
        if (TextUtils.isEmpty(event.getCommentText().trim())) {
            showToast("请说点什么吧！");
        } else {
            submitComment(dynamicId, event.getCommentText(), event.getParentCommentId());
        }
    }

    /**
     * Opens a reply dialog carrying the target comment's id and role name. An event without a
     * comment bean is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replyCommentEvent(ReplyCommentEventBean event) {
        if (event.getCommentListBean() != null) {
            commentDialog = CommentDialogFragment.newReplyInstance(
                    event.getCommentListBean().getCommentId(), event.getCommentListBean().getRoleName());
            commentDialog.show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Shows loading and requests the post as seen by the current account, sending the app code,
     * the user's UUID and the post id. hideLoading runs on both the success and the failure path.
     */
    private void loadDetail() {
        showLoading();
        GetDynamicDetailRequestBean requestBean = new GetDynamicDetailRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        requestBean.setDynamicId(dynamicId);
        ApiClient.getInstance().getDynamicDetail(requestBean, new ApiClient.ApiCallback() {

            @Override
            public void success(Object t) {
                handleResponse((BaseResponseBean<DynamicDetailBean>) t);
            }

            public void handleResponse(BaseResponseBean<DynamicDetailBean> responseBean) {
                hideLoading();
                // A missing data body, a missing post, or status "offline" (the status
                // deleteDynamic sets) shows the no-data layout and hides the content and action
                // bar. detailBean and the lists then keep their previous values.
                if (responseBean.getData() == null || responseBean.getData().getDynamic() == null
                        || "offline".equals(responseBean.getData().getDynamic().getStatus())) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    operateLayout.setVisibility(View.GONE);
                    return;
                }
                detailBean = responseBean.getData();
                // The lists are stored before bindData runs, because its header counts, empty
                // states and full-list link all read these fields.
                likeList = detailBean.getLikeList();
                commentList = detailBean.getCommentList();
                bindData();
            }

            @Override
            public void failure(String code) {
                // On failure the screen keeps whatever was last bound and shows no message.
                hideLoading();
            }
        });
    }

    /**
     * Redraws the screen from detailBean, likeList and commentList. It runs after every successful
     * load, so each step must be repeatable: the picture container is cleared before it is
     * refilled, and click listeners are replaced rather than added.
     */
    private void bindData() {
        DynamicContentBean content = detailBean.getDynamic();
        // Own-post check: the post's user id must be non-empty and equal to the current account's
        // UUID. This turns the follow button into a delete button and changes the empty-list
        // texts.
        boolean isSelf = !TextUtils.isEmpty(content.getUserId())
                && AccountHelper.getInstance(this).getUUID().equals(content.getUserId());

        //画廊式图片排列样式
        if (!TextUtils.isEmpty(content.getPicUrls())) {
            // Clearing first keeps a reload from stacking a second gallery under the first one.
            imageListLayout.removeAllViews();
            // Picture urls arrive as one comma-separated string. For example, "a.jpg,b.jpg" gives
            // two entries, which are passed to a VariableImageListView that spans the container's
            // width.
            String arr[] = content.getPicUrls().split(",");
            if (arr != null && arr.length > 0) {
                ArrayList<String> imgList = new ArrayList<>(arr.length);
                for (String path : arr) {
                    imgList.add(path);
                }
                VariableImageListView listView = new VariableImageListView(this, imgList);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                imageListLayout.addView(listView, layoutParams);
            }
        } else {
            imageListLayout.setVisibility(View.GONE);
        }


        DynamicContentBean.ExtraBean extraBean = content.getExtraBean();
        if (extraBean != null) {
            if (!TextUtils.isEmpty(extraBean.getAvatar())) {
                ImageLoader.loadImage(this, avatarImage, extraBean.getAvatar(), true);
                avatarImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the avatar opens the author's main page. The listener is set
                        // only when an avatar url exists.
                        UserMainPageActivity.start(DynamicDetailActivity.this, content.getUserId(), false);
                    }

                });
            }

            // The display name falls back to the author's user id when the role name is empty. If
            // both are empty, nameText keeps its previous text.
            String name = "";
            if (!TextUtils.isEmpty(extraBean.getRoleName())) {
                name = extraBean.getRoleName();
            } else {
                name = content.getUserId();
            }
            if (!TextUtils.isEmpty(name)) {
                nameText.setText(name);
            }
        }

        // The share button appears only for status "passed"; any other status hides it.
        if ("passed".equals(content.getStatus())) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }

        // On other users' posts the button toggles follow. On the user's own post it becomes an
        // activated delete button that asks for confirmation first.
        if (!isSelf) {
            bindFollowButton(content.getUserId(), concernButton, content.getFollowed());
        } else {
            concernButton.setActivated(true);
            concernButton.setText("删除");
            concernButton.setOnClickListener(v -> confirmDelete(content.getDynamicId()));
        }
        bindLikeButton(likeButton, content.getDynamicId(), content.getLiked());
        if (!TextUtils.isEmpty(content.getContent())) {
            // The text is built with a 20dp size, and the callback opens the user page for the
            // string it receives. LinkMovementMethod makes the clickable spans respond to taps.
            int textSize = SizeUtil.dp2px(DynamicDetailActivity.this, 20);
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(UserNavigator.buildContent(DynamicDetailActivity.this, textSize, content.getContent(), s -> UserNavigator.openUserPage(DynamicDetailActivity.this, s)));
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            contentText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content.getPointTime())) {
            timeText.setText(content.getPointTime());
        }


        // The header shows the full like count even when the row shows only part of the list.
        likeHeaderText.setText(DynamicDetailActivity.this.getString(R.string.dynamic_detail_like_list_header,
                AmountFormatter.formatCount(likeList.size())));
        if (likeList.size() == 0) {
            likeRecyclerView.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.GONE);
            likeEmptyText.setVisibility(View.VISIBLE);
            if (isSelf) {
                likeEmptyText.setText(DynamicDetailActivity.this.getText(R.string.dynamic_my_like_list_empty));
            }
        } else {
            likeRecyclerView.setVisibility(View.VISIBLE);
            arrowIcon.setVisibility(View.VISIBLE);
            likeEmptyText.setVisibility(View.GONE);
            // The row holds at most 15 likers. With 20 likes, subList(0, 15) shows the first 15,
            // and the arrow opens DynamicLikeListActivity with all 20.
            if (likeList.size() > 15) {
                likeAdapter.setData(likeList.subList(0, 15));
            } else {
                likeAdapter.setData(likeList);
            }
            arrowIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DynamicLikeListActivity.start(DynamicDetailActivity.this, likeList);
                }

            });
        }

        // Unlike the like row, the comment list shows every comment with no cap.
        commentHeaderText.setText(DynamicDetailActivity.this.getString(R.string.dynamic_detail_comment_list_header,
                AmountFormatter.formatCount(commentList.size())));
        if (commentList.size() == 0) {
            commentRecyclerView.setVisibility(View.GONE);
            commentEmptyText.setVisibility(View.VISIBLE);
            if (isSelf) {
                commentEmptyText.setText(DynamicDetailActivity.this.getText(R.string.dynamic_my_comment_list_empty));
            }
        } else {
            commentRecyclerView.setVisibility(View.VISIBLE);
            commentEmptyText.setVisibility(View.GONE);
            commentAdapter.setData(commentList);
        }
    }


    /**
     * Both buttons dismiss the dialog; only the positive one calls deleteDynamic.
     */
    private void confirmDelete(long dynamicId) {
        new AlertDialog.Builder(this)
                .setMessage("你确定将当前动态删除吗？")
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确认", (dialog, which) -> {
                    dialog.dismiss();
                    deleteDynamic(dynamicId);
                }).build().show();
    }

    /**
     * The button shows the current relationship and a tap requests the opposite. With
     * followed=true it reads "已关注", is not activated, and a tap calls toggleFollow with false,
     * which unfollows. The tap does not change the button itself; it is redrawn after loadDetail
     * succeeds.
     */
    private void bindFollowButton(String userId, TextView view, boolean followed) {
        view.setVisibility(View.VISIBLE);
        view.setActivated(!followed);
        view.setText(followed ? "已关注" : "+关注");
        view.setOnClickListener(v -> toggleFollow(userId, view, !followed));
    }

    /**
     * Follows the same pattern as the follow button: liked picks the highlighted icon and the
     * prominent color, and a tap requests !liked.
     */
    private void bindLikeButton(TextView view, Long dynamicId, boolean liked) {
        Drawable drawable = DrawableUtils.getDrawable(this,
                liked ? R.drawable.ic_dynamic_like_highlight : R.drawable.ic_dynamic_like);
        //必须设置图片大小，否则不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
        view.setTextColor(getResources().getColor(liked ? R.color.color_prominent : R.color.text_child_color));
        view.setOnClickListener(v -> toggleLike(view, dynamicId, !liked));
    }

    /**
     * Liking and unliking share the operation endpoint with type "like". Status "online" adds the
     * like and "offline" removes it.
     */
    private void toggleLike(TextView view, Long dynamicId, boolean like) {
        AddCommunityOperRequestBean requestBean = new AddCommunityOperRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        requestBean.setOperType("like");
        requestBean.setDynamicId(dynamicId);
        requestBean.setStatus(like ? "online" : "offline");
        ApiClient.getInstance().addCommunityOper(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object t) {
                handleResponse((BaseResponseBean<String>) t);
            }

            public void handleResponse(BaseResponseBean<String> responseBean) {

                // On success it reloads, which redraws the counts and the button, and posts a
                // DynamicUserOperateEvent with the post id and the like flag for other screens.
                if (responseBean.getCode() == 0) { //成功
                    loadDetail();
                    DynamicUserOperateEvent event = new DynamicUserOperateEvent(dynamicId);
                    event.setUserLikeOrUnlike(like);
                    EventBus.getDefault().post(event);
                } else if (responseBean.getCode() == 40005) { //重复点赞
                    // Code 40005 means the server already has the requested state. The button is
                    // redrawn locally as if the request had succeeded, and no reload happens.
                    bindLikeButton(view, dynamicId, like);
                    showToast(like ? "你已点过赞了！" : "你已经取消过点赞了！");
                } else if (responseBean.getCode() == 20804) {
                    showToast("该内容已经被用户删除了");
                } else if (!TextUtils.isEmpty(responseBean.getText())) {
                    showToast(responseBean.getText());
                } else {
                    showToast(like ? "点赞失败！" : "取消点赞失败！");
                }
            }

            @Override
            public void failure(String code) {
                showToast(like ? "点赞失败！" : "取消点赞失败！");
            }
        });
    }

    /**
     * Follow and unfollow build the same request, naming the author as userId and the current
     * account as fansId. The follow flag only picks which endpoint is called.
     */
    private void toggleFollow(String userId, TextView view, boolean follow) {
        CommunityFollowRequestBean requestBean = new CommunityFollowRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(userId);
        requestBean.setFansId(AccountHelper.getInstance(this).getUUID());
        if (follow) {
            ApiClient.getInstance().followCommunityUser(requestBean, new ApiClient.ApiCallback() {

                @Override
                public void success(Object t) {
                    handleResponse((BaseResponseBean<String>) t);
                }

                public void handleResponse(BaseResponseBean<String> responseBean) {
                    if (responseBean.getCode() == 0) { //成功
                        loadDetail();
                    } else if (responseBean.getCode() == 27001) { //重复关注
                        showToast("你已关注过了！");
                    } else if (!TextUtils.isEmpty(responseBean.getText())) {
                        showToast(responseBean.getText());
                    } else {
                        showToast("关注失败！");
                    }
                }

                @Override
                public void failure(String code) {
                    showToast("关注失败！");

                }
            });
        } else {
            ApiClient.getInstance().unfollowCommunityUser(requestBean, new ApiClient.ApiCallback() {

                @Override
                public void success(Object t) {
                    handleResponse((BaseResponseBean<String>) t);
                }

                public void handleResponse(BaseResponseBean<String> responseBean) {
                    if (responseBean.getCode() == 0) { //成功
                        loadDetail();
                    } else if (responseBean.getCode() == 27002) { //重复取消关注
                        showToast("你已取消关注过了！");
                    } else if (!TextUtils.isEmpty(responseBean.getText())) {
                        showToast(responseBean.getText());
                    } else {
                        showToast("取消关注失败！");
                    }
                }

                @Override
                public void failure(String code) {
                    showToast("取消关注失败！");

                }
            });
        }
    }

    /**
     * Sent as a "comment" operation with status "online". A parent id of 0 sends no parent, and
     * any other id sends the comment as a reply to that comment.
     */
    private void submitComment(Long dynamicId, String commentContent, Long parentCommentId) {
        AddCommunityOperRequestBean requestBean = new AddCommunityOperRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        requestBean.setOperType("comment");
        requestBean.setDynamicId(dynamicId);
        requestBean.setComment(commentContent);
        if (0 != parentCommentId) {
            requestBean.setParentCommentId(parentCommentId);
        }
        requestBean.setStatus("online");
        ApiClient.getInstance().addCommunityOper(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object t) {
                handleResponse((BaseResponseBean<String>) t);
            }

            public void handleResponse(BaseResponseBean<String> responseBean) {

                // On success it reloads and dismisses the dialog only if it is still attached.
                // Clearing the field keeps a later success from dismissing it again. On every
                // other outcome the dialog stays open.
                if (responseBean.getCode() == 0) { //成功
                    loadDetail();
                    if (commentDialog != null && commentDialog.isAdded()) {
                        commentDialog.dismiss();
                        commentDialog = null;
                    }
                } else if (responseBean.getCode() == 10401) {
                    showToast("输入内容存在敏感信息哦");
                } else if (responseBean.getCode() == 20804) {
                    showToast("该内容已经被用户删除了");
                } else if (!TextUtils.isEmpty(responseBean.getText())) {
                    showToast(responseBean.getText());
                } else {
                    showToast("评论失败！");
                }
            }

            @Override
            public void failure(String code) {
                showToast("评论失败！");
            }
        });
    }

    /**
     * Deletion sets the post's status to "offline", the status that loadDetail and share treat as
     * deleted.
     */
    private void deleteDynamic(Long dynamicId) {
        showProgress("正在请求...");
        UpdateCommunityStatusRequestBean requestBean = new UpdateCommunityStatusRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setDynamicId(dynamicId);
        requestBean.setStatus("offline");
        ApiClient.getInstance().updateCommunityStatus(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object t) {
                handleResponse((BaseResponseBean<String>) t);
            }

            public void handleResponse(BaseResponseBean<String> responseBean) {
                // The progress is hidden on both the success and failure paths.
                hideLoading();
                // On success it posts a DynamicUserOperateEvent marked as a delete, using the id
                // from the launch intent, and then finishes the screen. Any other code only shows
                // a toast and stays.
                if (responseBean.getCode() == 0) { //成功
                    showToast("删除成功！");
                    DynamicUserOperateEvent event = new DynamicUserOperateEvent(Long.valueOf(DynamicDetailActivity.this.dynamicId));
                    event.setUserDelete(true);
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    showToast("请求失败！");
                }
            }

            @Override
            public void failure(String code) {
                hideLoading();
                showToast("请求失败！");
            }
        });
    }


    /**
     * Before sharing, the post is fetched again. If it is no longer available, by the same three
     * checks as loadDetail, a deleted-content toast replaces the share dialog.
     */
    private void share(final Long dynamicId, final String userName) {
        //先检测该动态是否已被删除
        GetDynamicDetailRequestBean requestBean = new GetDynamicDetailRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        requestBean.setDynamicId(dynamicId);
        ApiClient.getInstance().getDynamicDetail(requestBean, new ApiClient.ApiCallback() {

            @Override
            public void success(Object t) {
                handleResponse((BaseResponseBean<DynamicDetailBean>) t);
            }

            public void handleResponse(BaseResponseBean<DynamicDetailBean> responseBean) {
                if (responseBean.getData() == null || responseBean.getData().getDynamic() == null
                        || "offline".equals(responseBean.getData().getDynamic().getStatus())) {
                    showToast("该内容已经被用户删除了");
                    return;
                }

                // The link's query carries the current user's UUID, the author name, the post id
                // and the app code.
                StringBuffer s = new StringBuffer();
                s.append(AppConfig.SHARE_URL).append("?");
                s.append("userId=").append(AccountHelper.getInstance(DynamicDetailActivity.this).getUUID());
                s.append("&roleName=").append(userName);
                s.append("&dynamicId=").append(dynamicId);
                s.append("&appCode=" + AppConfig.appCode);

                String url = null;
                try {
                    // The whole link is URL-encoded as UTF-8, then ":", "/", "?", "=" and "&" are
                    // turned back so the link's structure survives while the values stay encoded.
                    // For example, a name "A B" becomes "A+B", and non-ASCII characters become %XX
                    // sequences.
                    url = URLEncoder.encode(s.toString(), "utf-8");
                    url = url.replaceAll("%3A", ":").replaceAll("%2F", "/").replace("%3F", "?").replaceAll("%3D", "=").replaceAll("%26", "&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new ShareDialog.Builder(DynamicDetailActivity.this)
                        .setTitle(userName + "刚刚在身材有道分享了动态，快去看看吧！")
                        .setUrl(url)
                        .setDescription("")
                        .setPageTag("")
                        .builder().show();
            }

            // If the check request fails, no message is shown and no dialog opens.
            @Override
            public void failure(String code) {

            }
        });
    }


}
