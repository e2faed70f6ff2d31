/*
 * Holds a return code, a message and a list of bid records, each with a bidder name, a price and a
 * creation time, all stored as strings.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 出价记录
 */
public class BidRecordModel {
    private String returnCode;
    private String msg;
    /**
     * data is null until set, and getData returns the stored list itself.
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
        private String bidUserName;
        /**
         * price is text, so ordering bids by amount needs parsing first; as strings, "9" sorts
         * after "10".
         */
        private String price;
        private String createTime;

        public String getBidUserName() {
            return bidUserName;
        }

        public void setBidUserName(String bidUserName) {
            this.bidUserName = bidUserName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
