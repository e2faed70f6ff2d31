/*
 * Passes a DeleteOrderParam to a buyer-side request, and the View receives a String on success or
 * an error String on failure.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.net.param.DeleteOrderParam

interface CancerOrderContract {
    interface Presenter : BasePresenter {
        fun buyerCancerOrder(req: DeleteOrderParam)
    }

    interface View {
        fun onBuyerCancerOrderSuccess(result: String)

        fun onBuyerCancerOrderError(error: String)

    }
}
