/*
 * Declares a paged contract with no arguments on the first load. Both loads deliver lists of
 * KongAuctionListModel.DataBean, each to its own callbacks.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.KongAuctionListModel

interface KongAuctionListContract {

    interface Presenter : BasePresenter {

        fun getKongAuctionList()

        /**
         * Only a position is passed, and its results arrive on onMoreKongAuctionListSuccess or
         * onMoreKongAuctionListError.
         */
        fun getMoreKongAuctionList(pos: Int)
    }

    interface View {
        fun onKongAuctionListSuccess(resultList: List<KongAuctionListModel.DataBean>)
        fun onKongAuctionListError(error: String)

        fun onMoreKongAuctionListSuccess(resultList: List<KongAuctionListModel.DataBean>)
        fun onMoreKongAuctionListError(error: String)
    }
}
