/*
 * Holds paging values and a user id, all required by the single constructor and each changeable
 * later through setters.
 */
package com.obdedex.handover.net.param;

/**
 *  余额 参数
 */

public class BalanceParam {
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
     * Arguments run beginNum, pageLineMax, userId; the two ints are easy to swap, for instance
     * passing (10, 0, id) instead of (0, 10, id) compiles but stores 10 as beginNum.
     */
    public BalanceParam(int beginNum, int pageLineMax, String userId) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
        this.userId = userId;
    }
}
