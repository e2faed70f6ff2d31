/*
 * Holds a return code, a message and one payload made of a title, a description and a list of
 * picture entries. Each entry carries its own picture, two ids, a title and a description. Code
 * that reads it calls getData and then getPictureList, and both can return null, since nothing
 * here sets a default.
 */
package com.obdedex.handover.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 协会简介与轮播图
 */
public class AvailableSocietyModel {
    private String returnCode;
    private String msg;
    /**
     * data is a single object rather than a list, so the picture entries sit one level below it.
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
        private String title;
        private String description;
        /**
         * getPictureList returns the very list passed to setPictureList, not a copy, so a change
         * made through either reference is seen through both.
         */
        private List<PictureListBean> pictureList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<PictureListBean> getPictureList() {
            return pictureList;
        }

        public void setPictureList(List<PictureListBean> pictureList) {
            this.pictureList = pictureList;
        }

        /**
         * Only the picture entries implement Serializable, so one entry can go through Java
         * serialization on its own; DataBean and the outer class would throw
         * NotSerializableException.
         */
        public static class PictureListBean implements Serializable {
            private String picture;
            private String societyInfoId;
            /**
             * societyInfoId is text while catagoryTextId is a primitive int, which reads as 0 when
             * never set, so an unset value and a real 0 look the same.
             */
            private int catagoryTextId;
            private String title;
            private String description;

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getSocietyInfoId() {
                return societyInfoId;
            }

            public void setSocietyInfoId(String societyInfoId) {
                this.societyInfoId = societyInfoId;
            }

            public int getCatagoryTextId() {
                return catagoryTextId;
            }

            public void setCatagoryTextId(int catagoryTextId) {
                this.catagoryTextId = catagoryTextId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }
}
