/*
 * Wraps a flat list of type entries, each an int id and a type name, behind the usual return code
 * and message.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 艺术品类别列表
 */
public class ArtWorkTypeModel {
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
         * An int, while ArtWorkLabelModel keeps its id as a String, so building one from an entry
         * needs a conversion such as String.valueOf(id).
         */
        private int id;
        private String typeName;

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
    }
}
