/*
 * Holds parameters for a chat call: sender, receiver, message type and content, paging values, two
 * message ids and a showChat flag, all with getters and setters and no validation.
 */
package com.torrono.mobile.health.bean.request;

public class ScydChatRequestBean extends BaseRequest {

    private String userId;
    private String messageType;
    private String receiver;
    private String content;

    /**
     * Paging values start at 0 until set.
     */
    private int pageSize;
    private int pageNumber;

    /**
     * Initialized to true, so chat requests carry it unless a caller sets it false; the flag of
     * the same name in MsgRequestBean starts false instead.
     */
    private boolean showChat = true;

    /**
     * Both ids are plain strings stored as given, and neither is checked against the other.
     */
    private String firstId;
    private String messageId;

    public String getContent() {
        return content;
    }

    public String getFirstId() {
        return firstId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getReceiver() {
        return receiver;
    }

    /**
     * Named with a get prefix rather than is, unlike MsgRequestBean.isShowChat.
     */
    public boolean getShowChat() {
        return showChat;
    }

    public String getUserId() {
        return userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFirstId(String firstId) {
        this.firstId = firstId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setShowChat(boolean showChat) {
        this.showChat = showChat;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
