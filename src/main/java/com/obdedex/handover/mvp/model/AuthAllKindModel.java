/*
 * Wraps a flat list of entries, each pairing an int id with two strings, kind and exportKind,
 * behind the usual return code and message.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 鉴定类别与专家专业
 */
public class AuthAllKindModel {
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
        /**
         * The two strings are independent: nothing here groups entries by kind or checks that an
         * exportKind belongs to a kind, so any such grouping is built by the caller.
         */
        private String kind;
        private String exportKind;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getExportKind() {
            return exportKind;
        }

        public void setExportKind(String exportKind) {
            this.exportKind = exportKind;
        }
    }
}
