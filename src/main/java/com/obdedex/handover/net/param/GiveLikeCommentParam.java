/*
 * Wraps the id of the comment to like, fixed at construction.
 */
package com.obdedex.handover.net.param;

/**
 * 评论点赞
 */
public class GiveLikeCommentParam {
    private String reviewId;

    public GiveLikeCommentParam(String reviewId) {
        this.reviewId = reviewId;
    }
}
