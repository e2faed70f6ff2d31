/*
 * Wraps a list of order summaries behind the usual return code and message. Each entry repeats a
 * subset of AuctionOrderDetailModel's record (ids, item text, picture, order amount, unpaid fee,
 * time, payment limit, status and shipping codes) but is its own class, so a field added to one is
 * not seen in the other.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 拍卖订单列表
 */
public class AuctionOrderModel {
    private String returnCode;
    private String msg;
    /**
     * Null until set and possibly empty; iterate only after checking both.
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The int id and String orderNumber are independent; nothing here keeps them consistent.
         */
        private int id;
        private String orderNumber;
        private String name;
        private String description;
        private String picture;
        /**
         * Amounts are strings: "50" and "50.00" differ as text, so parse both to a decimal type
         * before comparing orderAmount with unpayFee.
         */
        private String orderAmount;
        private String unpayFee;
        private String createTime;
        /**
         * Int fields that read 0 until set; no unit or status meaning is defined here, so an unset
         * value and a real 0 look the same.
         */
        private int paymentTimeLimit;
        private int status;
        /**
         * Shipping strings, each null until set and not tied to each other by this class.
         */
        private String companyCode;
        private String shippingNo;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getUnpayFee() {
            return unpayFee;
        }

        public void setUnpayFee(String unpayFee) {
            this.unpayFee = unpayFee;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getPaymentTimeLimit() {
            return paymentTimeLimit;
        }

        public void setPaymentTimeLimit(int paymentTimeLimit) {
            this.paymentTimeLimit = paymentTimeLimit;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public String getShippingNo() {
            return shippingNo;
        }

        public void setShippingNo(String shippingNo) {
            this.shippingNo = shippingNo;
        }
    }
}
