/*
 * Wraps a returnCode, a msg and one DataBean holding a single collectionStatus value.
 */
package com.obdedex.handover.mvp.model;

/**
 * 资讯收藏状态
 */
public class InfoDetailModel {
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
         * Kept as a String, so any yes/no meaning has to be read by comparing text. It is null if
         * never set, and nothing here maps it to a boolean.
         */
        private String collectionStatus;

        public String getCollectionStatus() {
            return collectionStatus;
        }

        public void setCollectionStatus(String collectionStatus) {
            this.collectionStatus = collectionStatus;
        }
    }
}
