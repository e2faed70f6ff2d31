/*
 * Holds the detail of one item as a response wrapper (return code, message) around a single nested
 * record. The record mixes user fields, price fields, descriptive attributes and two int fields.
 * Every getter returns exactly what its setter stored, with no parsing, rounding or validation.
 * Callers must therefore null-check the String fields and convert prices or times themselves
 * before doing arithmetic or comparisons.
 */
package com.obdedex.handover.mvp.model;

/**
 * 拍品详情
 */
public class AcutionDetailModel {
    private String returnCode;
    private String msg;
    /**
     * Null until set; every detail field lives on this nested record, so callers read getData()
     * first and must handle a missing record.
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
        private String userId;
        private String name;
        /**
         * Picture and video are single strings; nothing here splits, resolves or checks them, so
         * an empty or null value passes through unchanged.
         */
        private String picture;
        private String video;
        private String nickName;
        private String enterPrise;
        /**
         * Stays a String, unlike the int status below, so any code comparing it must compare text.
         */
        private String authenticateType;
        /**
         * The three money fields are text, not numbers: for example "100.00" and "100" are
         * different strings, so parse them to a decimal type before comparing or adding, and
         * expect new BigDecimal("") to throw NumberFormatException on empty text.
         */
        private String startPrice;
        private String deposit;
        private String bidLimitAmount;
        /**
         * Time is kept as the raw string received; no format is enforced.
         */
        private String createTime;
        /**
         * An int that reads 0 until set, so an unset term cannot be told apart from a real 0.
         */
        private int validityTerm;
        /**
         * Attribute strings from here down to description are stored and returned unchanged, and
         * are null when never set.
         */
        private String brand;
        private String model;
        private String material;
        private String color;
        private String weight;
        private String size;
        private String quality;
        private String description;
        /**
         * Also 0 until set; the class attaches no meaning to any status number, so mapping values
         * to states is up to the caller.
         */
        private int status;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getEnterPrise() {
            return enterPrise;
        }

        public void setEnterPrise(String enterPrise) {
            this.enterPrise = enterPrise;
        }

        public String getAuthenticateType() {
            return authenticateType;
        }

        public void setAuthenticateType(String authenticateType) {
            this.authenticateType = authenticateType;
        }

        public String getStartPrice() {
            return startPrice;
        }

        public void setStartPrice(String startPrice) {
            this.startPrice = startPrice;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getBidLimitAmount() {
            return bidLimitAmount;
        }

        public void setBidLimitAmount(String bidLimitAmount) {
            this.bidLimitAmount = bidLimitAmount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getValidityTerm() {
            return validityTerm;
        }

        public void setValidityTerm(int validityTerm) {
            this.validityTerm = validityTerm;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getMaterial() {
            return material;
        }

        public void setMaterial(String material) {
            this.material = material;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
