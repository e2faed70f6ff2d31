/*
 * Holds a return code, a message and a list of demand entries. Each entry has an id, a type name,
 * a description, a creation time, an int status, a price with min and max bounds as strings, and a
 * nested list of responses. The response entries carry only an id. Reaching a response takes
 * getData(), an index and then getListDemandResponse(), and either list can be null.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 我的需求及其反馈
 */
public class DemandCollectionModel {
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
        private int id;
        private String typeName;
        private String description;
        private String createTime;
        /**
         * status is an int with no constants defined here; an unset status reads as 0.
         */
        private int status;
        /**
         * price, minPrice and maxPrice are text, so checking that a price falls in range needs
         * parsing first. Compared as strings, "50" ranks above "100", while as numbers 50 lies
         * between 10 and 100.
         */
        private String price;
        private String minPrice;
        private String maxPrice;
        /**
         * The response list is null until set, an empty list is a different case from null, and
         * getListDemandResponse returns the stored reference.
         */
        private List<ListDemandResponseBean> listDemandResponse;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(String maxPrice) {
            this.maxPrice = maxPrice;
        }

        public List<ListDemandResponseBean> getListDemandResponse() {
            return listDemandResponse;
        }

        public void setListDemandResponse(List<ListDemandResponseBean> listDemandResponse) {
            this.listDemandResponse = listDemandResponse;
        }

        /**
         * ListDemandResponseBean does not implement Serializable, and its only field is an int id
         * that reads as 0 when unset.
         */
        public static class ListDemandResponseBean {
            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
