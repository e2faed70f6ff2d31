/*
 * Holds just the two paging ints, both set by the constructor and changed by setters. Values are
 * stored unchanged, with no bounds check.
 */
package com.obdedex.handover.net.param;

public class PageLimitParam {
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

    /**
     * This is the only constructor, so both values must be given when the object is created.
     */
    public PageLimitParam(int beginNum, int pageLineMax) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
    }

}
