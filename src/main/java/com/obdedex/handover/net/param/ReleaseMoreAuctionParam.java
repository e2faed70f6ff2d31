/*
 * Wraps a list of ReleaseAuctionParam entries so that several items can be sent together.
 */
package com.obdedex.handover.net.param;

import java.util.List;

public class ReleaseMoreAuctionParam {
    /**
     * Null until the setter is called, because the class has only the implicit no-argument
     * constructor.
     */
    private List<ReleaseAuctionParam> listTradeGoods;

    public List<ReleaseAuctionParam> getListTradeGoods() {
        return listTradeGoods;
    }

    /**
     * Stores the given reference rather than a copy.
     */
    public void setListTradeGoods(List<ReleaseAuctionParam> listTradeGoods) {
        this.listTradeGoods = listTradeGoods;
    }
}
