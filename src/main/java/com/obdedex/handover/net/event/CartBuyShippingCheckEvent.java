/*
 * Pairs a goods id with a shipping check flag; there is no no-argument constructor, so both values
 * must be supplied when it is built, though setters can change them later.
 */
package com.obdedex.handover.net.event;

/**
 * 购物车  购买运输险状态改变
 */

public class CartBuyShippingCheckEvent {
    private String goodsId;
    /**
     * A primitive boolean, so it can never be null; the caller always states true or false.
     */
    private boolean shippingCheck;

    public CartBuyShippingCheckEvent(String goodsId, boolean shippingCheck) {
        this.goodsId = goodsId;
        this.shippingCheck = shippingCheck;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public boolean isShippingCheck() {
        return shippingCheck;
    }

    public void setShippingCheck(boolean shippingCheck) {
        this.shippingCheck = shippingCheck;
    }
}
