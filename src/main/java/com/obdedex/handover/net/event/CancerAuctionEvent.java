/*
 * Carries one auction goods id string, given at construction and readable or replaceable through
 * its getter and setter.
 */
package com.obdedex.handover.net.event;

/**
 * 取消拍品
 */

public class CancerAuctionEvent {


    /**
     * Null is not rejected; whatever id the caller passes is held as is.
     */
    private String auctionGoodsId;

    public CancerAuctionEvent(String auctionGoodsId) {
        this.auctionGoodsId = auctionGoodsId;
    }

    public String getAuctionGoodsId() {
        return auctionGoodsId;
    }

    public void setAuctionGoodsId(String auctionGoodsId) {
        this.auctionGoodsId = auctionGoodsId;
    }
}
