/*
 * Pairs paging values with a user id, all three set by the constructor. It has the same fields and
 * constructor order as UserPageLimitParam. The ints are stored with no bounds check.
 */
package com.obdedex.handover.net.param;

public class HomePageParam {
    private int beginNum;
    private int pageLineMax;
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
     * Arguments go in the order beginNum, pageLineMax, userId, and there is no no-argument
     * constructor.
     */
    public HomePageParam(int beginNum, int pageLineMax, String userId) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
        this.userId = userId;
    }


}
