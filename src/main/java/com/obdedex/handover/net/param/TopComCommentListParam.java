/*
 * Pairs paging values with a review id for a comment list query. All three are set by the
 * constructor and kept unchanged.
 */
package com.obdedex.handover.net.param;

public class TopComCommentListParam {
    private int beginNum;
    private int pageLineMax;
    /**
     * Set through the constructor's third argument; null is accepted.
     */
    private String reviewId;

    public String getReviewId() {
        return reviewId;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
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
     * The two ints come first and the id comes last, and neither int is bounds-checked.
     */
    public TopComCommentListParam(int beginNum, int pageLineMax, String reviewId) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
        this.reviewId = reviewId;
    }


}
