/*
 * Mutable holder describing one user action on a dynamic post or on one of its comments,
 * identified by dynamicId or commentId. Each kind of action has its own boxed Boolean flag that
 * stays null unless set, so a receiver finds the action by checking which flags are non-null. The
 * static factories build the common cases by setting one id and one flag, and
 * newUpdateOperationCountEvent also attaches the DynamicContentBean it was given. topicCode, type,
 * userAdd, addComment and userFollowOrRemove have no factory and are filled only through setters.
 */
package com.torrono.mobile.health.bean.event;

import com.torrono.mobile.health.bean.DynamicContentBean;

/**
 * 用户对动态的操作事件。
 */
public class DynamicUserOperateEvent {
    private String dynamicId;
    private String topicCode;
    private String commentId;
    private String type;

    /**
     * All flags are boxed and their is-getters return Boolean, so auto-unboxing an unset flag, as
     * in if (event.isUserDelete()), throws NullPointerException; compare with Boolean.TRUE or
     * check for null first.
     */
    private Boolean userDelete;// 删除
    private Boolean userLikeOrUnlike;// 点赞or取消点赞
    private Boolean userCollectOrRemove;// 收藏or移除收藏
    private Boolean userFollowOrRemove;
    private Boolean userAdd;// 当前登录人新增了一条动态
    private Boolean addComment;// 动态下新增评论
    private Boolean updateOperationCount;// 更新|点赞|评论|收藏数量
    private Boolean deleteComment; //动态下删除评论
    /**
     * 点赞或取消点赞评论
     */
    private Boolean userLikeOrUnlikeComment;// 点赞or取消点赞
    /**
     * Of the factories, only newUpdateOperationCountEvent fills this; in every other factory-built
     * event it stays null.
     */
    private DynamicContentBean dynamicInfoBean; //点赞或者收藏之后回调回来的数据

    public DynamicUserOperateEvent() {
    }

    /**
     * Passing true or false sets the collect flag; passing null leaves the event with no action
     * flag set at all, so a receiver sees no action.
     */
    public static DynamicUserOperateEvent newCollectEvent(String dynamicId, Boolean collectOrRemove) {
        DynamicUserOperateEvent userOperateEvent = new DynamicUserOperateEvent(dynamicId);
        userOperateEvent.setUserCollectOrRemove(collectOrRemove);
        return userOperateEvent;
    }

    /**
     * Records only the post id, not the id of the removed comment; commentId stays null.
     */
    public static DynamicUserOperateEvent newDeleteCommentEvent(String dynamicId) {
        DynamicUserOperateEvent userOperateEvent = new DynamicUserOperateEvent(dynamicId);
        userOperateEvent.setDeleteComment(Boolean.TRUE);
        return userOperateEvent;
    }

    public static DynamicUserOperateEvent newDeleteEvent(String dynamicId) {
        DynamicUserOperateEvent userOperateEvent = new DynamicUserOperateEvent(dynamicId);
        userOperateEvent.setUserDelete(Boolean.TRUE);
        return userOperateEvent;
    }

    /**
     * Uses the no-arg constructor, so dynamicId stays null and the liked comment is identified
     * only by commentId.
     */
    public static DynamicUserOperateEvent newLikeCommentEvent(String commentId, Boolean likeOrUnlike) {
        DynamicUserOperateEvent userOperateEvent = new DynamicUserOperateEvent();
        userOperateEvent.setCommentId(commentId);
        userOperateEvent.setUserLikeOrUnlikeComment(likeOrUnlike);
        return userOperateEvent;
    }

    public static DynamicUserOperateEvent newLikeEvent(String dynamicId, Boolean likeOrUnlike) {
        DynamicUserOperateEvent userOperateEvent = new DynamicUserOperateEvent(dynamicId);
        userOperateEvent.setUserLikeOrUnlike(likeOrUnlike);
        return userOperateEvent;
    }

