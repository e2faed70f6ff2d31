/*
 * Carries one auction goods id, fixed at construction but replaceable through its setter, with the
 * same shape as CancerAuctionEvent.
 */
package com.obdedex.handover.net.event;

/**
 * 竞拍  3：确认交易
 */

public class SureTradeEvent {
    /**
     * Stored as given; null is not rejected.
     */
    private String auctionGoodsId;


    public SureTradeEvent(String auctionGoodsId) {
        this.auctionGoodsId = auctionGoodsId;
    }

    public String getAuctionGoodsId() {
        return auctionGoodsId;
    }

    public void setAuctionGoodsId(String auctionGoodsId) {
        this.auctionGoodsId = auctionGoodsId;
    }
}
