/*
 * Holds one reply of the form returnCode, msg, data, where data is a list of DataBean rows, one
 * per 提现 record. Each row keeps type, status, aliAccount, cash, failureReasons and createTime as
 * strings.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 提现记录
 */
public class WithDrawalRecordModel {
    private String returnCode;
    private String msg;
    /**
     * Null until set and possibly empty, so check it for null before iterating.
     */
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
        private String type;
        /**
         * type and status are free text here; this class does not check their values.
         */
        private String status;
        private String aliAccount;
        /**
         * cash is text, so sums or comparisons need parsing first.
         */
        private String cash;
        /**
         * failureReasons is just another string field, present whatever the status is; this class
         * does not tie the two together.
         */
        private String failureReasons;
        private String createTime;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAliAccount() {
            return aliAccount;
        }

        public void setAliAccount(String aliAccount) {
            this.aliAccount = aliAccount;
        }

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public String getFailureReasons() {
            return failureReasons;
        }

        public void setFailureReasons(String failureReasons) {
            this.failureReasons = failureReasons;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
