/*
 * Holds one reply of the form returnCode, msg, data, where data is a single DataBean describing
 * one auction item with its name, picture, description, start price and latest bid details. Every
 * field is a plain property with no checks.
 */
package com.obdedex.handover.mvp.model;

/**
 * 每周拍品
 */
public class WeeklyActionModel {
    /**
     * A String, not a number, so success checks must compare text with equals rather than ==.
     */
    private String returnCode;
    private String msg;
    /**
     * Stays null until set, so check it before calling getters on it.
     */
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
         * An int, so an id that was never set reads 0.
         */
        private int id;
        private String name;
        private String picture;
        private String description;
        /**
         * Prices are kept as text, and nothing here checks their format, so any arithmetic or
         * comparison needs parsing first.
         */
        private String startPrice;
        private String bidUserName;
        /**
         * bidTime is stored as received and is never parsed into a date here.
         */
        private String bidTime;
        private String price;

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

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getStartPrice() {
            return startPrice;
        }

        public void setStartPrice(String startPrice) {
            this.startPrice = startPrice;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
