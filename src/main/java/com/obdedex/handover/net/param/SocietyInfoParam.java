/*
 * Pairs paging values with a category String, all set by its only constructor. The values are
 * stored unchanged and nothing is validated.
 */
package com.obdedex.handover.net.param;

public class SocietyInfoParam {
    private int beginNum;
    private  int pageLineMax;
    private String category;
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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
     * The argument order is beginNum, pageLineMax, category, and there is no no-argument
     * constructor.
     */
    public SocietyInfoParam(int beginNum, int pageLineMax, String category) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
        this.category = category;
    }

}
