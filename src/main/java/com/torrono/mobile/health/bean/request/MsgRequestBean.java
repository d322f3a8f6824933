/*
 * Holds the user, message type, page position, action type and a showChat flag for a message list
 * query, each with a getter and setter and no validation.
 */
package com.torrono.mobile.health.bean.request;

public class MsgRequestBean extends BaseRequest {

    private String userId;
    private String messageType;
    /**
     * Both paging values are primitive ints, so an unset page number or size stays 0.
     */
    private int pageNumber;
    private int pageSize;

    private String actionType;

    /**
     * A primitive, so it starts false until setShowChat is called.
     */
    private boolean showChat;

    public String getActionType() {
        return actionType;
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

    public String getUserId() {
        return userId;
    }

    public boolean isShowChat() {
        return showChat;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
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

    public void setShowChat(boolean showChat) {
        this.showChat = showChat;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Prints only userId, messageType, pageNumber and pageSize, leaving out actionType and
     * showChat; for example user u1, type t, page 1 and size 20 give MsgRequestBean{userId='u1',
     * messageType='t', pageNumber=1, pageSize=20}.
     */
    @Override
    public String toString() {
        return "MsgRequestBean{" +
                "userId='" + userId + '\'' +
                ", messageType='" + messageType + '\'' +
                ", pageNumber=" + pageNumber +
                ", pageSize=" + pageSize +
                '}';
    }
}
