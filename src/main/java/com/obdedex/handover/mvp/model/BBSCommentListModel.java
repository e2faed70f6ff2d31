/*
 * Holds a return code, a message and a list of comment entries. Each entry has an author avatar
 * and nick name, a time, the comment text, and like and reply counters. The counters and the liked
 * marker are kept as strings, so callers parse them or compare them as text.
 */
package com.obdedex.handover.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 话题评论列表
 */
public class BBSCommentListModel {
    private String returnCode;
    private String msg;
    /**
     * data is null until set, and getData returns the stored list itself; an empty list and a null
     * list are different cases for callers.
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
     * Entries implement Serializable, so a single comment can go through Java serialization
     * without the outer envelope, which does not.
     */
    public static class DataBean implements Serializable {
        /**
         * id is a primitive int, so an unset id reads as 0 rather than null.
         */
        private int id;
        private String avatar;
        private String nickName;
        private String createTime;
        private String reviewContent;
        /**
         * isLiked is a String rather than a boolean, so any test of it compares text, and a null
         * value must be handled before any method is called on it.
         */
        private String isLiked;
        /**
         * likedCount and reviewCount hold numbers as text; to add one, a caller parses first, so
         * "12" becomes 12 and then 13, and parsing fails on null or non-numeric text.
         */
        private String likedCount;
        private String reviewCount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getReviewContent() {
            return reviewContent;
        }

        public void setReviewContent(String reviewContent) {
            this.reviewContent = reviewContent;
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
