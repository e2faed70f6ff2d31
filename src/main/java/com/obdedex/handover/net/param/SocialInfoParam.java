/*
 * Carries query values about a society: paging ints, a society id, a category and a separate info
 * id. Four constructors each fill a different subset, and fields left out stay null or 0. Which
 * constructor is used therefore decides which values are present.
 */
package com.obdedex.handover.net.param;

public class SocialInfoParam {
    /**
     * Leaves both ints at 0 and every String null.
     */
    public SocialInfoParam() {
    }

    private int beginNum;
    private int pageLineMax;
    /**
     * Distinct from id below; setting one never sets the other.
     */
    private String societyId;//社团id
    private String category;

    private String id;//社团信息id


    /**
     * Sets only id; the paging ints stay 0 and societyId and category stay null.
     */
    public SocialInfoParam(String id) {
        this.id = id;
    }

    /**
     * Leaves category and id null.
     */
    public SocialInfoParam(int beginNum, int pageLineMax, String societyId) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
        this.societyId = societyId;
    }

    /**
     * Sets everything except id, which stays null.
     */
    public SocialInfoParam(int beginNum, int pageLineMax, String societyId, String category) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
        this.societyId = societyId;
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getSocietyId() {
        return societyId;
    }

    public void setSocietyId(String societyId) {
        this.societyId = societyId;
    }

}
