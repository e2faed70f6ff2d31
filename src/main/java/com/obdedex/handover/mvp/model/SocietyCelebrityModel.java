/*
 * Carries a reply with a return code, a message and a list of categories, each holding an id, a
 * category label and a picture. Values go in and out through plain setters and getters with no
 * checks or conversion.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 协会名人类别
 */
public class SocietyCelebrityModel {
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
         * The field and its accessors keep the spelling catagory, so any code that maps this data
         * by field or property name has to use that exact spelling.
         */
        private String catagory;
        private String picture;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCatagory() {
            return catagory;
        }

        public void setCatagory(String catagory) {
            this.catagory = catagory;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
