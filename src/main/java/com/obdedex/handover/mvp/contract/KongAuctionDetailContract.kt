/*
 * Declares a paged contract for one special auction, keyed by specialAuctionId. Both loads return
 * a single KongAuctionDetailModel.DataBean, not a list.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.KongAuctionDetailModel

interface KongAuctionDetailContract {

    interface Presenter : BasePresenter {

        fun getKongAuctionDetail(specialAuctionId: String)

        /**
         * Takes the same auction id plus a position, and reports to the onMore callbacks so the
         * View can keep a further load apart from the first.
         */
        fun getMoreKongAuctionDetail(specialAuctionId: String, pos: Int)
    }

    interface View {
        fun onKongAuctionDetailSuccess(result: KongAuctionDetailModel.DataBean)
        fun onKongAuctionDetailError(error: String)

        fun onMoreKongAuctionDetailSuccess(result: KongAuctionDetailModel.DataBean)
        fun onMoreKongAuctionDetailError(error: String)
    }
}
