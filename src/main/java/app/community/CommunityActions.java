/*
 * Wraps the community network requests (deleting comments, collecting posts, commenting, replying,
 * liking and following) as static methods. Each method fills a request bean with AppConfig.appCode
 * and the current user's id, sends it through the HealthApi2 singleton and turns the
 * BaseResponseBean into a callback. Server code 0 means success. Other codes become a failure
 * carrying either the server's text or a fixed message for specific codes, and transport failures
 * pass their error string through. Comment, reply and post-like requests all go through
 * operateCommunity and report via OperationListener.onError, while the others use
 * ResultCallback.onResult. A null callback or listener still sends the request but drops the
 * result.
 */
package app.community;

import android.text.TextUtils;

import com.torrono.mobile.health.bean.request.AddCommunityOperRequestBean;
import com.torrono.mobile.health.bean.request.CollectArticleRequestBean;
import com.torrono.mobile.health.bean.request.CommentDynamicRequestBean;
import com.torrono.mobile.health.bean.request.CommentLikeRequestBean;
import com.torrono.mobile.health.bean.request.CommunityFollowRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;

/**
 * 社区公共操作工具类
 * 包含：收藏、删除、关注、评论、点赞等操作
 */
public class CommunityActions {

    /**
     * Listener used by operateCommunity. The inherited onResult is a no-op, so subclasses
     * implement only onError, which receives both outcomes.
     */
    public static abstract class OperationListener implements ResultCallback{
        @Override
        public void onResult(boolean success, String message) {

        }
        /**
         * Called at most once per request: with true, code 0 and an empty message on success, or
         * with false, the server code (or -1 for a transport failure) and a message on failure.
         */
        public abstract void onError(boolean success, int errorCode, String message);
    }

    // 统一回调接口
    public interface ResultCallback {
        // success: 是否成功
        // message: 返回数据或错误信息文本
        void onResult(boolean success, String message);
    }


