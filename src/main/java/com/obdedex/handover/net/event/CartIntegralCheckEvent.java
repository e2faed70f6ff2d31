/*
 * Pairs a goods id with an integral check flag, matching the shape of the balance and shipping
 * check types beside it.
 */
package com.obdedex.handover.net.event;

/**
 * 购物车 积分状态改变
 */

public class CartIntegralCheckEvent {
    private String goodsId;
    /**
     * Primitive boolean read through isIntegralCheck; unlike goodsId, which may be null, it always
     * holds true or false.
     */
    private boolean   integralCheck;

    public CartIntegralCheckEvent(String goodsId, boolean integralCheck) {
        this.goodsId = goodsId;
        this.integralCheck = integralCheck;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public boolean isIntegralCheck() {
        return integralCheck;
    }

    public void setIntegralCheck(boolean integralCheck) {
        this.integralCheck = integralCheck;
    }
}
