/*
 * Carries goods id, quantity, shipping insurance choice and two payment switches for one goods
 * trade. The five-argument constructor is the only one, so every value is supplied up front;
 * setters can change them after.
 */
package com.obdedex.handover.net.param;

/**
 * 商品交易*/

public class CalculatedParam {
    private  String goodsId ;
    /**
     * Quantity is a String, so no number check happens here; "2" and "two" are both stored as
     * given.
     */
    private  String quantity;
	private  String buyShippingInsur;
	private  boolean  integralSwitch;
	private  boolean balancePaySwitch;

    /**
     * Argument order is goodsId, quantity, buyShippingInsur, integralSwitch, balancePaySwitch; the
     * first three are Strings, so swapping any of them still compiles.
     */
    public CalculatedParam(String goodsId, String quantity, String buyShippingInsur, boolean integralSwitch, boolean balancePaySwitch) {
        this.goodsId = goodsId;
        this.quantity = quantity;
        this.buyShippingInsur = buyShippingInsur;
        this.integralSwitch = integralSwitch;
        this.balancePaySwitch = balancePaySwitch;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getBuyShippingInsur() {
        return buyShippingInsur;
    }

    public void setBuyShippingInsur(String buyShippingInsur) {
        this.buyShippingInsur = buyShippingInsur;
    }

    public boolean getIntegralSwitch() {
        return integralSwitch;
    }

    public void setIntegralSwitch(boolean integralSwitch) {
        this.integralSwitch = integralSwitch;
    }

    public boolean getBalancePaySwitch() {
        return balancePaySwitch;
    }

    public void setBalancePaySwitch(boolean balancePaySwitch) {
        this.balancePaySwitch = balancePaySwitch;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
