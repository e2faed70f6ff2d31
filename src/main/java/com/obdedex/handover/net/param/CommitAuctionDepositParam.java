/*
 * Wraps one auction goods id, the same single-field shape as CancerAuctionParam.
 */
package com.obdedex.handover.net.param;

/**
 * 提交竞拍保证金
 */

public class CommitAuctionDepositParam {

    /**
     * Set only by the constructor or the setter; null is stored as given.
     */
    private String auctionGoodsId;

    public CommitAuctionDepositParam(String auctionGoodsId) {
        this.auctionGoodsId = auctionGoodsId;
    }

    public String getAuctionGoodsId() {
        return auctionGoodsId;
    }

    public void setAuctionGoodsId(String auctionGoodsId) {
        this.auctionGoodsId = auctionGoodsId;
    }
}
