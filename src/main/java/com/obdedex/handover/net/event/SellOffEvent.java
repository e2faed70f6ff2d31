/*
 * Carries the id of one listing to take down, fixed once built.
 */
package com.obdedex.handover.net.event;

/**
 * 下架商品
 */
public class SellOffEvent {
    private String id;

    public SellOffEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
