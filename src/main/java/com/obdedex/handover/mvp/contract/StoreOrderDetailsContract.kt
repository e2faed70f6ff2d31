/*
 * Fetches one store order's details by id, and the View receives a single StoreOrderDetailModel
 * DataBean or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.StoreOrderDetailModel

interface StoreOrderDetailsContract{
    interface View{
        fun onStoreOrderDetailsSuccess(result: StoreOrderDetailModel.DataBean)
        fun onStoreOrderDetailsError(error: String)
    }

    interface Presenter: BasePresenter {
        fun getStoreOrderDetails(id: String)
    }
}
