/*
 * Pairs a goods id with a balance check flag, both set by the one constructor and both changeable
 * afterward through setters.
 */
package com.obdedex.handover.net.event;

/**
 * 购物车  余额状态改变
 */

public class CartBalanceCheckEvent {

    private String goodsId;
    /**
     * The flag is read with getBalanceCheck, not an is-prefixed getter, unlike the other cart
     * check types here.
     */
    private boolean balanceCheck;
    public CartBalanceCheckEvent(String goodsId, boolean balanceCheck) {
       this.goodsId = goodsId;
       this.balanceCheck = balanceCheck;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public boolean getBalanceCheck() {
        return balanceCheck;
    }

    public void setBalanceCheck(boolean balanceCheck) {
        this.balanceCheck = balanceCheck;
    }
}
