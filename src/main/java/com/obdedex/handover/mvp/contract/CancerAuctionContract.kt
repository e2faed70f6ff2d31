/*
 * Sends one request keyed by auctionGoodsId and reports its outcome through a String success or
 * error callback.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter

interface CancerAuctionContract {
    interface Presenter : BasePresenter {
        fun CancerAuction(auctionGoodsId: String)
    }

    interface View {
        fun onCancerAuctionSuccess(result: String)

        fun onCancerAuctionError(error: String)

    }
}
