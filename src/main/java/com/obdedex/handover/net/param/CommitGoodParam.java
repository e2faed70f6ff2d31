/*
 * Builds an offer that answers a posted demand: the demand itself, item name, price, description,
 * certificate, shipping fee and insurance, and pictures.
 */
package com.obdedex.handover.net.param;

/**
 * 应征手到擒来需求
 */
public class CommitGoodParam {
    /**
     * Links the offer to the demand it responds to.
     */
    private String demandId;
    private String name;
    /**
     * Price, shippingFee and shippingInsur are all strings; no number is parsed or validated here.
     */
    private String price;
    private String description;
    private String certificate;
    private String shippingFee;
    private String shippingInsur;
    private String picture;

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public void setShippingInsur(String shippingInsur) {
        this.shippingInsur = shippingInsur;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
