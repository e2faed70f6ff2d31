/*
 * Holds a search name plus paging values, all set by the constructor. The class name starts with a
 * lowercase letter, so references must match that exact spelling.
 */
package com.obdedex.handover.net.param;

public class searchParam {
    private int beginNum;
    private int pageLineMax;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
     * Unlike most paged parameter holders here, the String comes first, so an argument order of
     * ints then name will not compile.
     */
    public searchParam(String name, int beginNum, int pageLineMax) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
        this.name=name;
    }
}
