/*
 * Pairs a special auction id with two paging ints. Unlike most of the paged parameter holders
 * here, its constructor takes the id first and the ints after it.
 */
package com.obdedex.handover.net.param;

public class KongAuctionParam {
    /**
     * Set only through the constructor or its setter, with null accepted.
     */
    private String specialAuctionId;
    private int beginNum;
    private int pageLineMax;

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

    public String getSpecialAuctionId() {
        return specialAuctionId;
    }

    public void setSpecialAuctionId(String specialAuctionId) {
        this.specialAuctionId = specialAuctionId;
    }

    /**
     * Argument order is id, then beginNum, then pageLineMax; no value is checked.
     */
    public KongAuctionParam(String specialAuctionId, int beginNum, int pageLineMax) {
        this.specialAuctionId = specialAuctionId;
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
    }
}
