/*
 * Carries one auction goods id, set by the only constructor and replaceable through its setter.
 */
package com.obdedex.handover.net.param;

/**
 *  取消竞拍
 */

public class CancerAuctionParam {

    /**
     * Null is not rejected; the id is kept exactly as passed.
     */
    private String auctionGoodsId;

    public CancerAuctionParam(String auctionGoodsId) {
        this.auctionGoodsId = auctionGoodsId;
    }

    public String getAuctionGoodsId() {
        return auctionGoodsId;
    }

    public void setAuctionGoodsId(String auctionGoodsId) {
        this.auctionGoodsId = auctionGoodsId;
    }
}
