/*
 * Wraps the single entry work id for a like request; the constructor sets it and the setter can
 * replace it.
 */
package com.obdedex.handover.net.param;

public class GiveLikeDBHParam {
    /**
     * The constructor comes before the field it assigns; Java allows this order, and the field is
     * set once construction finishes.
     */
    public GiveLikeDBHParam(String entryWorkId) {
        this.entryWorkId = entryWorkId;
    }

    private String entryWorkId;

    public String getEntryWorkId() {
        return entryWorkId;
    }

    public void setEntryWorkId(String entryWorkId) {
        this.entryWorkId = entryWorkId;
    }
}
