/*
 * Pairs a topic id with the comment text, both fixed at construction; there are no setters.
 */
package com.obdedex.handover.net.param;

/**
 * 评论话题
 */
public class TopicCommentParam {
    private String topicId;
    private String reviewContent;

    public TopicCommentParam(String topicId, String reviewContent) {
        this.topicId = topicId;
        this.reviewContent = reviewContent;
    }
}
