/*
 * Wraps the comment being replied to; the field is package-private and not final, so code in the
 * same package can replace it after construction.
 */
package com.torrono.mobile.health.bean.event;

import com.torrono.mobile.health.bean.DynamicDetailBean;

/**
 * 回复事件
 */
public class ReplyCommentEventBean {
    DynamicDetailBean.CommentListBean commentListBean;

    public ReplyCommentEventBean(DynamicDetailBean.CommentListBean commentListBean) {
        this.commentListBean = commentListBean;
    }

    public DynamicDetailBean.CommentListBean getCommentListBean() {
        return commentListBean;
    }
}
