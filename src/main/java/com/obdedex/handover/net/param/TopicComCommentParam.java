/*
 * Pairs the id of the comment being answered with the reply text, both fixed at construction.
 */
package com.obdedex.handover.net.param;

/**
 * 回复评论
 */
public class TopicComCommentParam {
    private String reviewId;
    private String reviewContent;

    public TopicComCommentParam(String reviewId, String reviewContent) {
        this.reviewId = reviewId;
        this.reviewContent = reviewContent;
    }
}
