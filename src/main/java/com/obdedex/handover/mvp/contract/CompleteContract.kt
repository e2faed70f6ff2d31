/*
 * Contract with one presenter request that completes an order on the buyer side. It takes a
 * DeleteOrderParam and reports through string callbacks.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.net.param.DeleteOrderParam

interface CompleteContract {

    interface Presenter : BasePresenter {
        fun buyerCompleteOrder(req:DeleteOrderParam)
    }

    interface View {
        fun onBuyerCompleteOrderSuccess(result:String)
        fun onBuyerCompleteOrderError(error: String)
    }

}
