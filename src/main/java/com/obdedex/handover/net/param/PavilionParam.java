/*
 * Holds one venue id, set through its setter and null until then.
 */
package com.obdedex.handover.net.param;

/**
 * 版馆详情
 */
public class PavilionParam {
    private String venueId;

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }
}
