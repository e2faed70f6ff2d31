/*
 * Carries one page of store goods: a return code, a message, a count and a list of items. Each
 * item holds text details, a price, media links, a seller nickname, a genuineness flag, stock and
 * status. The classes do no checks or conversion, so numbers that arrive as text stay text until a
 * caller parses them.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 商城商品列表
 */
public class StoreChildModel {
    private String returnCode;
    private String msg;
    /**
     * Kept as a String and set apart from the list; no code here ties it to data.size(), so the
     * two can differ and callers must parse it before using it as a number.
     */
    private String count;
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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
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
        private String description;
        /**
         * Stored as text with no parsing or rounding, so arithmetic on it needs a conversion
         * first, and a null or malformed value fails there, not here.
         */
        private String price;
        private String typeName;
        private String picture;
        private String video;
        private String certificate;
        private String nickName;
        /**
         * The field keeps the is prefix while its accessors drop it, so the bean property is
         * genuine while the field itself is named isGenuine; a mapper keyed on field names sees
         * isGenuine.
         */
        private boolean isGenuine;
        /**
         * Both ints read 0 when never set, so a missing value cannot be told apart from a real 0;
         * status codes are not defined in this class.
         */
        private int stock;
        private int status;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getCertificate() {
            return certificate;
        }

        public void setCertificate(String certificate) {
            this.certificate = certificate;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public boolean isGenuine() {
            return isGenuine;
        }

        public void setGenuine(boolean isGenuine) {
            this.isGenuine = isGenuine;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
