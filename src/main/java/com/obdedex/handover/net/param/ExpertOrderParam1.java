/*
 * Holds the same five query fields as ExpertOrderParam, but its constructor fills status instead
 * of orderType. orderType therefore stays null until setOrderType is called, and the paging ints
 * are stored without any check.
 */
package com.obdedex.handover.net.param;

public class ExpertOrderParam1 {

    private String orderType;
    private int beginNum;
    private int pageLineMax;
    private String expertUserId;
    private String status;

    /**
     * The fourth argument goes to status; orderType is left null.
     */
    public ExpertOrderParam1(int beginNum, int pageLineMax, String expertUserId, String status) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
        this.expertUserId = expertUserId;
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getExpertUserId() {
        return expertUserId;
    }

    public void setExpertUserId(String expertUserId) {
        this.expertUserId = expertUserId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
