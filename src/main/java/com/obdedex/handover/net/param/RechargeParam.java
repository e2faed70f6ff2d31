/*
 * Holds a recharge amount as a String, set by the constructor.
 */
package com.obdedex.handover.net.param;

public class RechargeParam {
    public RechargeParam(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    /**
     * Stored as text, so no rounding, parsing or sign check happens here.
     */
    private String orderAmount;

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }
}
