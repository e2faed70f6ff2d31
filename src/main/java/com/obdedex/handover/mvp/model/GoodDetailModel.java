/*
 * Holds one goods-detail response: returnCode, msg and a single DataBean of item, media, shipping,
 * stock and attribute fields. Nearly every value is a String, including price, salesVolume and
 * stock, so numbers need parsing before any arithmetic. The only non-String fields are id, status
 * and isGenuine. Nothing here validates data or derives one field from another, and data is null
 * until setData runs, so callers check returnCode and null before reading it.
 */
package com.obdedex.handover.mvp.model;

/**
 * 商城商品详情
 */
public class GoodDetailModel {
    private String returnCode;
    private String msg;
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

    /**
     * No field depends on another. For example, a stock of "0" does not change status, and
     * sevenDaysReturn is not reflected in any other value.
     */
    public static class DataBean {
        private int id;
        private String userId;
        private String name;
        private String typeName;
        /**
         * price is text, so "100" and "100.00" count as different values here. String comparison
         * puts "9" after "100".
         */
        private String price;
        private String picture;
        /**
         * video and picture are independent, and video is null when it was never set.
         */
        private String video;
        private String description;
        private String nickName;
        private String enterPrise;
        /**
         * authenticateType is text, and no fixed set of values is defined here.
         */
        private String authenticateType;
        /**
         * mallGoodsId is a String separate from the int id, and nothing here links the two.
         */
        private String mallGoodsId;
        /**
         * isGenuine is a boolean with accessors isGenuine and setGenuine, so JavaBeans
         * introspection reports the property as genuine, not isGenuine. Any tool that maps by
         * property name sees that name. It is false when unset.
         */
        private boolean isGenuine;
        private String salesVolume;
        /**
         * salesVolume and stock are Strings, so a caller must parse them before checking that
         * stock is above zero. A null or non-numeric value fails at that point.
         */
        private String stock;
        private String shippingFee;
        private String shippingInsur;
        private String sevenDaysReturn;
        /**
         * isCollection is a String, unlike isGenuine, so callers compare its text rather than test
         * a flag.
         */
        private String isCollection;
        /**
         * status is a raw int code with no mapping here, and it reads 0 when unset.
         */
        private int status;
        /**
         * brand through quality are free-text attributes. Each may be null on its own, and none is
         * checked.
         */
        private String brand;
        private String model;
        private String material;
        private String color;
        private String weight;
        private String size;
        private String quality;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public String getMallGoodsId() {
            return mallGoodsId;
        }

        public void setMallGoodsId(String mallGoodsId) {
            this.mallGoodsId = mallGoodsId;
        }

        public boolean isGenuine() {
            return isGenuine;
        }

        public void setGenuine(boolean isGenuine) {
            this.isGenuine = isGenuine;
        }

        public String getSalesVolume() {
            return salesVolume;
        }

        public void setSalesVolume(String salesVolume) {
            this.salesVolume = salesVolume;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getShippingFee() {
            return shippingFee;
        }

        public void setShippingFee(String shippingFee) {
            this.shippingFee = shippingFee;
        }

        public String getShippingInsur() {
            return shippingInsur;
        }

        public void setShippingInsur(String shippingInsur) {
            this.shippingInsur = shippingInsur;
        }

        public String getSevenDaysReturn() {
            return sevenDaysReturn;
        }

        public void setSevenDaysReturn(String sevenDaysReturn) {
            this.sevenDaysReturn = sevenDaysReturn;
        }

        public String getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(String isCollection) {
            this.isCollection = isCollection;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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
    }
}
