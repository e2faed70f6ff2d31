/*
 * Carries a filtered, paged order query for one expert user. The constructor fills the paging
 * values, user id and order type, and leaves status null until setStatus is called.
 */
package com.obdedex.handover.net.param;

public class ExpertOrderParam {

    private String status;
    /**
     * Stored unchanged, with no check, so zero or negative values pass through as given.
     */
    private int beginNum;
    private int pageLineMax;
    private String expertUserId;
    private String orderType;

    /**
     * Status is not an argument here, so it stays null unless set afterwards.
     */
    public ExpertOrderParam(int beginNum, int pageLineMax, String expertUserId, String orderType) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
        this.expertUserId = expertUserId;
        this.orderType = orderType;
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
