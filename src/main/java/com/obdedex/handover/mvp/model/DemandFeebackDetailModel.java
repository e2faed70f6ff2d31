/*
 * Holds one detail response: a returnCode and msg pair plus a single nested DataBean payload.
 * Every member is a plain getter or setter with no checks, so nothing here ties data to
 * returnCode. A caller reads returnCode first and only then relies on data, which stays null until
 * setData is called.
 */
package com.obdedex.handover.mvp.model;

/**
 * 需求反馈作品详情
 */
public class DemandFeebackDetailModel {
    private String returnCode;
    private String msg;
    /**
     * A single object, not a list. It is null until setData runs.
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

    /**
     * price, shippingFee and shippingInsur are Strings, so any sum or comparison needs parsing by
     * the caller. id is an int and reads 0 when it was never set.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String price;
        private String description;
        private String picture;
        private String shippingFee;
        private String shippingInsur;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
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

        public String getShippingFee() {
            return shippingFee;
        }

        public void setShippingFee(String shippingFee) {
            this.shippingFee = shippingFee;
        }

        public String getShippingInsur() {
            return shippingInsur;
        }

        public void setShippingInsur(String shippingInsur) {
            this.shippingInsur = shippingInsur;
        }
    }
}
