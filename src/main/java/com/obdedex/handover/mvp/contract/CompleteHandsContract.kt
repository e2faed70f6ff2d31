/*
 * Contract for a list request with no parameters. Its success callback receives
 * HistoryAuctionModel.DataBean items, and its failure callback receives an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.HistoryAuctionModel

//已完成手交
interface CompleteHandsContract {

    interface Presenter : BasePresenter {
        fun getCompleteHandsList()
    }

    interface View {
        fun onCompleteHandsListSuccess(resultList:List<HistoryAuctionModel.DataBean>)

        fun onCompleteHandsListError(error: String)

    }

}
