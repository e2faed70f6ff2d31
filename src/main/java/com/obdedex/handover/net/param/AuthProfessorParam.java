/*
 * Holds paging values and two kind ids; there is no no-argument constructor, so all four values
 * are given at construction.
 */
package com.obdedex.handover.net.param;

/**
 * 选择鉴定师
 */

public class AuthProfessorParam {
    /**
     * Counts are primitive ints and cannot be null.
     */
    private int beginNum;
    private int pageLineMax;
    private String appraisalKindId;
    private String expertKindId;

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

    public String getAppraisalKindId() {
        return appraisalKindId;
    }

    public void setAppraisalKindId(String appraisalKindId) {
        this.appraisalKindId = appraisalKindId;
    }

    public String getExpertKindId() {
        return expertKindId;
    }

    public void setExpertKindId(String expertKindId) {
        this.expertKindId = expertKindId;
    }

    /**
     * expertKindId is the third argument and appraisalKindId the fourth, the reverse of their
     * field order; for example new AuthProfessorParam(0, 10, "a", "b") sets expertKindId to "a"
     * and appraisalKindId to "b".
     */
    public AuthProfessorParam(int beginNum, int pageLineMax,String expertKindId, String appraisalKindId) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
        this.appraisalKindId = appraisalKindId;
        this.expertKindId = expertKindId ;
    }

}
