/*
 * Declares a contract that pays for an order by its number. The success parameter is named
 * resultList, but it is a single String.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter

interface IntegralPaymentContract {

    interface Presenter : BasePresenter {

        fun integralPayment(orderNumber:String)
    }

    interface View {
        fun onIntegralPaymentSuccess(resultList: String)
        fun onIntegralPaymentError(error: String)

    }
}
