/*
 * Holds a return code, a message and one payload that wraps a list of balance records under
 * listContent. Each record pairs an int income-type code with a trade name, a description, a time,
 * an order number, a seller nick name and three money amounts held as strings. Code reaches the
 * records through getData().getListContent(), and either step can return null, since nothing here
 * sets a default.
 */
package com.obdedex.handover.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 余额收支记录
 */
public class BalanceRecordModel {
    private String returnCode;
    private String msg;
    /**
     * data is a single object rather than a list, so the records sit one level deeper than in the
     * list-style envelopes.
     */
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
         * getListContent returns the same reference given to setListContent; no copy is made.
         */
        private List<ListContentBean> listContent;

        public List<ListContentBean> getListContent() {
            return listContent;
        }

        public void setListContent(List<ListContentBean> listContent) {
            this.listContent = listContent;
        }

        /**
         * Records implement Serializable but the DataBean holding them does not, so only single
         * records can go through Java serialization.
         */
        public static class ListContentBean implements Serializable {
            /**
             * typeIncome is an int code with no named constants in this class; an unset value
             * reads as 0.
             */
            private int typeIncome;
            private String tradeName;
            private String description;
            private String transactionTime;
            private String orderNumber;
            /**
             * orderAmount, merchantIncome and platformIncome are text. To do sums with them, parse
             * each one first: "100.00" becomes 100.0. A null or non-numeric value makes the parse
             * fail.
             */
            private String orderAmount;
            private String merchantIncome;
            private String platformIncome;
            private String sellNickName;

            public int getTypeIncome() {
                return typeIncome;
            }

            public void setTypeIncome(int typeIncome) {
                this.typeIncome = typeIncome;
            }

            public String getTradeName() {
                return tradeName;
            }

            public void setTradeName(String tradeName) {
                this.tradeName = tradeName;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getTransactionTime() {
                return transactionTime;
            }

            public void setTransactionTime(String transactionTime) {
                this.transactionTime = transactionTime;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public String getOrderAmount() {
                return orderAmount;
            }

            public void setOrderAmount(String orderAmount) {
                this.orderAmount = orderAmount;
            }

            public String getMerchantIncome() {
                return merchantIncome;
            }

            public void setMerchantIncome(String merchantIncome) {
                this.merchantIncome = merchantIncome;
            }

            public String getPlatformIncome() {
                return platformIncome;
            }

            public void setPlatformIncome(String platformIncome) {
                this.platformIncome = platformIncome;
            }

            public String getSellNickName() {
                return sellNickName;
            }

            public void setSellNickName(String sellNickName) {
                this.sellNickName = sellNickName;
            }
        }
    }
}