    /**
     * Reads dynamicId from the bean first, so a null bean throws NullPointerException before any
     * event is built.
     */
    public static DynamicUserOperateEvent newUpdateOperationCountEvent(DynamicContentBean dynamicInfoBean) {
        DynamicUserOperateEvent userOperateEvent = new DynamicUserOperateEvent();
        userOperateEvent.setDynamicId(dynamicInfoBean.getDynamicId());
        userOperateEvent.setUpdateOperationCount(Boolean.TRUE);
        userOperateEvent.setDynamicInfoBean(dynamicInfoBean);
        return userOperateEvent;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public DynamicContentBean getDynamicInfoBean() {
        return dynamicInfoBean;
    }

    public String getTopicCode() {
        return topicCode;
    }

    public String getType() {
        return type;
    }

    public Boolean getUserLikeOrUnlikeComment() {
        return userLikeOrUnlikeComment;
    }

    /**
     * Returns the boxed value unchanged, null when never set, despite the is-prefix.
     */
    public Boolean isAddComment() {
        return addComment;
    }

    public Boolean isDeleteComment() {
        return deleteComment;
    }

    public Boolean isUpdateOperationCount() {
        return updateOperationCount;
    }

    public Boolean isUserAdd() {
        return userAdd;
    }

    public Boolean isUserCollectOrRemove() {
        return userCollectOrRemove;
    }

    public Boolean isUserDelete() {
        return userDelete;
    }

    public Boolean isUserFollowOrRemove() {
        return userFollowOrRemove;
    }

    public Boolean isUserLikeOrUnlike() {
        return userLikeOrUnlike;
    }

    public void setAddComment(Boolean addComment) {
        this.addComment = addComment;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setDeleteComment(Boolean deleteComment) {
        this.deleteComment = deleteComment;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setDynamicInfoBean(DynamicContentBean dynamicInfoBean) {
        this.dynamicInfoBean = dynamicInfoBean;
    }

    public void setTopicCode(String topicCode) {
        this.topicCode = topicCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateOperationCount(Boolean updateOperationCount) {
        this.updateOperationCount = updateOperationCount;
    }

    public void setUserAdd(Boolean userAdd) {
        this.userAdd = userAdd;
    }

    public void setUserCollectOrRemove(Boolean userCollectOrRemove) {
        this.userCollectOrRemove = userCollectOrRemove;
    }

    public void setUserDelete(Boolean userDelete) {
        this.userDelete = userDelete;
    }

    public void setUserFollowOrRemove(Boolean userFollowOrRemove) {
        this.userFollowOrRemove = userFollowOrRemove;
    }

    public void setUserLikeOrUnlike(Boolean userLikeOrUnlike) {
        this.userLikeOrUnlike = userLikeOrUnlike;
    }

    public void setUserLikeOrUnlikeComment(Boolean userLikeOrUnlikeComment) {
        this.userLikeOrUnlikeComment = userLikeOrUnlikeComment;
    }

    /**
     * Leaves out commentId and userLikeOrUnlikeComment, so an event from newLikeCommentEvent
     * prints with every listed field null.
     */
    @Override
    public String toString() {
        return "DynamicUserOperateEvent{" +
                "dynamicId='" + dynamicId + '\'' +
                ", userDelete=" + userDelete +
                ", userLikeOrUnlike=" + userLikeOrUnlike +
                ", userCollectOrRemove=" + userCollectOrRemove +
                ", userFollowOrRemove=" + userFollowOrRemove +
                ", userAdd=" + userAdd +
                ", topicCode='" + topicCode + '\'' +
                ", addComment=" + addComment +
                ", type='" + type + '\'' +
                ", updateOperationCount=" + updateOperationCount +
                ", deleteComment=" + deleteComment +
                ", dynamicInfoBean=" + dynamicInfoBean +
                '}';
    }

    /**
     * Sets only dynamicId; every flag stays null until a setter or factory fills it.
     */
    public DynamicUserOperateEvent(String dynamicId) {
        this.dynamicId = dynamicId;
    }
}
