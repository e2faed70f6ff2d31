/*
 * Pairs the gift id with the id of the exchanging user, both fixed at construction.
 */
package com.obdedex.handover.net.param;

/**
 * 积分兑换礼品
 */
public class IntergalGiftParam {
    private String giftId;
    private String userId;

    public IntergalGiftParam(String giftId, String userId) {
        this.giftId = giftId;
        this.userId = userId;
    }
}
