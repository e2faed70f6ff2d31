/*
 * Wraps a returnCode, a msg and one DataBean describing a single message by newsType, createTime,
 * newsContent, newsLabel and concernUserId. Unlike the list record in MessageListModel, this one
 * has no systemNewsId and no flag, and every field is a String.
 */
package com.obdedex.handover.mvp.model;

/**
 * 系统消息详情
 */
public class MessageDetailModel {
    private String returnCode;
    private String msg;
    private DataBean data;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * newsType is text rather than a numeric code, so branching on it means string comparison.
         * It is null if never set.
         */
        private String newsType;
        private String createTime;
        private String newsContent;
        private String newsLabel;
        /**
         * concernUserId is a String, the same type as the id in LoginModel.DataBean, so the two
         * can be compared with equals without conversion.
         */
        private String concernUserId;

        public String getNewsType() {
            return newsType;
        }

        public void setNewsType(String newsType) {
            this.newsType = newsType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getNewsContent() {
            return newsContent;
        }

        public void setNewsContent(String newsContent) {
            this.newsContent = newsContent;
        }

        public String getNewsLabel() {
            return newsLabel;
        }

        public void setNewsLabel(String newsLabel) {
            this.newsLabel = newsLabel;
        }

        public String getConcernUserId() {
            return concernUserId;
        }

        public void setConcernUserId(String concernUserId) {
            this.concernUserId = concernUserId;
        }
    }
}
