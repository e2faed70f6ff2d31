/*
 * Holds a response of orders waiting on an expert: returnCode, msg and a DataBean whose only
 * content is listContent, a List of ListContentBean items. Reading an item means calling getData,
 * then getListContent, then taking the index, and either of the first two may be null. Only
 * ListContentBean is Serializable. Single items can therefore be passed on by Java serialization,
 * while the response and DataBean themselves cannot.
 */
package com.obdedex.handover.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 专家待鉴定订单
 */
public class ExpertAutModel {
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
         * Null when never set, which is distinct from an empty list. The list is kept by
         * reference.
         */
        private List<ListContentBean> listContent;

        public List<ListContentBean> getListContent() {
            return listContent;
        }

        public void setListContent(List<ListContentBean> listContent) {
            this.listContent = listContent;
        }

        /**
         * Each item needs only its own fields to serialize, since they are all ints and Strings.
         */
        public static class ListContentBean implements Serializable {
            private int id;
            /**
             * orderType and status are raw int codes with no mapping in this class, and both read
             * 0 when unset.
             */
            private int orderType;
            private int status;
            private String description;
            private String createTime;
            /**
             * pictureUrl and supplementPictureUrl are separate Strings. Nothing here merges them
             * or requires the second.
             */
            private String pictureUrl;
            private String supplementPictureUrl;
            private String expertDescription;
            /**
             * voiceUrl, durations and voiceDescription are independent of each other. durations is
             * text with no unit or numeric check here, so a caller must parse it to compute with
             * it.
             */
            private String voiceUrl;
            private String durations;
            private String voiceDescription;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getOrderType() {
                return orderType;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public String getSupplementPictureUrl() {
                return supplementPictureUrl;
            }

            public void setSupplementPictureUrl(String supplementPictureUrl) {
                this.supplementPictureUrl = supplementPictureUrl;
            }

            public String getExpertDescription() {
                return expertDescription;
            }

            public void setExpertDescription(String expertDescription) {
                this.expertDescription = expertDescription;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }

            public void setVoiceUrl(String voiceUrl) {
                this.voiceUrl = voiceUrl;
            }

            public String getDurations() {
                return durations;
            }

            public void setDurations(String durations) {
                this.durations = durations;
            }

            public String getVoiceDescription() {
                return voiceDescription;
            }

            public void setVoiceDescription(String voiceDescription) {
                this.voiceDescription = voiceDescription;
            }
        }
    }
}
