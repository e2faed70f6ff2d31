/*
 * Holds one reply made of a return code, a message and a list of orders, each with its own list of
 * picture entries. Every class here is a plain mutable holder: getters return exactly what the
 * setters stored, with no checks or copies, and anything never set reads as null or 0.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 我的鉴定订单列表
 */
public class MyAuthenticateModel {
    /**
     * Kept as text, not a number, so any check against an expected code must be a string
     * comparison.
     */
    private String returnCode;
    private String msg;
    /**
     * Null until setData is called, so callers should check for null as well as for an empty list.
     */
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

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in every later
     * getData call.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String orderNumber;
        private int orderType;
        /**
         * No constants or checks here limit its values; unset it reads as 0.
         */
        private int status;
        private String description;
        private String createTime;
        /**
         * An amount kept as a String; callers must parse it before any arithmetic.
         */
        private String money;
        /**
         * A single picture URL for the whole order, set apart from the per-item list below;
         * nothing keeps the two in step.
         */
        private String pictureUrl;
        private List<PictureAppraisalOrderCollectionListBean> pictureAppraisalOrderCollectionList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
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

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public List<PictureAppraisalOrderCollectionListBean> getPictureAppraisalOrderCollectionList() {
            return pictureAppraisalOrderCollectionList;
        }

        public void setPictureAppraisalOrderCollectionList(List<PictureAppraisalOrderCollectionListBean> pictureAppraisalOrderCollectionList) {
            this.pictureAppraisalOrderCollectionList = pictureAppraisalOrderCollectionList;
        }

        /**
         * Each entry wraps just one picture URL.
         */
        public static class PictureAppraisalOrderCollectionListBean {
            private String pictureUrl;

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }
        }
    }
}
