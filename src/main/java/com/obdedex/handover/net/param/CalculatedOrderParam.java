/*
 * Collects order id, user id, goods id, order type, shipping insurance choice, appraisal type and
 * two payment switches for recalculating an order. There is no declared constructor, so a caller
 * creates it empty and sets only the fields a given request needs; the rest stay null or false.
 */
package com.obdedex.handover.net.param;

/**
 * 重新计算订单参数
 */

public class CalculatedOrderParam {
    private  String orderId;
    private String userId;
    private String goodsId;
    /**
     * Order type is a plain String; no set of allowed values is kept here.
     */
    private String orderType;
    /**
     * Held as a String while the two switches below are booleans, so it can be null where they
     * cannot.
     */
    private String buyShippingInsur;
    private boolean  integralSwitch;
    private boolean balancePaySwitch;
    private String appraisalType;

    public String getAppraisalType() {
        return appraisalType;
    }

    public void setAppraisalType(String appraisalType) {
        this.appraisalType = appraisalType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getBuyShippingInsur() {
        return buyShippingInsur;
    }

    public void setBuyShippingInsur(String buyShippingInsur) {
        this.buyShippingInsur = buyShippingInsur;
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
