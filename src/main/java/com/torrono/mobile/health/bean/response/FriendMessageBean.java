/*
 * Holds one friend message record with sender, content, unread count and time fields, plus a JSON
 * string in extra. getExtraBean turns that string into an ExtraBean through Gson on every call,
 * and ExtraBean.objectFromJson returns null when extra is null or empty. Parsed flags are never
 * written back to extra, so setExtra is the only way to change what getExtraBean reports.
 */
package com.torrono.mobile.health.bean.response;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class FriendMessageBean implements Serializable {

    private String id;
    private String headUrl;
    private String nickname;
    private String createTime;
    private String sender;
    /**
     * unreadCount starts at 0 when never set.
     */
    private int unreadCount;
    private String content;
    private String messageType;
    /**
     * extra holds raw JSON text rather than an object; its keys are read only when getExtraBean
     * parses it.
     */
    private String extra;
    private String actionType;
    private String pointTime;

    public String getId() {
        return id;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSender() {
        return sender;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getContent() {
        return content;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getExtra() {
        return extra;
    }

    public String getActionType() {
        return actionType;
    }

    public String getPointTime() {
        return pointTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setPointTime(String pointTime) {
        this.pointTime = pointTime;
    }

    /**
     * Builds a fresh ExtraBean on each call, so edits to a returned object are lost on the next
     * call; callers must null-check, since null or empty extra yields null, and malformed JSON
     * makes Gson throw JsonSyntaxException.
     */
    public ExtraBean getExtraBean() {
        return ExtraBean.objectFromJson(extra);
    }

    /**
     * Static nested, so Gson can build it without an outer FriendMessageBean; with Gson's default
     * naming each field name is its JSON key, so renaming a field such as is_top_chat changes
     * which key fills it.
     */
    public static class ExtraBean {

        /**
         * The boolean flags stay false when their keys are absent from extra.
         */
        private boolean is_top_chat;
        private String channelCode;
        /**
         * isUnionAccount is kept as text, not a boolean.
         */
        private String isUnionAccount;
        private boolean is_mask_chat;
        private boolean is_disturb_chat;
        private String mobileVersion;

        public boolean getIs_top_chat() {
            return is_top_chat;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public String getIsUnionAccount() {
            return isUnionAccount;
        }

        public boolean getIs_mask_chat() {
            return is_mask_chat;
        }

        public boolean getIs_disturb_chat() {
            return is_disturb_chat;
        }

        public String getMobileVersion() {
            return mobileVersion;
        }

        public void setIs_top_chat(boolean is_top_chat) {
            this.is_top_chat = is_top_chat;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public void setIsUnionAccount(String isUnionAccount) {
            this.isUnionAccount = isUnionAccount;
        }

        public void setIs_mask_chat(boolean is_mask_chat) {
            this.is_mask_chat = is_mask_chat;
        }

        public void setIs_disturb_chat(boolean is_disturb_chat) {
            this.is_disturb_chat = is_disturb_chat;
        }

        public void setMobileVersion(String mobileVersion) {
            this.mobileVersion = mobileVersion;
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so either returns null without touching
         * Gson; otherwise a new Gson instance parses the string.
         */
        public static ExtraBean objectFromJson(String extra) {
            if (!TextUtils.isEmpty(extra)) {
                return new Gson().fromJson(extra, ExtraBean.class);
            }
            return null;
        }
    }
}
