/*
 * Carries one response: a text return code, a message and a nested record with one status string;
 * no method checks or converts a value, so each field reads null until set.
 */
package com.obdedex.handover.mvp.model;

/**
 * 用户在活动中的报名状态
 */
public class ActivityStatusModel {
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
         * Held as text, so callers compare strings rather than numbers.
         */
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
