/*
 * Holds a result envelope of a return code, a message and one nested payload. The payload's only
 * value is a price kept as text, so any arithmetic needs the caller to parse it first.
 */
package com.obdedex.handover.mvp.model;

/**
 * 鉴定价格
 */
public class AuthenticatePaiceModel {
    private String returnCode;
    private String msg;
    /**
     * data stays null until setData is called, so getData().getPrice() needs a null check first.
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
         * price is a String, and parsing it fails on null, empty or non-numeric text.
         */
        private String price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
