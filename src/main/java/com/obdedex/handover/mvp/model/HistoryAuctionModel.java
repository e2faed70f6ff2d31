/*
 * Carries a response made of a returnCode, a msg and a list of DataBean records, each describing
 * one auction item with prices, a bid summary, times and a status. The outer class only wraps the
 * list, and callers reach each item through getData. No field is checked or converted, so numbers
 * such as prices and bidCount stay as text and times stay as strings in whatever format they were
 * set.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 拍品列表
 */
public class HistoryAuctionModel {
    private String returnCode;
    private String msg;
    /**
     * Null until setData is called. getData returns this same list, so changes made through it are
     * seen by every holder of this model.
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

    /**
     * Static nested, so a DataBean can be created and used without an enclosing
     * HistoryAuctionModel instance.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String description;
        private String typeName;
        private String picture;
        private String video;
        /**
         * startPrice, price and bidCount are text, so comparing or summing them needs parsing
         * first; compared as strings, "10" sorts before "9".
         */
        private String startPrice;
        private String price;
        private String bidCount;
        private String bidUserName;
        private String bidTime;
        private String createTime;
        /**
         * validityTerm and status are ints, so they default to 0 when never set, which cannot be
         * told apart from an explicit 0.
         */
        private int validityTerm;
        /**
         * endTime is kept apart from createTime and validityTerm. Nothing here derives one from
         * the others, so the three can disagree.
         */
        private String endTime;
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getStartPrice() {
            return startPrice;
        }

        public void setStartPrice(String startPrice) {
            this.startPrice = startPrice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getBidCount() {
            return bidCount;
        }

        public void setBidCount(String bidCount) {
            this.bidCount = bidCount;
        }

        public String getBidUserName() {
            return bidUserName;
        }

        public void setBidUserName(String bidUserName) {
            this.bidUserName = bidUserName;
        }

        public String getBidTime() {
            return bidTime;
        }

        public void setBidTime(String bidTime) {
            this.bidTime = bidTime;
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

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
