/*
 * Bundles a list of CalculatedParam items with an optional addressId. One constructor takes the
 * list alone and the other also takes the address.
 */
package com.obdedex.handover.mvp.model;

import com.obdedex.handover.net.param.CalculatedParam;
import java.util.List;

/**
 * 购物车订单计算与提交的请求体
 */
public class CalculatedListParam {
    /**
     * The list is stored as given, not copied, so changes made to it after construction are
     * carried along.
     */
    private List<CalculatedParam> listCardsGoods;
    private String addressId;

    /**
     * This constructor leaves addressId null.
     */
    public CalculatedListParam(List<CalculatedParam> listCardsGoods) {
        this.listCardsGoods = listCardsGoods;
    }

    public CalculatedListParam(List<CalculatedParam> listCardsGoods, String addressId) {
        this.listCardsGoods = listCardsGoods;
        this.addressId = addressId;
    }

    public List<CalculatedParam> getListCardsGoods() {
        return listCardsGoods;
    }

    public void setListCardsGoods(List<CalculatedParam> listCardsGoods) {
        this.listCardsGoods = listCardsGoods;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
