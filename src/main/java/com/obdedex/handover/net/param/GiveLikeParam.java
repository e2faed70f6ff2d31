/*
 * Wraps the id of the topic to like, fixed at construction.
 */
package com.obdedex.handover.net.param;

/**
 * 话题点赞
 */
public class GiveLikeParam {
    private String topicId;

    public GiveLikeParam(String topicId) {
        this.topicId = topicId;
    }
}
