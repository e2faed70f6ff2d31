/*
 * Links a presenter request for one auction order's details, looked up by id, to view callbacks.
 * Those callbacks receive a single DataBean or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.AuctionOrderDetailModel

interface AuctionOrderDetailsContract {
    interface View {
        fun onAuctionOrderDetailsSuccess(result: AuctionOrderDetailModel.DataBean)
        fun onAuctionOrderDetailsError(error: String)
    }

    interface Presenter : BasePresenter {
        fun getAuctionOrderDetails(
            id: String
        )
    }
}
