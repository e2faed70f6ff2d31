/*
 * Pairs paging values with a topic id for a comment query. The only constructor sets all three,
 * and nothing is validated.
 */
package com.obdedex.handover.net.param;

public class TopCommentParam {
    private int beginNum;
    private int pageLineMax;
    private String topicId;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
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
     * The order is beginNum, pageLineMax, topicId, and no no-argument constructor exists.
     */
    public TopCommentParam(int beginNum, int pageLineMax, String topicId) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
        this.topicId = topicId;
    }
}
