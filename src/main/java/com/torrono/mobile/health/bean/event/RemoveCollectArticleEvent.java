/*
 * Immutable carrier of one article code; the final field is fixed at construction and has no
 * setter.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 移除收藏的文章
 */
public class RemoveCollectArticleEvent {
    private final String articleCode;

    public RemoveCollectArticleEvent(String articleCode) {
        this.articleCode = articleCode;
    }

    public String getArticleCode() {
        return articleCode;
    }
}
