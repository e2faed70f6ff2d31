/*
 * Holds a reply listing modules, each with its own id, a module type id and a display name, under
 * a return code and message.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 展馆的模块列表
 */
public class PovilionDetailModel {
    private String returnCode;
    private String msg;
    /**
     * Null until set; the list keeps whatever order the setter was given.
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
         * Two separate ids: id names this entry, while moduleTypeId gives its kind, and nothing
         * here stops several entries sharing one type id.
         */
        private int id;
        private int moduleTypeId;
        private String moduleName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getModuleTypeId() {
            return moduleTypeId;
        }

        public void setModuleTypeId(int moduleTypeId) {
            this.moduleTypeId = moduleTypeId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }
    }
}
