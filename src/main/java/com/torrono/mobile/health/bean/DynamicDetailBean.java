/*
 * Holds one dynamic's detail in three parts: the dynamic itself, its comments and its likes. Each
 * part is read through a getter that returns the stored object or list as it is. A comment row can
 * carry another row of its own type as its parent, so comments may nest. Only a comment's like
 * count and liked flag have setters, so every other field keeps whatever it was given when the
 * object was filled.
 */
package com.torrono.mobile.health.bean;

import java.util.List;

public class DynamicDetailBean {
    private DynamicContentBean dynamic;
    private List<CommentListBean> commentList;
    private List<LikeListBean> likeList;

    public DynamicContentBean getDynamic() {
        return dynamic;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public List<LikeListBean> getLikeList() {
        return likeList;
    }

    public static class CommentListBean {
        private String avatar;
        private String comment;
        /**
         * Same type as the enclosing row, so the parent's own getParent() may return a further
         * row.
         */
        private DynamicDetailBean.CommentListBean parent;
        private String pointTime;
        private String roleName;
        private String userId;
        private String commentId;
        private int likeCount;
        private boolean liked;

        public String getAvatar() {
            return avatar;
        }

        public String getComment() {
            return comment;
        }

        public DynamicDetailBean.CommentListBean getParent() {
            return parent;
        }

        public String getPointTime() {
            return pointTime;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getUserId() {
            return userId;
        }

        public String getCommentId() {
            return commentId;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public boolean getLiked() {
            return liked;
        }

        /**
         * Separate from setLiked: nothing here ties the count to the flag, so a caller changing a
         * like sets both itself.
         */
        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setLiked(boolean liked) {
            this.liked = liked;
        }
    }

    public static class LikeListBean {
        private String avatar;
        private String roleName;
        private String userId;
        private boolean followed;

        public String getAvatar() {
            return avatar;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getUserId() {
            return userId;
        }

        public boolean getFollowed() {
            return followed;
        }
    }
}
