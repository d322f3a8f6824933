/*
 * Holds a page of chat messages: dataList has the messages, while current and pageCount give the
 * page position. MessageBean has getters for all six fields but setters for only five, so id can
 * be read but not changed through the class.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class ChatBean {
    /**
     * current and pageCount are plain ints with no checks, so nothing here keeps current within
     * the page range.
     */
    private int current;
    private List<ChatBean.MessageBean> dataList;
    private int pageCount;

    public int getCurrent() {
        return current;
    }

    public List<ChatBean.MessageBean> getDataList() {
        return dataList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public static class MessageBean {
        private String content;
        private String messageType;
        private String pointTime;
        private String sender;
        private String tips;
        /**
         * The only MessageBean field without a setter, so a message built through the setters
         * keeps a null id.
         */
        private String id;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getPointTime() {
            return pointTime;
        }

        public String getSender() {
            return sender;
        }

        public String getTips() {
            return tips;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public void setPointTime(String pointTime) {
            this.pointTime = pointTime;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
