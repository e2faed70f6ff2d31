/*
 * Holds a return code, a message and a list of entries, each pairing a companyCode with a
 * logisticsName.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 快递公司列表
 */
public class DeliveryCompancyModel {
    private String returnCode;
    private String msg;
    /**
     * data is null until set, and getData returns the stored list itself.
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
        /**
         * companyCode and logisticsName are separate strings, and nothing here checks that the
         * codes are unique or that a name goes with a code.
         */
        private String companyCode;
        private String logisticsName;

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public String getLogisticsName() {
            return logisticsName;
        }

        public void setLogisticsName(String logisticsName) {
            this.logisticsName = logisticsName;
        }
    }
}
