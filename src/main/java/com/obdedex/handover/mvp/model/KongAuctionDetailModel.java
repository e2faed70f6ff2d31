/*
 * Carries a returnCode, a msg and one DataBean describing a single session. The DataBean holds a
 * picture, an item count, an end date and a list of ListAuctionGoodsBean items, each with its own
 * id, name, picture, bid count, description and price. Callers go from getData to
 * getListAuctionGoods to each item, checking for null at each step because no object field has a
 * default value.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 空拍专场详情及其拍品
 */
public class KongAuctionDetailModel {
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
        private String picture;
        /**
         * auctionGoodsCount is stored separately from listAuctionGoods, and nothing keeps them
         * equal, so a count of 5 may sit beside a list of 3 items.
         */
        private int auctionGoodsCount;
        private String auctionEndDate;
        /**
         * Null until set; the getter returns this list itself rather than a copy.
         */
        private List<ListAuctionGoodsBean> listAuctionGoods;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public int getAuctionGoodsCount() {
            return auctionGoodsCount;
        }

        public void setAuctionGoodsCount(int auctionGoodsCount) {
            this.auctionGoodsCount = auctionGoodsCount;
        }

        public String getAuctionEndDate() {
            return auctionEndDate;
        }

        public void setAuctionEndDate(String auctionEndDate) {
            this.auctionEndDate = auctionEndDate;
        }

        public List<ListAuctionGoodsBean> getListAuctionGoods() {
            return listAuctionGoods;
        }

        public void setListAuctionGoods(List<ListAuctionGoodsBean> listAuctionGoods) {
            this.listAuctionGoods = listAuctionGoods;
        }

        /**
         * Static nested inside DataBean, so items can be built without a DataBean instance.
         */
        public static class ListAuctionGoodsBean {
            private int id;
            private String name;
            private String picture;
            /**
             * bidCount is an int here while price stays a String, so only the price needs parsing
             * before it is compared.
             */
            private int bidCount;
            private String description;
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

            public int getBidCount() {
                return bidCount;
            }

            public void setBidCount(int bidCount) {
                this.bidCount = bidCount;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
