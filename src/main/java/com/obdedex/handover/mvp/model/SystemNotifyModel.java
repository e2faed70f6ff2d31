/*
 * Carries an app status notice: a return code, a message and one data object holding an integer
 * state and a reason text. Nothing here defines what each state value means, and no check ties the
 * reason to the state.
 */
package com.obdedex.handover.mvp.model;

/**
 * App 状态通知
 */
public class SystemNotifyModel {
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
         * An int that reads 0 when never set, so a missing state and a real state of 0 look the
         * same to callers.
         */
        private int state;
        private String reason;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
