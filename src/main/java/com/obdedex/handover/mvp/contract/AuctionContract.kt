/*
 * Offers a filtered auction list with a first load and a paged load. Both take price range and
 * artwork type ids, the paged one adds a position, and each has its own callbacks.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.HistoryAuctionModel

/**
 * 往期拍卖
 */
interface AuctionContract {
    interface View {
        fun onAuctionListSuccess(resultList: List<HistoryAuctionModel.DataBean>)
        fun onAuctionListError(error: String)

        fun onMoreAuctionListSuccess(resultList: List<HistoryAuctionModel.DataBean>)
        fun onMoreAuctionListError(error: String)
    }

    interface Presenter : BasePresenter {
        fun getAuctionList(priceRangeId: String, artworkTypeId: String)
        fun getMoreAuctionList(priceRangeId: String, artworkTypeId: String, pos: Int)

    }
}
