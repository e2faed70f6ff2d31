/*
 * Declares a paged contract with no user argument. The first load and the further load each report
 * a list of HistoryAuctionModel.DataBean to their own callbacks.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.HistoryAuctionModel

interface InAuctionContract {

    interface Presenter : BasePresenter {

        fun getInAuctionList()

        /**
         * Only the position is passed, and its results arrive on onMoreInAuctionListSuccess or
         * onMoreInAuctionListError.
         */
        fun getMoreInAuctionList(pos: Int)
    }

    interface View {
        fun onInAuctionListSuccess(resultList: List<HistoryAuctionModel.DataBean>)
        fun onInAuctionListError(error: String)

        fun onMoreInAuctionListSuccess(resultList: List<HistoryAuctionModel.DataBean>)
        fun onMoreInAuctionListError(error: String)

    }
}
