/*
 * Holds one reply of the form returnCode, msg, data, where data carries a single string tn for a
 * 银联 payment.
 */
package com.obdedex.handover.mvp.model;

/**
 * 银联支付流水号
 */
public class YLPayModel {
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
        /**
         * tn is the only field of DataBean, so getData() must be null-checked before reading it.
         */
        private String tn;

        public String getTn() {
            return tn;
        }

        public void setTn(String tn) {
            this.tn = tn;
        }
    }
}
