/*
 * Holds the reply to an order submission: a return code, a message and one data object with the
 * order number and the amount still unpaid.
 */
package com.obdedex.handover.mvp.model;

/**
 * 提交订单的返回
 */
public class OrderReturnModel {
    private String returnCode;
    private String msg;
    /**
     * A single object, not a list; null until setData is called.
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
        private String orderNumber;
        /**
         * A double, unlike the String amounts in the other models, so it carries binary rounding
         * (0.1 is not exact) and should be formatted before display.
         */
        private double unpayFee;

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public double getUnpayFee() {
            return unpayFee;
        }

        public void setUnpayFee(double unpayFee) {
            this.unpayFee = unpayFee;
        }
    }
}
