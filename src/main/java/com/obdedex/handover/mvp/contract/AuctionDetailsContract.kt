/*
 * Fetches two things for one auction: its details as a single DataBean and its bid record as a
 * list. Both presenter requests take the same acutionId and report through separate success and
 * error callbacks.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.AcutionDetailModel
import com.obdedex.handover.mvp.model.BidRecordModel

/**
 * 竞拍详情
 */
interface AuctionDetailsContract {
    interface View {
        fun onAuctionDetailsSuccess(result: AcutionDetailModel.DataBean)
        fun onAuctionDetailsError(error: String)

        fun onBidRecordSuccess(result: List<BidRecordModel.DataBean>)
        fun onBidRecordError(error: String)
    }

    interface Presenter : BasePresenter {
        fun getAuctionDetails(
            acutionId: String
        )

        fun getBidRecord(
            acutionId: String
        )
    }
}
