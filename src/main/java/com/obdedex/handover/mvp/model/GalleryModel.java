/*
 * Holds a list response of venue rows alongside returnCode and msg. The list is kept and returned
 * by reference, and it is null until setData runs.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 艺廊展馆列表
 */
public class GalleryModel {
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
         * Reads 0 when unset.
         */
        private int id;
        private String venueName;
        /**
         * picture and backgroundPicture are separate Strings, and neither falls back to the other
         * when null.
         */
        private String picture;
        private String backgroundPicture;
        /**
         * societyInfoId is kept as a String, unlike the int id, so it is null rather than 0 when
         * absent.
         */
        private String societyInfoId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVenueName() {
            return venueName;
        }

        public void setVenueName(String venueName) {
            this.venueName = venueName;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getBackgroundPicture() {
            return backgroundPicture;
        }

        public void setBackgroundPicture(String backgroundPicture) {
            this.backgroundPicture = backgroundPicture;
        }

        public String getSocietyInfoId() {
            return societyInfoId;
        }

        public void setSocietyInfoId(String societyInfoId) {
            this.societyInfoId = societyInfoId;
        }
    }
}
