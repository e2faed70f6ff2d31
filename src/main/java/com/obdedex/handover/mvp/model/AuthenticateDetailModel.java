/*
 * Holds the detail of one appraisal order: the usual return code and message around a single
 * record with order number, amount, two int codes, text descriptions, media strings, a send time,
 * an address and a list of per-item entries. Each per-item entry pairs a description with one
 * picture string. Every getter returns what its setter stored; nothing parses, validates or
 * cross-checks the fields.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 鉴定订单详情
 */
public class AuthenticateDetailModel {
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
        private String orderNumber;
        /**
         * Amount is text; parse it to a decimal type before arithmetic, and expect a parse error
         * for null or empty values.
         */
        private String money;
        /**
         * orderType and status are ints that read 0 until set; the class defines no meaning for
         * any value, so branching on them belongs to the caller.
         */
        private int orderType;
        private int status;
        private String description;
        private String expertName;
        /**
         * Two single picture strings at the order level, separate from the per-item pictures in
         * the list below; nothing here splits or merges them.
         */
        private String pictureUrl;
        private String supplementPictureUrl;
        /**
         * expertDescription and description are separate strings; neither is filled from the other
         * here.
         */
        private String expertDescription;
        /**
         * The voice string and voiceId are stored independently, so a record can carry one without
         * the other; voiceId reads 0 when never set.
         */
        private String voiceUrl;
        private int voiceId;
        /**
         * Raw time string; no format is enforced.
         */
        private String sendTime;
        private String address;
        /**
         * Null until set and possibly empty; reading per-item pictures requires checking both
         * before iterating.
         */
        private List<PictureAppraisalOrderCollectionListBean> pictureAppraisalOrderCollectionList;

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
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

        public String getExpertName() {
            return expertName;
        }

        public void setExpertName(String expertName) {
            this.expertName = expertName;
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

        public int getVoiceId() {
            return voiceId;
        }

        public void setVoiceId(int voiceId) {
            this.voiceId = voiceId;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<PictureAppraisalOrderCollectionListBean> getPictureAppraisalOrderCollectionList() {
            return pictureAppraisalOrderCollectionList;
        }

        public void setPictureAppraisalOrderCollectionList(List<PictureAppraisalOrderCollectionListBean> pictureAppraisalOrderCollectionList) {
            this.pictureAppraisalOrderCollectionList = pictureAppraisalOrderCollectionList;
        }

        /**
         * Per-item entry: description and picture string are returned as stored, each null until
         * set.
         */
        public static class PictureAppraisalOrderCollectionListBean {
            private String collectionDescription;
            private String pictureUrl;

            public String getCollectionDescription() {
                return collectionDescription;
            }

            public void setCollectionDescription(String collectionDescription) {
                this.collectionDescription = collectionDescription;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }
        }
    }
}
