/*
 * Carries a returnCode, a msg and a list of DataBean records, each describing one session by id,
 * title, picture, bidCount and start and end dates. The dates are Strings, so any ordering or
 * countdown needs parsing first.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 空拍专场列表
 */
public class KongAuctionListModel {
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
        private int id;
        private String title;
        private String picture;
        /**
         * An int, so it defaults to 0 on a record where it was never set.
         */
        private int bidCount;
        /**
         * Start and end dates are independent strings, and nothing here checks that the start
         * comes before the end.
         */
        private String auctionStartDate;
        private String auctionEndDate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public int getBidCount() {
            return bidCount;
        }

        public void setBidCount(int bidCount) {
            this.bidCount = bidCount;
        }

        public String getAuctionStartDate() {
            return auctionStartDate;
        }

        public void setAuctionStartDate(String auctionStartDate) {
            this.auctionStartDate = auctionStartDate;
        }

        public String getAuctionEndDate() {
            return auctionEndDate;
        }

        public void setAuctionEndDate(String auctionEndDate) {
            this.auctionEndDate = auctionEndDate;
        }
    }
}
