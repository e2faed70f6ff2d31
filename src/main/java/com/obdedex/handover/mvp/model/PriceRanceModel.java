/*
 * Holds a reply listing price ranges, each an id with a lower and an upper bound, under a return
 * code and message.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 价格区间
 */
public class PriceRanceModel {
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
        /**
         * Both bounds are Strings, so comparing ranges needs parsing first; as plain text "100"
         * sorts before "20".
         */
        private String minPrice;
        /**
         * Nothing checks that maxPrice is at least minPrice, or that either one is present.
         */
        private String maxPrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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
    }
}
