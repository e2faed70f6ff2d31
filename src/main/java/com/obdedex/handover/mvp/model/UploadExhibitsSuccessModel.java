/*
 * Carries the reply to uploading an exhibit: a return code, a message and one data object whose
 * only field is a number kept as text. getData returns null until a data object is set.
 */
package com.obdedex.handover.mvp.model;

/**
 * 上传参展作品的返回
 */
public class UploadExhibitsSuccessModel {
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
         * Kept as a String, so any leading zeros or non-digit characters stay as given.
         */
        private String number;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
