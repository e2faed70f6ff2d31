/*
 * Carries the unread message count inside one data object next to a return code and a message.
 * Reading the count needs a null check on getData first, since data is null until set.
 */
package com.obdedex.handover.mvp.model;

/**
 * 未读消息数
 */
public class UnReadMessageModel {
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
         * An int that reads 0 when never set, so a missing count shows as no unread messages.
         */
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
