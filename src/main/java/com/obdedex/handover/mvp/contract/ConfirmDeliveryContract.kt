/*
 * Contract for confirming a delivery. The presenter can load all delivery companies and can
 * confirm a delivery with a ConfirmDeliveryParam, and each request has a matching success and
 * error callback.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.DeliveryCompancyModel
import com.obdedex.handover.net.param.ConfirmDeliveryParam

//确认发货
interface ConfirmDeliveryContract {

    interface Presenter : BasePresenter {
        fun acquireAlldeliveryCompanies()
        fun confirmDelivery(req:ConfirmDeliveryParam)
    }

    interface View {
        /**
         * Receives the DeliveryCompancyModel.DataBean entries, while its error sibling gets only a
         * message string.
         */
        fun onAcquireAlldeliveryCompaniesSuccess(result:List<DeliveryCompancyModel.DataBean>)

        fun onAcquireAlldeliveryCompaniesError(error:String)

        fun onConfirmDeliverySuccess(result: String)

        fun onConfirmDeliveryError(error: String)
    }

}
