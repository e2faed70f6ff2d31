/*
 * Wraps the id of one goods item, set only through the constructor.
 */
package com.obdedex.handover.net.param;

/**
 * 收藏或取消收藏商品
 */
public class CollectParam {
    private String goodsId;

    public CollectParam(String goodsId) {
        this.goodsId = goodsId;
    }
}
