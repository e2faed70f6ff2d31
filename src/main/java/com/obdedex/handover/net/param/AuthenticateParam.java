/*
 * Gathers the fields of an appraisal upload: item name, artwork type id, description, picture,
 * price, address, memo, appraisal type and two payment switches. Only the implicit no-argument
 * constructor exists, so every field starts null or false and is filled through setters. It
 * implements Serializable, and every field is a String or a boolean, so an instance can be written
 * with Java object serialization.
 */
package com.obdedex.handover.net.param;

import java.io.Serializable;

/**
 * 鉴定上传参数
 */

public class AuthenticateParam implements Serializable {
    private String memo;
    /**
     * Both switches default to false until set, so an unset switch reads the same as one turned
     * off.
     */
    private boolean integralSwitch;
    private boolean balancePaySwitch;
    private String appraisalType;
    private String name;
    private String artworkTypeId;
    private String description;
    private String picture;
    /**
     * Price is held as a String, so no numeric parsing or range check happens here; a value such
     * as "12.50" is kept exactly as given.
     */
    private String price;
    private String address;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public boolean isIntegralSwitch() {
        return integralSwitch;
    }

    public void setIntegralSwitch(boolean integralSwitch) {
        this.integralSwitch = integralSwitch;
    }

    public boolean isBalancePaySwitch() {
        return balancePaySwitch;
    }

    public void setBalancePaySwitch(boolean balancePaySwitch) {
        this.balancePaySwitch = balancePaySwitch;
    }

    public String getAppraisalType() {
        return appraisalType;
    }

    public void setAppraisalType(String appraisalType) {
        this.appraisalType = appraisalType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtworkTypeId() {
        return artworkTypeId;
    }

    public void setArtworkTypeId(String artworkTypeId) {
        this.artworkTypeId = artworkTypeId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