    /**
     * 删除评论/回复
     * @param commentId 要删除的评论ID
     * @param callback 结果回调
     */
    public static void deleteComment(String commentId, final ResultCallback callback) {
        CommentDynamicRequestBean bean = new CommentDynamicRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setUserId(AppConfig.userId);
        // 使用 setCommentId 存放要删除的目标ID
        bean.setCommentId(commentId);

        // On code 0 the callback gets true and an empty message. Any other code passes the
        // server's text, and a transport failure passes the error string unchanged.
        HealthApi2.getInstance().commentDynamic2(bean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> classBaseResponseBean) {
                if (callback == null) return;

                if (classBaseResponseBean.getCode() == 0) {
                    callback.onResult(true, "");
                } else {
                    callback.onResult(false, classBaseResponseBean.getText());
                }
            }

            @Override
            public void failure(String s) {
                if (callback != null) {
                    callback.onResult(false, s);
                }
            }
        });
    }

    /**
     * 收藏或取消收藏动态
     * @param type collect 为收藏，其他为取消收藏
     * @param articleCode 资源ID
     * @param callback 结果回调
     */
    public static void collectArticle(String type, String articleCode, final ResultCallback callback) {
        CollectArticleRequestBean bean = new CollectArticleRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setUserId(AppConfig.userId);
        bean.setCode(articleCode);
        bean.setRole(AppConfig.userType);//身份
        bean.setType("dynamic");//类型

        // Only the exact string "collect" takes the collect endpoint. Null or any other value, for
        // example "cancel", sends the same bean to the uncollect endpoint.
        if ("collect".equals(type)) {
            // 收藏文章
            HealthApi2.getInstance().collectArticle2(bean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> classBaseResponseBean) {
                    if (callback == null) return;
                    if (classBaseResponseBean.getCode() == 0) {
                        callback.onResult(true, "");
                    } else {
                        callback.onResult(false, classBaseResponseBean.getText());
                    }
                }
                @Override
                public void failure(String s) {
                    if (callback != null) callback.onResult(false, s);
                }
            });
        } else {
            // 取消收藏
            HealthApi2.getInstance().collectArticle3(bean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> classBaseResponseBean) {
                    if (callback == null) return;
                    // In the uncollect branch, codes 20805 and 27006 replace the reply with a
                    // fixed deleted-post message. For other failures the message comes from the
                    // response's data field, not its text field as in the collect branch.
                    String text = "";
                    int status = classBaseResponseBean.getCode();
                    // 特殊状态码处理
                    if (status == 20805 || status == 27006) {
                        text = "该动态已删除";
                    }

                    if (status == 0) {
                        callback.onResult(true, "");
                    } else {
                        String msg = !TextUtils.isEmpty(text) ? text : classBaseResponseBean.getData();
                        callback.onResult(false, msg);
                    }
                }
                @Override
                public void failure(String s) {
                    if (callback != null) callback.onResult(false, s);
                }
            });
        }
    }

    /**
     * 回复评论（向服务器发送请求）
     */
    public static void replyToComment(String dynamicId, String targetCommentId, String content, OperationListener listener) {
        // Sends targetCommentId as both the first and the parent comment id, with no reply-to
        // user. The empty status is turned into "online" by operateCommunity.
        operateCommunity("replyComment",
                dynamicId,
                targetCommentId,
                targetCommentId,
                null, // replyToUserId
                null, // replyToNickname
                "", // status
                content,
                listener);
    }

    /**
     * 添加评论（向服务器发送请求）
     */
    public static void addComment(String dynamicId, String content, OperationListener listener) {
        // A top-level comment with no comment ids or reply-to fields; the null status becomes
        // "online".
        operateCommunity("comment", dynamicId, null, null, null, null, null, content, listener);
    }

    /**
     * 回复评论（向服务器发送请求）
     */
    public static void replyToCommentWithUser(String dynamicId, String firstCommentId, String
            parentCommentId, String replyToUserId, String replyToNickname, String content,
                                              OperationListener listener) {
        // Unlike replyToComment, this passes the first and parent comment ids separately, together
        // with the id and nickname of the user being answered.
        operateCommunity("replyComment", dynamicId, firstCommentId, parentCommentId, replyToUserId
                , replyToNickname, "", content, listener);
    }

    /**
     * 执行社区操作（评论、回复、点赞），向服务器发送请求
     */
    public static void operateCommunity(String operType, String dynamicId, String firstCommentId,
                                        String parentCommentId, String replyToUserId,
                                        String replyToNickname, String status, String comment,
                                        OperationListener listener) {
        // Null arguments are stored on the bean as null; only status gets a default.
        AddCommunityOperRequestBean bean = new AddCommunityOperRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setUserId(AppConfig.userId);
        bean.setOperType(operType);
        bean.setDynamicId(dynamicId);
        bean.setParentCommentId(parentCommentId);
        bean.setFirstCommentId(firstCommentId);
        bean.setComment(comment);
        bean.setReplyToUserId(replyToUserId);
        bean.setReplyToNickname(replyToNickname);
        // A null or empty status defaults to "online", so addComment, replyToComment and a
        // likeDynamic call without a status all send "online".
        bean.setStatus(TextUtils.isEmpty(status) ? "online" : status);

        HealthApi2.getInstance().addCommunityOper(bean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> classBaseResponseBean) {
                // A null listener or a null response body ends here with no callback at all.
                if (listener != null && classBaseResponseBean != null) {
                    int code = classBaseResponseBean.getCode();
                    if (code == 0) {
                        // Success is also reported through onError, with success true, code 0 and
                        // an empty message.
                        listener.onError(true, code, "");
                        return;
                    }
                    // Codes 20805 and 27004 get fixed deleted-post and deleted-comment messages,
                    // while 20803, 20804 and every other code pass the server text. For example, a
                    // response with code 27004 reaches the listener as onError(false, 27004, fixed
                    // comment-deleted text).
                    switch (code) {
                        case 20803:
                        case 20804:
                            listener.onError(false, code, classBaseResponseBean.getText());
                            return;
                        case 20805:
                            listener.onError(false, code, "该动态已删除");
                            return;
                        case 27004:
                            listener.onError(false, code, "该评论已删除");
                            return;

                        default:
                            listener.onError(false, code, classBaseResponseBean.getText());
                            return;
                    }
                }
            }

            @Override
            public void failure(String errMsg) {
                if (listener != null) {
                    // -1 marks a transport failure, kept apart from any server code.
                    listener.onError(false, -1, errMsg);
                }
            }
        });
    }


    /**
     * 关注或取消关注
     * @param action follow/unfollow
     * @param targetUserId 目标用户ID
     * @param callback 结果回调
     */
    public static void followOrUnfollow(String action, String targetUserId, final ResultCallback callback) {
        CommunityFollowRequestBean bean = new CommunityFollowRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setUserId(targetUserId); // 关注的人
        bean.setFansId(AppConfig.userId); // 当前用户

        // TextUtils.equals accepts null, so anything other than "follow", including null, takes
        // the unfollow endpoint.
        if (TextUtils.equals(action, "follow")) {
            // 关注
            HealthApi2.getInstance().followCommunityUser(bean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> body) {
                    if (callback == null) return;
                    if (body.getCode() == 0) {
                        // On success the callback receives the response's data field rather than
                        // an empty string.
                        callback.onResult(true, body.getData());
                    } else if (body.getCode() == 27001) {
                        callback.onResult(false, "你已关注过了！");
                    } else {
                        // Code 27001 gets a fixed already-followed message. Other codes use the
                        // server text, or a fixed follow-failed message when that text is empty.
                        String msg = !TextUtils.isEmpty(body.getText()) ? body.getText() : "关注失败！";
                        callback.onResult(false, msg);
                    }
                }
                @Override
                public void failure(String s) {
                    if (callback != null) callback.onResult(false, s);
                }
            });
        } else {
            // 取消关注
            HealthApi2.getInstance().unfollowCommunityUser(bean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> body) {
                    if (callback == null) return;
                    if (body.getCode() == 0) {
                        callback.onResult(true, body.getData());
                    } else if (body.getCode() == 27002) {
                        callback.onResult(false, "你已取消关注！");
                    } else {
                        // Mirrors the follow branch: 27002 maps to a fixed already-unfollowed
                        // message, with a fixed unfollow-failed fallback.
                        String msg = !TextUtils.isEmpty(body.getText()) ? body.getText() : "取消关注失败！";
                        callback.onResult(false, msg);
                    }
                }
                @Override
                public void failure(String s) {
                    if (callback != null) callback.onResult(false, s);
                }
            });
        }
    }

    /**
     * 点赞或取消点赞评论
     * @param type 操作类型 online(点赞)/其他(取消)
     * @param commentId 评论ID
     * @param callback 结果回调
     */
    public static void likeOrUnlikeComment(String type, String commentId, final ResultCallback callback) {
        CommentLikeRequestBean bean = new CommentLikeRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setUserId(AppConfig.userId);
        bean.setCommentId(commentId);

        // Only "online" likes the comment; any other type, including null, unlikes it.
        if ("online".equals(type)) {
            // 点赞
            HealthApi2.getInstance().likeComment(bean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> data) {
                    if (callback == null) return;
                    if (data.getCode() == 0) {
                        callback.onResult(true, "");
                    } else {
                        // The server text is ignored here, so every non-zero code yields the same
                        // fixed like-failed message.
                        callback.onResult(false, "点赞失败！");
                    }
                }
                @Override
                public void failure(String errMsg) {
                    if (callback != null) callback.onResult(false, errMsg);
                }
            });
        } else {
            // 取消点赞
            HealthApi2.getInstance().unlikeComment(bean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> data) {
                    if (callback == null) return;
                    if (data.getCode() == 0) {
                        callback.onResult(true, "");
                    } else {
                        // As in the like branch, every non-zero code gives a fixed message instead
                        // of the server text.
                        callback.onResult(false, "取消点赞失败！");
                    }
                }
                @Override
                public void failure(String errMsg) {
                    if (callback != null) callback.onResult(false, errMsg);
                }
            });
        }
    }

    /**
     * 点赞或取消点赞
     * @param dynamicId 动态id
     * @param status online/offline
     * @param listener 结果回调
     */
    public static void likeDynamic(String dynamicId, String status, OperationListener listener) {
        // Reuses operateCommunity with operType "like" and no comment fields. The status chooses
        // like or unlike, and a null or empty status becomes "online".
        CommunityActions.operateCommunity(
                "like",
                dynamicId,
                null,
                null,
                null,
                null,
                status,
                null,
                listener
        );
    }
}
