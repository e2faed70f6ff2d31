/*
 * Wraps an id, optionally together with two promotion values.
 */
package com.obdedex.handover.net.param;

/**
 * 按id查询或操作
 */
public class GoodDetailParam {
    private String id;
    private String personalPromotion;
    private String leaderPromotion;

    /**
     * Leaves both promotion fields null, for requests that need only the id.
     */
    public GoodDetailParam(String id) {
        this.id = id;
    }

    public GoodDetailParam(String id, String personalPromotion, String leaderPromotion) {
        this.id = id;
        this.personalPromotion = personalPromotion;
        this.leaderPromotion = leaderPromotion;
    }
}
