/*
 * Declares a contract with one request. getHistoryDemondList takes no arguments, and the View
 * receives either a list of DemandCollectionModel.DataBean or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.DemandCollectionModel

interface HistoryDemondContract {

    interface Presenter : BasePresenter {

        fun getHistoryDemondList()
    }

    interface View {
        fun onHistoryDemondListSuccess(resultList: List<DemandCollectionModel.DataBean>)
        fun onHistoryDemondListError(error: String)
    }
}
