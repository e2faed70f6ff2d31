/*
 * Pairs paging values with a user id. It has the same shape and constructor order as
 * HomePageParam, and its values are stored unchanged.
 */
package com.obdedex.handover.net.param;

public class UserPageLimitParam {
    private int beginNum;
    private int pageLineMax;
    private String userId;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * This is the only constructor, so all three values must be known when the object is created.
     */
    public UserPageLimitParam(int beginNum, int pageLineMax, String userId) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
        this.userId = userId;
    }
}
