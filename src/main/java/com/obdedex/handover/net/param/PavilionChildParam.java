/*
 * Pairs a venue module id with paging values for a listing request. The constructor sets all
 * three, and nothing is validated.
 */
package com.obdedex.handover.net.param;

public class PavilionChildParam {
    /**
     * The only String field; it can be null if null is passed or set.
     */
    private String venueModuleId;
    private int beginNum;
    private int pageLineMax;

    /**
     * Takes the id first, then beginNum and pageLineMax; zero or negative ints are stored as
     * given.
     */
    public PavilionChildParam(String venueModuleId,int beginNum, int pageLineMax) {
        this.venueModuleId = venueModuleId;
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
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

    public String getVenueModuleId() {
        return venueModuleId;
    }

    public void setVenueModuleId(String venueModuleId) {
        this.venueModuleId = venueModuleId;
    }
}
