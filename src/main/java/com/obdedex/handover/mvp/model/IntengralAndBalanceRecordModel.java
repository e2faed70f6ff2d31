/*
 * Carries a returnCode, a msg and a list of DataBean records. Each record pairs a billType code
 * with a remark, a money amount and a createTime, all held as plain values with no conversion.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 积分明细
 */
public class IntengralAndBalanceRecordModel {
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
         * An int code that is stored as is. Its values carry no meaning in this class, and an
         * unset record reads 0.
         */
        private int billType;
        private String remark;
        /**
         * Kept as text, so any sign or decimal places arrive exactly as set and must be parsed
         * before arithmetic.
         */
        private String money;
        private String createTime;

        public int getBillType() {
            return billType;
        }

        public void setBillType(int billType) {
            this.billType = billType;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
