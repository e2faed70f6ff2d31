/*
 * Holds one category id for a celebrity query. The no-argument constructor leaves it null and the
 * other constructor sets it.
 */
package com.obdedex.handover.net.param;

public class SocietyCelebrityParam {
    public SocietyCelebrityParam() {
    }

    /**
     * Spelled catagoryId, and the accessor names use the same spelling.
     */
    private String catagoryId;

    public SocietyCelebrityParam(String catagoryId) {
        this.catagoryId = catagoryId;
    }

    public String getCatagoryId() {
        return catagoryId;
    }

    public void setCatagoryId(String catagoryId) {
        this.catagoryId = catagoryId;
    }
}
