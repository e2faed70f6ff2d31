/*
 * Holds a list response: returnCode and msg with a List of DataBean rows. getData hands back the
 * very list stored by setData, so edits made through the returned list change this model. data is
 * null until it is set, which differs from an empty list.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 需求列表
 */
public class DemandModel {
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

    /**
     * minPrice and maxPrice are separate Strings. Nothing here checks that minPrice is not above
     * maxPrice, or that either one parses as a number.
     */
    public static class DataBean {
        private int id;
        private String userId;
        private String nickName;
        private String typeName;
        private String minPrice;
        private String maxPrice;
        private String description;
        /**
         * createTime is kept as text with no parsing, so its format is whatever was stored.
         */
        private String createTime;
        /**
         * Apart from id, validityTerm is the only numeric field. It reads 0 when never set, so 0
         * cannot be told apart from an absent value.
         */
        private int validityTerm;
        /**
         * isAppraisal is a String, not a boolean, so callers compare its text rather than test it
         * as a flag.
         */
        private String isAppraisal;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(String maxPrice) {
            this.maxPrice = maxPrice;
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

        public int getValidityTerm() {
            return validityTerm;
        }

        public void setValidityTerm(int validityTerm) {
            this.validityTerm = validityTerm;
        }

        public String getIsAppraisal() {
            return isAppraisal;
        }

        public void setIsAppraisal(String isAppraisal) {
            this.isAppraisal = isAppraisal;
        }
    }
}
