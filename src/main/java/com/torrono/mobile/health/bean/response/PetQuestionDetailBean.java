/*
 * Holds one question post: its text, counters, author details, the viewer's liked and collected
 * flags, and a review status that callers compare with the three STATUS_ constants. Images come as
 * one comma-separated string in imageUrl, and getImageList splits it on each call, storing the
 * result in imageList before returning it.
 */
package com.torrono.mobile.health.bean.response;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class PetQuestionDetailBean {

    // 问答状态

    /** 普通通过*/
    public static final String STATUS_PASSED = "passed";
    /** 自动通过*/
    public static final String STATUS_AUTO_PASSED = "autoPassed";
    /** 未通过*/
    public static final String STATUS_NOT_PASSED = "notPassed";

    private int answerCount;
    private String createTime;
    private String description;
    private String extra;
    private String imageUrl;
    private int collections;
    private int likes;
    private String nickname;
    private int pageViews;
    private String questionId;
    private String siteId;
    /**
     * Free text with no check against the constants, so compare it with equals, e.g.
     * STATUS_PASSED.equals(getStatus()), which also copes with a null status.
     */
    private String status;
    private String title;
    private String id;
    private String headUrl;
    private boolean collected;//是否收藏
    private boolean liked;//是否点赞
    private String userId;


    /**
     * Has no setter; only getImageList writes it, so it stays null until that getter runs on a
     * non-empty imageUrl.
     */
    private List<String> imageList;


    public int getAnswerCount() {
        return answerCount;
    }

    public int getCollections() {
        return collections;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getExtra() {
        return extra;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getId() {
        return id;
    }

    public List<String> getImageList() {
        // A null or empty imageUrl gives null, not an empty list, so callers must null-check the
        // result.
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }

        // The split is on the bare comma with no trimming, so "a.jpg,b.jpg" gives two entries
        // while "a.jpg, b.jpg" gives a second entry " b.jpg" with a leading space.
        String[] imgUrls = imageUrl.split(",");
        // split drops trailing empty strings, so an input such as "," yields length 0; the field
        // is then left alone and the previous list, or null, is returned.
        if (imgUrls.length > 0) {
            // The list is fixed-size and backed by the array, so add or remove on it throws
            // UnsupportedOperationException.
            imageList = Arrays.asList(imgUrls);
        }

        return imageList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getLikes() {
        return likes;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPageViews() {
        return pageViews;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isCollected() {
        return collected;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setCollections(int collections) {
        this.collections = collections;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPageViews(int pageViews) {
        this.pageViews = pageViews;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
