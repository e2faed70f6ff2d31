/*
 * Pairs a record id with a supplement picture reference for a resubmission. Both values are set by
 * the constructor and stored unchanged.
 */
package com.obdedex.handover.net.param;

public class RecommitAuthParam {
    private String id;
    private String supplementPictureUrl;

    /**
     * Both arguments are Strings, so swapped arguments would compile unnoticed.
     */
    public RecommitAuthParam(String id, String supplementPictureUrl) {
        this.id = id;
        this.supplementPictureUrl = supplementPictureUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSupplementPictureUrl() {
        return supplementPictureUrl;
    }

    public void setSupplementPictureUrl(String supplementPictureUrl) {
        this.supplementPictureUrl = supplementPictureUrl;
    }
}
