/*
 * Carries a price range as two strings that are fixed at construction; neither bound is parsed,
 * compared or checked here, so either can be empty or non-numeric.
 */
package com.obdedex.handover.net.event;

/**
 * 价格筛选
 */
public class FliterPriceEvent {
    private String minPrice;
    private String maxPrice;

    public FliterPriceEvent(String minPrice, String maxPrice) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }
}
