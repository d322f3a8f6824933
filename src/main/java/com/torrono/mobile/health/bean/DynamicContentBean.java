/*
 * A feed post: text, images, counts, the viewer's liked, favourited and followed state and a short
 * list of comments. The counts and state fields have setters, so a list can update a post in
 * place. The raw extra JSON is parsed into ExtraBean on the first getExtraBean call and cached in
 * a transient field. Serialising therefore drops the parsed copy, and it is rebuilt from extra
 * after deserialisation.
 */
package com.torrono.mobile.health.bean;

import android.text.TextUtils;
import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class DynamicContentBean implements Serializable {
    private int commentCount;
    private String content;
    private String dynamicId;
    private int favoriteCount;
    /**
     * favorited, followed and liked are ints rather than booleans, so callers compare them against
     * numbers.
     */
    private int favorited;
    private int followed;
    private List<String> imageList;
    private int likeCount;
    private int liked;
    private String picUrls;
    private String pointTime;
    private String status;
    private String title;
    private String userId;
    private List<CommentsBean> comments;
    private String extra;
    /**
     * transient keeps it out of Java serialisation, and Gson skips transient fields by default, so
     * it is only ever filled by getExtraBean.
     */
    private transient DynamicContentBean.ExtraBean extraBean;

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public int getFavorited() {
        return favorited;
    }

    public int getFollowed() {
        return followed;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getLiked() {
        return liked;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public String getPointTime() {
        return pointTime;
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

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setFavorited(int favorited) {
        this.favorited = favorited;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    /**
     * The extra JSON parsed once into an ExtraBean; null when extra is empty.
     */
    public ExtraBean getExtraBean() {
        // Parses only while nothing is cached, using a new Gson for each parse; malformed JSON
        // makes Gson throw JsonSyntaxException to the caller.
        if (extraBean == null && !TextUtils.isEmpty(extra)) {
            extraBean = new Gson().fromJson(extra, ExtraBean.class);
        }
        return extraBean;
    }

    /**
     * Short comment entry holding the comment text and a roleName.
     */
    public static class CommentsBean implements Serializable {
        private String comment;
        private String roleName;

        public String getComment() {
            return comment;
        }

        public String getRoleName() {
            return roleName;
        }
    }

    /**
     * Field names must match the keys in the extra JSON, because Gson maps keys to fields by name;
     * img0Size is kept as an unparsed string.
     */
    public static class ExtraBean implements Serializable {
        private String avatar;
        private String roleName;
        private String img0Size;

        public String getAvatar() {
            return avatar;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getImg0Size() {
            return img0Size;
        }
    }
}
