/*
 * Carries a returnCode, a msg and a list of DataBean records. Each record has a numeric
 * systemNewsId, the same text fields as MessageDetailModel.DataBean, and an int flag. The two
 * DataBean types are separate classes, so a list record cannot be passed where a detail record is
 * expected without copying fields across.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 系统消息列表
 */
public class MessageListModel {
    private String returnCode;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * systemNewsId is an int, so a record read before it is set has 0.
         */
        private int systemNewsId;
        private String newsType;
        private String createTime;
        private String newsContent;
        /**
         * flag is an int whose values carry no meaning in this class, and it defaults to 0 when
         * never set.
         */
        private int flag;
        private String newsLabel;
        /**
         * concernUserId stays a String while systemNewsId is an int, so the two ids need different
         * handling when matched against other data.
         */
        private String concernUserId;

        public int getSystemNewsId() {
            return systemNewsId;
        }

        public void setSystemNewsId(int systemNewsId) {
            this.systemNewsId = systemNewsId;
        }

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

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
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
