/*
 * Holds a return code, a message and a list of topic entries. Each entry has an int id, a title, a
 * hot marker, body content, a picture and a liked marker with like and reply counters, all of
 * these but the id stored as text. The getters return exactly what was last set; nothing here
 * derives or checks a value.
 */
package com.obdedex.handover.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 话题列表
 */
public class BBSListModel {
    private String returnCode;
    private String msg;
    /**
     * data is null until setData is called, and getData returns the stored list itself, not a
     * copy.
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

    /**
     * Topic entries implement Serializable, so one entry can go through Java serialization by
     * itself; the outer class does not implement it.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String title;
        /**
         * hot is a String, so any check of it compares text; nothing in this class derives it from
         * the counters.
         */
        private String hot;
        private String content;
        private String picture;
        /**
         * isLiked, likedCount and reviewCount are all strings; a likedCount of "3" must be parsed
         * to 3 before it can be incremented to 4, and that parse fails on null.
         */
        private String isLiked;
        private String likedCount;
        private String reviewCount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getIsLiked() {
            return isLiked;
        }

        public void setIsLiked(String isLiked) {
            this.isLiked = isLiked;
        }

        public String getLikedCount() {
            return likedCount;
        }

        public void setLikedCount(String likedCount) {
            this.likedCount = likedCount;
        }

        public String getReviewCount() {
            return reviewCount;
        }

        public void setReviewCount(String reviewCount) {
            this.reviewCount = reviewCount;
        }
    }
}
