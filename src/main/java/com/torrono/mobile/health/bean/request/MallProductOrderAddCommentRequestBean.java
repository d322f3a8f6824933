/*
 * Holds comment text, order number, user details and a multipart image body for a product comment
 * request. Unlike the other request beans here it also declares getters, so each field can be read
 * back after it is set.
 */
package com.torrono.mobile.health.bean.request;

import okhttp3.MultipartBody;

public class MallProductOrderAddCommentRequestBean extends BaseRequest {
    private String headImage;
    /**
     * An okhttp3 MultipartBody rather than a list of URLs; the setter stores the given body object
     * without copying it.
     */
    private MultipartBody imageList;
    private String nickname;
    private String orderNo;
    private String text;
    private String userId;

    /**
     * Getters return the stored references directly; a field never set comes back null.
     */
    public String getHeadImage() {
        return headImage;
    }

    public MultipartBody getImageList() {
        return imageList;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getText() {
        return text;
    }

    public String getUserId() {
        return userId;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setImageList(MultipartBody imageList) {
        this.imageList = imageList;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
