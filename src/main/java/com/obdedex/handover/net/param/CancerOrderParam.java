/*
 * Pairs an order number with its user id; both are fixed at construction, and there are no
 * setters.
 */
package com.obdedex.handover.net.param;

/**
 * 取消鉴定订单或积分支付
 */
public class CancerOrderParam {
    private String orderNumber;
    private String userId;

    public CancerOrderParam(String orderNumber, String userId) {
        this.orderNumber = orderNumber;
        this.userId = userId;
    }
}
