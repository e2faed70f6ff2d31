/*
 * Holds a reply listing records, each a creation time and an amount, both kept as Strings, under a
 * return code and message.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 签到记录
 */
public class SignRecordModel {
    private String returnCode;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both are text, so ordering by time or summing amounts means parsing first; as plain text
         * "9.5" sorts after "10".
         */
        private String createTime;
        private String money;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
