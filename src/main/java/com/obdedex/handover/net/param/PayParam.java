/*
 * Wraps the order number to pay, fixed at construction.
 */
package com.obdedex.handover.net.param;

/**
 * 支付
 */
public class PayParam {
    private String orderNumber;

    public PayParam(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
