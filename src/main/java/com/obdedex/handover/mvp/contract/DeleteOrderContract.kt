/*
 * Contract for deleting orders as buyer or seller. Both requests take DeleteOrderParam but report
 * through separate success and error callbacks, so a view can tell which request answered.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.net.param.DeleteOrderParam

interface DeleteOrderContract {

    interface Presenter : BasePresenter {
        fun buyerDeleteOrder(req:DeleteOrderParam)
        fun sellerDeleteOrder(req:DeleteOrderParam)
    }

    interface View {
        fun onBuyerDeleteOrderSuccess(result:String)
        fun onBuyerDeleteOrderError(error: String)
        fun onSellerDeleteOrderSuccess(result:String)
        fun onSellerDeleteOrderError(error: String)
    }

}
