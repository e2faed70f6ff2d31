/*
 * Carries a reply whose data is one object, not a list, holding an id, a unit price and a picture
 * URL. Nothing here checks the values; a missing data object leaves getData returning null.
 */
package com.obdedex.handover.mvp.model;

/**
 * 专场活动
 */
public class SpecialEventModel {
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
        private int id;
        /**
         * Held as a double, so it reads 0.0 when never set, unlike the text amounts kept in the
         * store models.
         */
        private double unitPrice;
        private String pictureUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }
    }
}
