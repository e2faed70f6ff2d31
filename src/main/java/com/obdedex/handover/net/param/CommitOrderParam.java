/*
 * Gathers the data for committing an order: goods id, address id, consignee, address text,
 * telephone, memo, an id, a demand response id, a shipping insurance choice and two payment
 * switches. It has no declared constructor, so callers build it empty and set what a given order
 * needs; unset Strings stay null and unset switches stay false.
 */
package com.obdedex.handover.net.param;

/**
 * 提交订单参数
 */

public class CommitOrderParam {

    private String mallGoodsId;
    /**
     * Both an address id and separate consignee, address and tel fields are held; nothing here
     * keeps them consistent with each other.
     */
    private String addressId;
    /**
     * Primitive booleans default to false, so an order built without calling these setters has
     * both switches off.
     */
    private boolean integralSwitch;
    private boolean balancePaySwitch;
    private String consignee;
    private String address;
    private String tel;
    private String memo;
    private String  id;
    private String demandResponseId;
    /**
     * Kept as a String while the two switches are booleans, so unlike them it can be null.
     */
    private String buyShippingInsur;

    public String getBuyShippingInsur() {
        return buyShippingInsur;
    }

    public void setBuyShippingInsur(String buyShippingInsur) {
        this.buyShippingInsur = buyShippingInsur;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDemandResponseId() {
        return demandResponseId;
    }

    public void setDemandResponseId(String demandResponseId) {
        this.demandResponseId = demandResponseId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getMallGoodsId() {
        return mallGoodsId;
    }

    public void setMallGoodsId(String mallGoodsId) {
        this.mallGoodsId = mallGoodsId;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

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
}
