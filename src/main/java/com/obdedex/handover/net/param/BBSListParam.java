/*
 * Holds paging values and a title for a list query, all three set by the one constructor and each
 * replaceable through setters.
 */
package com.obdedex.handover.net.param;

/**
 * BBS列表参数
 */

public class BBSListParam {
    private int beginNum;
    private int pageLineMax;
    /**
     * The title is stored as given, with no check here for null or empty.
     */
    private String title;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BBSListParam(int beginNum, int pageLineMax, String title) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
        this.title = title;
    }
}
