/*
 * Identifies one system message for one user by holding both ids. The constructor sets them and
 * they are stored unchanged.
 */
package com.obdedex.handover.net.param;

public class MessageDetailParam {
    private String userId;
    private String systemNewsId;

    /**
     * Both arguments are Strings, so passing them in the wrong order would compile and silently
     * swap them.
     */
    public MessageDetailParam(String userId, String systemNewsId) {
        this.userId = userId;
        this.systemNewsId = systemNewsId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSystemNewsId() {
        return systemNewsId;
    }

    public void setSystemNewsId(String systemNewsId) {
        this.systemNewsId = systemNewsId;
    }
}
