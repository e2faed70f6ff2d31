/*
 * Names an order by its id, optionally together with its order type.
 */
package com.obdedex.handover.net.param;

/**
 * 删除、取消或收货订单
 */
public class DeleteOrderParam {
    private String id;
    private String orderType;

    /**
     * Leaves orderType null.
     */
    public DeleteOrderParam(String id) {
        this.id = id;
    }

    public DeleteOrderParam(String id, String orderType) {
        this.id = id;
        this.orderType = orderType;
    }
}
