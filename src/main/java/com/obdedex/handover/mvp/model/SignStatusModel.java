/*
 * Holds a reply whose data object carries one int status, under a return code and message.
 */
package com.obdedex.handover.mvp.model;

/**
 * 今日签到状态
 */
public class SignStatusModel {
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
         * Int with no constants here; unset it reads as 0, so a missing data object and a status
         * of 0 differ only in whether getData returns null.
         */
        private int checkInStatus;

        public int getCheckInStatus() {
            return checkInStatus;
        }

        public void setCheckInStatus(int checkInStatus) {
            this.checkInStatus = checkInStatus;
        }
    }
}
