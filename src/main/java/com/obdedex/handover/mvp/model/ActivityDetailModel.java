/*
 * Holds a parsed response for one activity's details: a return code and a message, plus a DataBean
 * with the activity's id, style and entry URL. Each field is read and written through a plain
 * getter and setter, with no checks.
 */
package com.obdedex.handover.mvp.model;

/**
 * 社会活动详情
 */
public class ActivityDetailModel {
    /**
     * The code is kept as text, so any check on it compares strings, not numbers.
     */
    private String returnCode;
    private String msg;
    /**
     * Starts null and changes only through setData.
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
        private int id;
        private String style;
        private String entryUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getEntryUrl() {
            return entryUrl;
        }

        public void setEntryUrl(String entryUrl) {
            this.entryUrl = entryUrl;
        }
    }
}
