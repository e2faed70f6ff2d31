// Stand-in for the RongCloud IM SDK 2.x (not served): one conversation of the list.
package io.rong.imlib.model;

public class Conversation {
    private final String targetId;
    private final String senderUserId;

    public Conversation(String targetId, String senderUserId) {
        this.targetId = targetId;
        this.senderUserId = senderUserId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }
}
