/*
 * Holds a return code, a message and a list of carousel entries. Each entry has an int id, a
 * picture, a jumpLabel, a goodsId and a title.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 广告轮播图
 */
public class CarouselModel {
    private String returnCode;
    private String msg;
    /**
     * data is null until set, and getData returns the stored list itself.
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
         * id is an int while goodsId is a String, so the two cannot be compared without converting
         * one of them.
         */
        private int id;
        private String picture;
        /**
         * jumpLabel is plain text with no values defined here; nothing in this class interprets
         * it.
         */
        private String jumpLabel;
        /**
         * Code that needs goodsId as a number must parse it, and Integer.parseInt fails on null or
         * empty text.
         */
        private String goodsId;
        private String title;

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

        public String getJumpLabel() {
            return jumpLabel;
        }

        public void setJumpLabel(String jumpLabel) {
            this.jumpLabel = jumpLabel;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
