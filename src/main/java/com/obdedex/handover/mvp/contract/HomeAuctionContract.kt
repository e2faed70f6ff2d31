/*
 * Declares a paged contract for a user's auction list: a first load and a further load, each with
 * its own success and error callbacks.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.HistoryAuctionModel

interface HomeAuctionContract {

    interface Presenter : BasePresenter {

        fun getAuctionList(userId:String)

        /**
         * Takes a position in addition to the user id, and its results arrive on the onMore
         * callbacks, so the View can tell them apart from the first load.
         */
        fun getMoreAuctionList(pos: Int,userId:String)
    }

    interface View {
        fun onAuctionListSuccess(resultList: List<HistoryAuctionModel.DataBean>)
        fun onAuctionListError(error: String)

        fun onMoreAuctionListSuccess(resultList: List<HistoryAuctionModel.DataBean>)
        fun onMoreAuctionListError(error: String)

    }
}
