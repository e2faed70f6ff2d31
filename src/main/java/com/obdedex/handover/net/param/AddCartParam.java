/*
 * Holds either one goods id or a list of goods ids, depending on which constructor built it.
 */
package com.obdedex.handover.net.param;

import java.util.List;

/**
 * 添加购物车参数
 */

public class AddCartParam {
    private String goodsId;
    private List<String> listGoodsId;

    /**
     * Leaves listGoodsId null; only goodsId is filled.
     */
    public AddCartParam(String goodsId) {
        this.goodsId = goodsId;
    }
    /**
     * Leaves goodsId null; the list reference is stored as given, not copied, so later changes to
     * that list show through here.
     */
    public AddCartParam(List<String> listGoodsId) {
        this.listGoodsId = listGoodsId;
    }

    public List<String> getListGoodsId() {
        return listGoodsId;
    }

    public void setListGoodsId(List<String> listGoodsId) {
        this.listGoodsId = listGoodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
