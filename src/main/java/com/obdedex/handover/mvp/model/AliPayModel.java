/*
 * Wraps the usual return code and message around a nested record whose one field, returnjson, is
 * kept as an opaque string.
 */
package com.obdedex.handover.mvp.model;

/**
 * 支付宝签名
 */
public class AliPayModel {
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
         * Not parsed here: whatever text was set is returned verbatim, and it stays null until
         * set.
         */
        private String returnjson;

        public String getReturnjson() {
            return returnjson;
        }

        public void setReturnjson(String returnjson) {
            this.returnjson = returnjson;
        }
    }
}
