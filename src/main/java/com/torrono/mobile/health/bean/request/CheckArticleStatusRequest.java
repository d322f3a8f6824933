/*
 * Carries one article code for a check-article-status request, plus the inherited appCode.
 */
package com.torrono.mobile.health.bean.request;

public class CheckArticleStatusRequest extends BaseRequest {
    private String articleCode;

    public void setArticleCode(String articleCode) {
        this.articleCode = articleCode;
    }
}
