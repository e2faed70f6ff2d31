/*
 * Carries a reply with a return code, a message and a list of system images, each holding only an
 * id and a picture. The classes store values as given; the list getter returns the stored list
 * itself, so edits made through it change the model.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 系统配图
 */
public class SystemImageModel {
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
         * Reads 0 when never set, so an id of 0 cannot be told apart from a missing one.
         */
        private int id;
        private String picture;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
