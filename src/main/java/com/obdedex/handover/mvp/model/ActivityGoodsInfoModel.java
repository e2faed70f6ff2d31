/*
 * Holds a parsed response that lists the works entered for an activity: a return code, a message
 * and a list of DataBean entries. Each entry carries an id, a number, a name, a description, a
 * picture, a status, a creation time, a praise count, a flag and an index. Every field is plain
 * state behind a getter and setter, with no checks or conversion.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 活动报名作品列表
 */
public class ActivityGoodsInfoModel {
    private String returnCode;
    private String msg;
    /**
     * Starts null and changes only through setData, so a model that never had a list set returns
     * null, not an empty list.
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
        private int id;
        /**
         * number is text, unlike id, so a value such as "007" keeps its leading zeros.
         */
        private String number;
        private String workName;
        private String description;
        /**
         * Holds the string as given; nothing here joins it to a base URL.
         */
        private String picture;
        /**
         * status is text, so comparisons on it are string comparisons.
         */
        private String status;
        private String createTime;
        /**
         * praisCount, flag and index are ints and read 0 when never set.
         */
        private int praisCount;
        private int flag;
        private int index;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getWorkName() {
            return workName;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getPraisCount() {
            return praisCount;
        }

        public void setPraisCount(int praisCount) {
            this.praisCount = praisCount;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
