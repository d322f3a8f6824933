/*
 * Holds one user comment with its author details, like data, and replies. Replies sit in
 * secondaryComment as the same type, so a thread forms a tree of comments. The extra field holds a
 * JSON string that getExtra turns into a nested ExtraBean naming the reply target, then caches.
 * StringFromData and ExtraBean.StringFromData parse JSON with a new Gson each call, which matches
 * JSON keys to field names, so renaming a field changes which key fills it.
 */
package com.torrono.mobile.health.bean.response;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class UserCommentBean implements Serializable  {


    /**
     * commentId : 00d9eb47f47a4b2b991c66296aa6ab39 评论编号
     * comment : 综合的还不很平衡 没有平衡系统的模拟前
     * orderType : 0
     * relation : 3
     * roleName : 教练
     * role : 1
     * status : 1
     * addTime : 2016-07-08 13:18:09 添加时间
     * liked : 42 是否点赞
     * likeCount : 8 点赞数量
     */

    private String commentId;
    /**
     * Not in the sample above; stays null when absent.
     */
    private String userId;
    private String comment;
    private String orderType;
    private String avatar;
    private String gender; //性别 0女 1男
    private String relation; //关系
    private String roleName;
    private String role;
    private String status;
    private String addTime;
    /**
     * An int like the sample value 42, not a boolean, so read it as a number.
     */
    private int liked;
    private int likeCount;
    //被回复的评论的ID
    private String pid;
    //预约课程 单位秒
    private String pointTime;
    //评论的扩展 网友回复
    private String extra;
    /**
     * Each reply is a full UserCommentBean and may hold its own replies; null when there are none.
     */
    private List<UserCommentBean> secondaryComment;
    /**
     * Cache filled by getExtra. setExtra does not clear it, so a new extra string is parsed only
     * while nothing is cached.
     */
    private ExtraBean extraBean;

    /**
     * Gson returns null for a null input and throws JsonSyntaxException for malformed JSON. Nested
     * replies in secondaryComment are parsed in the same pass.
     */
    public static UserCommentBean StringFromData(String json) {

        return new Gson().fromJson(json, UserCommentBean.class);
    }
    public String getAddTime() {
        return addTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentId() {
        return commentId;
    }

    /**
     * Parses only when nothing is cached and extra is non-empty. If extra is
     * '{"reply_nickname":"A"}', the first call parses it and stores the result, and later calls
     * return that same object without parsing. With extra null or "", it returns null.
     */
    public ExtraBean getExtra() {
        //网友回复评论
        if (this.extraBean == null && !TextUtils.isEmpty(extra)) {
            this.extraBean = ExtraBean.StringFromData(extra);
        }
        return extraBean;
    }

    public String getGender() {
        return gender;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getLiked() {
        return liked;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPid() {
        return pid;
    }

    public String getPointTime() {
        return pointTime;
    }

    public String getRelation() {
        return relation;
    }

    public String getRole() {
        return role;
    }

    public String getRoleName() {
        return roleName;
    }

    public List<UserCommentBean> getSecondaryComment() {
        return secondaryComment;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPointTime(String pointTime) {
        this.pointTime = pointTime;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSecondaryComment(List<UserCommentBean> secondaryComment) {
        this.secondaryComment = secondaryComment;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints only the id, text and two like counts, leaving author and reply data out.
        return "UserCommentBean{" +
                "commentId='" + commentId + '\'' +
                ", comment='" + comment + '\'' +
                ", liked=" + liked +
                ", likeCount=" + likeCount +
                '}';
    }

    /**
     * The reply target parsed from extra. The underscore field names are the JSON keys Gson
     * matches, so they can't be renamed without changing the data.
     */
    public static class ExtraBean implements Serializable {
        //回复用户ID
        private String reply_user_id;
        //回复用户名称
        private String reply_nickname;
        //回复评论ID
        private String reply_comment_id;

        /**
         * Same Gson rules as the outer StringFromData: null in gives null out, and malformed JSON
         * throws.
         */
        public static ExtraBean StringFromData(String json) {

            return new Gson().fromJson(json, ExtraBean.class);
        }

        public String getReply_comment_id() {
            return reply_comment_id;
        }

        public String getReply_nickname() {
            return reply_nickname;
        }

        public String getReply_user_id() {
            return reply_user_id;
        }

        public void setReply_comment_id(String reply_comment_id) {
            this.reply_comment_id = reply_comment_id;
        }

        public void setReply_nickname(String reply_nickname) {
            this.reply_nickname = reply_nickname;
        }

        public void setReply_user_id(String reply_user_id) {
            this.reply_user_id = reply_user_id;
        }
    }
}
