/*
 * Wraps a flat list of entries behind the usual return code and message; each entry holds an id, a
 * name, a picture string and a description, stored and returned unchanged.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 艺术家列表
 */
public class ArtistReturnModel {
    private String returnCode;
    private String msg;
    /**
     * Null until set and possibly empty, so list code must check both before reading entries.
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
        private String name;
        /**
         * Same field name as in ArtMasterModel's entry; keep the two spellings matched if both are
         * filled from the same data.
         */
        private String authoPicture;
        private String description;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAuthoPicture() {
            return authoPicture;
        }

        public void setAuthoPicture(String authoPicture) {
            this.authoPicture = authoPicture;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
