/*
 * Carries one ebook code for an ebook request.
 */
package com.torrono.mobile.health.bean.request;

public class EbookRequestBean extends BaseRequest {
    private String ebookCode;

    public void setEbookCode(String ebookCode) {
        this.ebookCode = ebookCode;
    }
}
