/*
 * Carries a returnCode, a msg and a list of DataBean gift records, each with an id, a name, a
 * level, an integral amount and a price.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 积分礼包列表
 */
public class IntergralGiftModel {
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
        private String giftName;
        private String giftLevel;
        /**
         * giftIntegral is a String while giftPrice is a double, so the two are handled
         * differently: the integral needs parsing before arithmetic, while the price is already
         * numeric.
         */
        private String giftIntegral;
        /**
         * As a double, the price is binary floating point, so a value such as 0.1 is held as its
         * nearest double. Display code picks its own rounding when formatting it.
         */
        private double giftPrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getGiftLevel() {
            return giftLevel;
        }

        public void setGiftLevel(String giftLevel) {
            this.giftLevel = giftLevel;
        }

        public String getGiftIntegral() {
            return giftIntegral;
        }

        public void setGiftIntegral(String giftIntegral) {
            this.giftIntegral = giftIntegral;
        }

        public double getGiftPrice() {
            return giftPrice;
        }

        public void setGiftPrice(double giftPrice) {
            this.giftPrice = giftPrice;
        }
    }
}
