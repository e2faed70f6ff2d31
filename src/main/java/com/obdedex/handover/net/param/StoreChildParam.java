/*
 * Holds the query for a store listing. One constructor filters by venue id and the other by a
 * price range and artwork type, both with paging. Fields the chosen constructor does not fill stay
 * null, so a venue query carries no price bounds and a price query carries no venue id.
 */
package com.obdedex.handover.net.param;

public class StoreChildParam {
    private int beginNum;
    private int pageLineMax;
    private String venueId;
    private String artworkTypeId;//艺术品类型ID
    /**
     * Price bounds are Strings, so no numeric comparison or check that min is at most max happens
     * here.
     */
    private String minPrice;
    private String maxPrice;


    /**
     * Leaves minPrice, maxPrice and artworkTypeId null.
     */
    public StoreChildParam(String venueId, int beginNum, int pageLineMax) {
        this.venueId = venueId;
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
    }

    /**
     * The first three arguments are all Strings in the order min, max, type, so passing them in a
     * different order compiles and silently swaps values; venueId is left null.
     */
    public StoreChildParam(String minPrice, String maxPrice, String artworkTypeId,int beginNum, int pageLineMax) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.artworkTypeId=artworkTypeId;
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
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

    public String getVenueId() {
        return venueId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public String getArtworkTypeId() {
        return artworkTypeId;
    }

    public void setArtworkTypeId(String artworkTypeId) {
        this.artworkTypeId = artworkTypeId;
    }
}
