/*
 * Holds paging values and two filter ids for an activity goods query. It can be built whole
 * through the four-argument constructor, or built empty and filled through setters.
 */
package com.obdedex.handover.net.param;

/**
 *  全部活动
 */

public class AllActivityGoodsParam {
    /**
     * The two int fields default to 0 when the no-argument constructor is used.
     */
    private int beginNum;
    private int pageLineMax;
    private String typeId;
    private String societyInfoId;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getSocietyInfoId() {
        return societyInfoId;
    }

    public void setSocietyInfoId(String societyInfoId) {
        this.societyInfoId = societyInfoId;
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
     * Argument order is beginNum, pageLineMax, typeId, societyInfoId, matching the field
     * declaration order.
     */
    public AllActivityGoodsParam(int beginNum, int pageLineMax, String typeId, String societyInfoId) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
        this.typeId = typeId;
        this.societyInfoId = societyInfoId;
    }
    /**
     * Leaves both ids null and both counts 0 until setters run.
     */
    public AllActivityGoodsParam() {

    }
}
