/*
 * Holds three lists of UserRelationBean, named follow, bothway and newChat, and two predicates
 * that report whether bothway or newChat has any entries. Getters return the stored lists as they
 * are, which may be null.
 */
package com.torrono.mobile.health.bean;

import java.util.List;

public class FriendListBean {

    private List<UserRelationBean> follow;
    private List<UserRelationBean> bothway;
    private List<UserRelationBean> newChat;

    public List<UserRelationBean> getBothway() {
        return bothway;
    }

    public List<UserRelationBean> getFollow() {
        return follow;
    }

    public List<UserRelationBean> getNewChat() {
        return newChat;
    }

    /**
     * True only when the list is non-null and has at least one entry, so null and empty both give
     * false; follow has no such check.
     */
    public boolean isShowingBothway() {
        return bothway != null && bothway.size() > 0;
    }

    public boolean isShowingNewChat() {
        return newChat != null && newChat.size() > 0;
    }

    public void setBothway(List<UserRelationBean> bothway) {
        this.bothway = bothway;
    }

    public void setFollow(List<UserRelationBean> follow) {
        this.follow = follow;
    }

    public void setNewChat(List<UserRelationBean> newChat) {
        this.newChat = newChat;
    }
}
