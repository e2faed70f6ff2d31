/*
 * Holds paging values plus a price range id and an artwork type id for an auction goods query,
 * built either all at once or empty and then set field by field.
 */
package com.obdedex.handover.net.param;

/**
 * 竞拍全部商品
 */

public class AllAuctionParam {
    /**
     * Primitive ints, so an unset count reads as 0 rather than null.
     */
    private int beginNum;
    private int pageLineMax;
    private String priceRangeId;
    private String artworkTypeId;

    public String getPriceRangeId() {
        return priceRangeId;
    }

    public void setPriceRangeId(String priceRangeId) {
        this.priceRangeId = priceRangeId;
    }

    public String getArtworkTypeId() {
        return artworkTypeId;
    }

    public void setArtworkTypeId(String artworkTypeId) {
        this.artworkTypeId = artworkTypeId;
    }

    public int getBeginNum() {
        return beginNum;
    }

    public void setBeginNum(int beginNum) {
        this.beginNum = beginNum;
    }

    public int getPageLineMax() {
        return pageLineMax;
    }

    public void setPageLineMax(int pageLineMax) {
        this.pageLineMax = pageLineMax;
    }

    /**
     * Takes beginNum, pageLineMax, priceRangeId, artworkTypeId in that order; the two ids share a
     * type, so a swap is not caught by the compiler.
     */
    public AllAuctionParam(int beginNum, int pageLineMax, String priceRangeId, String artworkTypeId) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
        this.priceRangeId = priceRangeId;
        this.artworkTypeId = artworkTypeId;
    }
    /**
     * All fields keep their defaults: 0 for the counts, null for the ids.
     */
    public AllAuctionParam() {

    }
}
