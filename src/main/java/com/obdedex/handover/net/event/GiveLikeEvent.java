package com.obdedex.handover.net.event;

/**
 * 点赞: the id of the topic or comment
 */
public class GiveLikeEvent {
    private String topId;

    public GiveLikeEvent(String topId) {
        this.topId = topId;
    }

    public String getTopId() {
        return topId;
    }
}
