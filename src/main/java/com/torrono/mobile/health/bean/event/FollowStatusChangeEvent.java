/*
 * Mutable holder naming a target user, with an optional relation string and a followed flag. Its
 * four constructors fill different subsets of these, and any field a constructor omits stays null,
 * or false for followed.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 关注状态改变通知
 */
public class FollowStatusChangeEvent {
    private String targetUserId;
    private String relation;
    /**
     * Primitive, so constructors that omit it report false, which a receiver cannot tell apart
     * from an explicit unfollow.
     */
    private boolean followed;

    public FollowStatusChangeEvent(String targetUserId, String relation) {
        this.targetUserId = targetUserId;
        this.relation = relation;
    }

    public FollowStatusChangeEvent(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public FollowStatusChangeEvent() {
    }

    public String getRelation() {
        return relation;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    /**
     * Omits followed, so two events that differ only in that flag print the same.
     */
    @Override
    public String toString() {
        return "FollowStatusChangeEvent{" +
                "targetUserId='" + targetUserId + '\'' +
                ", relation='" + relation + '\'' +
                '}';
    }

    public FollowStatusChangeEvent(String targetUserId, boolean followed) {
        this.targetUserId = targetUserId;
        this.followed = followed;
    }
}
