/*
 * Wraps the status string used to filter the order list.
 */
package com.obdedex.handover.net.param;

/**
 * 订单列表
 */
public class OrderListParam {
    private String status;

    public OrderListParam(String status) {
        this.status = status;
    }
}
