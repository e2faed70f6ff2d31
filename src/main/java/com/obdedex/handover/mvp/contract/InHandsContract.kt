/*
 * Declares a contract that lists DemandCollectionModel.DataBean entries and cancels one of them by
 * string id. The cancel request reports back a plain String, not a model.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.DemandCollectionModel

interface InHandsContract {

    interface Presenter : BasePresenter {

        fun getInHandsList()
        fun cancerDemandList(id: String)
    }

    interface View {
        fun onInHandsListSuccess(resultList: List<DemandCollectionModel.DataBean>)
        fun onInHandsListError(error: String)

        fun onCancerDemandSuccess(result: String)
        fun onCancerDemandError(error: String)
    }
}
