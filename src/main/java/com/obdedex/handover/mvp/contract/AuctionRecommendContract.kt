/*
 * Declares a Presenter and View pair for a recommended-auction list. It has a first load and a
 * pos-based further load, and each has its own success and error callbacks.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.HistoryAuctionModel

interface AuctionRecommendContract {
    interface Presenter : BasePresenter{
        fun getAuctionRecommendList()
        /**
         * The result of this load goes to the More callbacks, kept apart from the first-load ones.
         */
        fun getMoreAuctionRecommendList(pos: Int)
    }

    interface View{
        fun onAuctionRecommendListSuccess(resultList: List<HistoryAuctionModel.DataBean>)
        fun onAuctionRecommendListError(error: String)
        fun onMoreAuctionRecommendListSuccess(resultList: List<HistoryAuctionModel.DataBean>)
        fun onMoreAuctionRecommendListError(error: String)
    }
}
