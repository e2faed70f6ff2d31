/*
 * Holds one listing as flat strings: the item's details, the auction fields (start price, term,
 * deposit, bid limit), the fixed-price fields (price, stock), shipping terms and media. Both kinds
 * share this one object, and nothing here enforces which group is filled. A few fields also have
 * getters: name, description, price, video and picture.
 */
package com.obdedex.handover.net.param;

/**
 * 发布拍品(竞价)或商品(一口价)
 */
public class ReleaseAuctionParam {
    private String name;
    /**
     * Refers to a category by id, held as text.
     */
    private String artworkTypeId;
    private String brand;
    private String model;
    private String material;
    private String color;
    private String weight;
    private String size;
    private String quality;
    private String description;
    /**
     * Kept as text, like every flag here; no boolean conversion happens in this class.
     */
    private String isCertificate;
    /**
     * The auction group, from startPrice through bidLimitAmount; all are strings, and none is
     * parsed or range-checked.
     */
    private String startPrice;
    private String validityTerm;
    private String deposit;
    private String bidLimitAmount;
    /**
     * The fixed-price group; price and stock are strings, so zero or negative values pass through
     * unchanged.
     */
    private String price;
    private String stock;
    private String shippingFee;
    private String shippingInsur;
    /**
     * Another text flag, stored as given.
     */
    private String sevenDaysReturn;
    /**
     * Video and picture are single strings each; nothing here splits or validates them.
     */
    private String video;
    private String picture;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setArtworkTypeId(String artworkTypeId) {
        this.artworkTypeId = artworkTypeId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setSize(String size) {
        this.size = size;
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

    public void setIsCertificate(String isCertificate) {
        this.isCertificate = isCertificate;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public void setValidityTerm(String validityTerm) {
        this.validityTerm = validityTerm;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setBidLimitAmount(String bidLimitAmount) {
        this.bidLimitAmount = bidLimitAmount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public void setShippingInsur(String shippingInsur) {
        this.shippingInsur = shippingInsur;
    }

    public void setSevenDaysReturn(String sevenDaysReturn) {
        this.sevenDaysReturn = sevenDaysReturn;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
