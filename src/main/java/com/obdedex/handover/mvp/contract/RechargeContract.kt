/*
 * Declares a recharge request taking an amount as a String, answered by a success or error string
 * on the view.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter

interface RechargeContract {
    interface View {
        fun onRechargeBalanceSuccess(result: String)
        fun onRechargeBalanceError(error:String)
    }

    interface Presenter : BasePresenter {
        fun rechargeBalance(orderAmount:String)
    }
}
