/*
 * Holds an auction goods id and an optional price string.
 */
package com.obdedex.handover.net.param;

/**
 * 竞拍 0:登记  2：竞拍
 */

public class BidParam {
    private String price;
    private String auctionGoodsId;

    /**
     * Used without a price; price stays null.
     */
    public BidParam(String auctionGoodsId) {
        this.auctionGoodsId = auctionGoodsId;
    }

    /**
     * Price comes first, then the auction goods id; both are Strings, so their order is not
     * checked by the compiler.
     */
    public BidParam(String price, String auctionGoodsId) {
        this.price = price;
        this.auctionGoodsId = auctionGoodsId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAuctionGoodsId() {
        return auctionGoodsId;
    }

    public void setAuctionGoodsId(String auctionGoodsId) {
        this.auctionGoodsId = auctionGoodsId;
    }
}
